/*
 * Finds the ViewPager2 by id under the given root, which defaults to the activity's decor view,
 * and assigns it to vpContentPager; unbind clears both that field and the stored target.
 */
package ai.syrezo.duling.module.video;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewPager2VideoActivity_ViewBinding implements Unbinder {
  private ViewPager2VideoActivity target;

  @UiThread
  public ViewPager2VideoActivity_ViewBinding(ViewPager2VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPager2VideoActivity_ViewBinding(ViewPager2VideoActivity target, View source) {
    this.target = target;

    // Throws, naming vpContentPager, when the view is missing or is not a ViewPager2.
    target.vpContentPager = Utils.findRequiredViewAsType(source, R.id.vp_contentFastViewPager2, "field 'vpContentPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPager2VideoActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContentPager = null;
  }
}
