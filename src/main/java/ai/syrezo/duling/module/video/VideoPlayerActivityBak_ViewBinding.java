/*
 * Finds the player view by id under the given root, which defaults to the activity's decor view,
 * and assigns it to videoPlayerItemView; unbind clears both that field and the stored target.
 */
package ai.syrezo.duling.module.video;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.video.view.VideoPlayerItemView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoPlayerActivityBak_ViewBinding implements Unbinder {
  private VideoPlayerActivityBak target;

  @UiThread
  public VideoPlayerActivityBak_ViewBinding(VideoPlayerActivityBak target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivityBak_ViewBinding(VideoPlayerActivityBak target, View source) {
    this.target = target;

    // Throws, naming the field, when the view is missing or is not a VideoPlayerItemView.
    target.videoPlayerItemView = Utils.findRequiredViewAsType(source, R.id.vpiv_videoPlayerView, "field 'videoPlayerItemView'", VideoPlayerItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivityBak target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayerItemView = null;
  }
}
