/*
 * Connects TrackReportActivity's annotated view fields and its "view all images" click to the
 * inflated layout, and undoes both on unbind. The one-argument constructor binds against the
 * window's decor view. Each lookup uses findRequiredView, which fails with the quoted field or
 * method description if the id is missing. unbind clears the activity fields and the listener, and
 * may run only once.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrackReportActivity_ViewBinding implements Unbinder {
  private TrackReportActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewImageAll;

  @UiThread
  public TrackReportActivity_ViewBinding(TrackReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackReportActivity_ViewBinding(final TrackReportActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.trackReportHeader = Utils.findRequiredView(source, R.id.fl_track_report_header, "field 'trackReportHeader'");
    target.trackReportTrend = Utils.findRequiredView(source, R.id.rl_track_report_trend, "field 'trackReportTrend'");
    target.trackReportImageComp = Utils.findRequiredView(source, R.id.rl_track_report_image_comp, "field 'trackReportImageComp'");
    target.trackReportProducts = Utils.findRequiredView(source, R.id.rl_track_report_products, "field 'trackReportProducts'");
    target.trackReportScoreChanges = Utils.findRequiredView(source, R.id.rl_track_report_score_changes, "field 'trackReportScoreChanges'");
    viewImageAll = Utils.findRequiredView(source, R.id.ll_view_image_all, "method 'onClickTrackImageCompare'");
    // The debouncing listener ignores rapid repeat clicks before calling the activity's handler.
    viewImageAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrackImageCompare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackReportActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.trackReportHeader = null;
    target.trackReportTrend = null;
    target.trackReportImageComp = null;
    target.trackReportProducts = null;
    target.trackReportScoreChanges = null;

    // The listener is removed so the view no longer holds a reference back to the activity.
    viewImageAll.setOnClickListener(null);
    viewImageAll = null;
  }
}
