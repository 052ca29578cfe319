/*
 * Fills a SkinReportFragment's tab layout and recycler view fields from a given root view and
 * clears them again on unbind, where a second unbind throws IllegalStateException.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class SkinReportFragment_ViewBinding implements Unbinder {
  private SkinReportFragment target;

  @UiThread
  public SkinReportFragment_ViewBinding(SkinReportFragment target, View source) {
    this.target = target;

    // The field named slidingTabLayout receives a Material TabLayout; a missing id or a view of
    // another type throws.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_skinReportNames, "field 'slidingTabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.recyclerView = null;
  }
}
