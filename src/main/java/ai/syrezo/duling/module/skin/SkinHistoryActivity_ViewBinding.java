/*
 * Butterknife binder that finds the pager by id and stores it in the activity's mViewPager, then
 * clears that field on unbind.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SkinHistoryActivity_ViewBinding implements Unbinder {
  private SkinHistoryActivity target;

  @UiThread
  public SkinHistoryActivity_ViewBinding(SkinHistoryActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched for the
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinHistoryActivity_ViewBinding(SkinHistoryActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_skin_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinHistoryActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
