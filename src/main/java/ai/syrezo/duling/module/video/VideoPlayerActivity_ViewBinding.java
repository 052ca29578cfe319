/*
 * Finds the RecyclerView by id under the given root, which defaults to the activity's decor view,
 * and assigns it to rvPageVideo; unbind clears both that field and the stored target.
 */
package ai.syrezo.duling.module.video;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Throws, naming rvPageVideo, when the view is missing or is not a RecyclerView.
    target.rvPageVideo = Utils.findRequiredViewAsType(source, R.id.rv_page_video, "field 'rvPageVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPageVideo = null;
  }
}
