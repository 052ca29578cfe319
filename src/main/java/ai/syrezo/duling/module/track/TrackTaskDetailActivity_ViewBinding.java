/*
 * Binds TrackTaskDetailActivity's four view fields to views in its layout and clears them on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup uses
 * Utils.findRequired calls, which fail when a required view is missing or of the wrong type.
 * unbind nulls the stored target first, so a second call throws.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SlidingTabLayout;

public class TrackTaskDetailActivity_ViewBinding implements Unbinder {
  private TrackTaskDetailActivity target;

  @UiThread
  public TrackTaskDetailActivity_ViewBinding(TrackTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackTaskDetailActivity_ViewBinding(TrackTaskDetailActivity target, View source) {
    this.target = target;

    // The ids match the activity's @BindView annotations, and each quoted string names the field
    // in error messages.
    target.llNavBar = Utils.findRequiredViewAsType(source, R.id.ll_nav_bar, "field 'llNavBar'", LinearLayout.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.tabLayout_slidingContent, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_track_record_content, "field 'mViewPager'", ViewPager.class);
    target.networkErrorView = Utils.findRequiredView(source, R.id.network_error_view, "field 'networkErrorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.llNavBar = null;
    target.mSlidingTab = null;
    target.mViewPager = null;
    target.networkErrorView = null;
  }
}
