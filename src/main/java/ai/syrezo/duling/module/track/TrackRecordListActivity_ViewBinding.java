/*
 * Assigns the activity's mSlidingTab and mViewPager from views found by id, failing through
 * Utils.findRequiredViewAsType when a view is missing or of another type; the one-argument
 * constructor searches the window's decor view. unbind clears the target and both fields.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SlidingTabLayout;

public class TrackRecordListActivity_ViewBinding implements Unbinder {
  private TrackRecordListActivity target;

  @UiThread
  public TrackRecordListActivity_ViewBinding(TrackRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackRecordListActivity_ViewBinding(TrackRecordListActivity target, View source) {
    this.target = target;

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.tabLayout_slidingContent, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_track_record_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackRecordListActivity target = this.target;
    // target is nulled on the first unbind, so this check makes a repeated call throw instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
