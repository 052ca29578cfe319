/*
 * Binds SkinChangeFragment's tab layout by id and clears it on unbind. Construction fails if the
 * id is missing or is not a TabLayout, and a second unbind throws.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class SkinChangeFragment_ViewBinding implements Unbinder {
  private SkinChangeFragment target;

  @UiThread
  public SkinChangeFragment_ViewBinding(SkinChangeFragment target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_skinChangeNames, "field 'slidingTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinChangeFragment target = this.target;
    // Nulling target first is what makes a repeat unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
  }
}
