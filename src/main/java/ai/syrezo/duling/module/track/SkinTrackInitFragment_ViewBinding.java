/*
 * Binds the fragment's recycler view and refresh layout fields from the given root view when
 * constructed, and clears them in unbind.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SkinTrackInitFragment_ViewBinding implements Unbinder {
  private SkinTrackInitFragment target;

  @UiThread
  public SkinTrackInitFragment_ViewBinding(SkinTrackInitFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the view has another type; the quoted
    // field name is used in that error.
    target.mUnopenRecyclerView = Utils.findRequiredViewAsType(source, R.id.unopen_rv_contentFastLib, "field 'mUnopenRecyclerView'", RecyclerView.class);
    target.mUnopenRefreshLayout = Utils.findRequiredViewAsType(source, R.id.unopen_smartLayout_rootFastLib, "field 'mUnopenRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinTrackInitFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnopenRecyclerView = null;
    target.mUnopenRefreshLayout = null;
  }
}
