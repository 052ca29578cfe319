/*
 * Binds the fragment's view fields: the constructor looks up each id under the given root and
 * assigns it to the matching field, and unbind clears them all again. Utils.findRequiredViewAsType
 * throws an exception naming the quoted field when an id is missing or its view has another type,
 * so a layout lacking any of these ids cannot be bound. Construction is marked for the UI thread
 * and must finish before the fragment reads any of these fields.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrackTaskDetailFragment_ViewBinding implements Unbinder {
  private TrackTaskDetailFragment target;

  @UiThread
  public TrackTaskDetailFragment_ViewBinding(TrackTaskDetailFragment target, View source) {
    this.target = target;

    target.flTaskDetailContent = Utils.findRequiredViewAsType(source, R.id.ll_task_detail_container, "field 'flTaskDetailContent'", LinearLayout.class);
    target.flFooterBannerContainer = Utils.findRequiredViewAsType(source, R.id.ll_footerBannerContainer, "field 'flFooterBannerContainer'", LinearLayout.class);
    target.ivViewDay1 = Utils.findRequiredViewAsType(source, R.id.iv_task_detail_view_day_1, "field 'ivViewDay1'", ImageView.class);
    target.flEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_task_detail_empty_view, "field 'flEmptyView'", FrameLayout.class);
    target.detectRecylerView = Utils.findRequiredViewAsType(source, R.id.rv_track_detect_images, "field 'detectRecylerView'", RecyclerView.class);
    target.thumbsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_track_detect_image_thumbs, "field 'thumbsRecyclerView'", RecyclerView.class);
    target.daskName = Utils.findRequiredViewAsType(source, R.id.tv_dask_name, "field 'daskName'", TextView.class);
    target.trackDays = Utils.findRequiredViewAsType(source, R.id.tv_track_days, "field 'trackDays'", TextView.class);
    target.gotoSkinReport = Utils.findRequiredViewAsType(source, R.id.tv_goto_skin_report, "field 'gotoSkinReport'", TextView.class);
    // switchOrigDectect is declared as a plain View, so it is fetched without a type cast.
    target.switchOrigDectect = Utils.findRequiredView(source, R.id.ll_switch_to_orig, "field 'switchOrigDectect'");
    target.switchOrigDectectTV = Utils.findRequiredViewAsType(source, R.id.tv_switch_to_orig, "field 'switchOrigDectectTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackTaskDetailFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call; the fragment's
    // fields are then nulled so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTaskDetailContent = null;
    target.flFooterBannerContainer = null;
    target.ivViewDay1 = null;
    target.flEmptyView = null;
    target.detectRecylerView = null;
    target.thumbsRecyclerView = null;
    target.daskName = null;
    target.trackDays = null;
    target.gotoSkinReport = null;
    target.switchOrigDectect = null;
    target.switchOrigDectectTV = null;
  }
}
