/*
 * Binds the skin-tracking fragment's views for ButterKnife's Unbinder. The constructor looks up
 * each required view in the source view and stores it in a field of the fragment. It also gives
 * two click targets debouncing listeners that call the fragment's handlers. unbind undoes all of
 * this: it nulls every bound field and detaches both listeners. The constructor must run before
 * unbind, and calling unbind a second time throws.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SkinTrackStatusFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; unbind treats a null value as proof that the bindings were
   * already cleared.
   */
  private SkinTrackStatusFragment target;

  /**
   * Kept only so unbind can remove the click listener again, because the fragment has no field for
   * this view.
   */
  private View gotoTrackRecordListView;

  private View gotoSkinScanView;

  @UiThread
  public SkinTrackStatusFragment_ViewBinding(final SkinTrackStatusFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.flSkinTrackUnopenView = Utils.findRequiredViewAsType(source, R.id.fl_skin_track_init_view, "field 'flSkinTrackUnopenView'", FrameLayout.class);
    target.flSkinTrackStatusView = Utils.findRequiredViewAsType(source, R.id.fl_skin_track_status_view, "field 'flSkinTrackStatusView'", FrameLayout.class);
    target.mUnopenRecyclerView = Utils.findRequiredViewAsType(source, R.id.unopen_rv_contentFastLib, "field 'mUnopenRecyclerView'", RecyclerView.class);
    target.mUnopenRefreshLayout = Utils.findRequiredViewAsType(source, R.id.unopen_smartLayout_rootFastLib, "field 'mUnopenRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.cl_calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.cv_calendar, "field 'mCalendarView'", CalendarView.class);
    // Bound as a plain View, so no class check is made for this field.
    target.mCurrDayArrow = Utils.findRequiredView(source, R.id.iv_curr_day_arrow, "field 'mCurrDayArrow'");
    view = Utils.findRequiredView(source, R.id.ll_goto_track_record_list, "method 'onClickGotoTrackReportList'");
    gotoTrackRecordListView = view;
    // The debouncing listener ignores a click that arrives right after one was handled, so a
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGotoTrackReportList();
      }
    });
    // The local variable is reused for the second clickable view once the first has been stored in
    // its own field.
    view = Utils.findRequiredView(source, R.id.iv_goto_skin_scan, "method 'onClickSkinScan'");
    gotoSkinScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSkinScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local and cleared before any other work, so a repeated call finds
    // null and throws instead of clearing twice.
    SkinTrackStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSkinTrackUnopenView = null;
    target.flSkinTrackStatusView = null;
    target.mUnopenRecyclerView = null;
    target.mUnopenRefreshLayout = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.mCurrDayArrow = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // the anonymous listener that captures the fragment.
    gotoTrackRecordListView.setOnClickListener(null);
    gotoTrackRecordListView = null;
    gotoSkinScanView.setOnClickListener(null);
    gotoSkinScanView = null;
  }
}
