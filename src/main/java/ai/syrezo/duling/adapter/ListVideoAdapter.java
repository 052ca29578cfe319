/*
 * Binds chapter entries to rows that each hold one VideoPlayerItemView2, handing it the entry and
 * starting playback for entries flagged to autoplay.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.module.video.view.VideoPlayerItemView2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ListVideoAdapter extends BaseQuickAdapter<ChapterDetailEntity, BaseViewHolder> {

  public static final String TAG = "VideoPlayerItemView";


  public ListVideoAdapter() {
    super(R.layout.layout_video_player_item_view);
    // Item load animation is turned off for these rows.
    closeLoadAnimation();
  }

  @Override
  protected void convert(BaseViewHolder holder,ChapterDetailEntity item) {
    if (holder == null || item == null){
      return;
    }
    VideoPlayerItemView2 videoPlayerItemView = holder.getView(R.id.vpiv_videoPlayerView);
    videoPlayerItemView.setData(item);
    // The flag is cleared before playback starts, so rebinding the same entry later shows it
    // without starting it again.
    if (item.isAutoplayVideo()){
      item.setAutoplayVideo(false);
      videoPlayerItemView.startPlayVod();
    }

  }

  public void setListVideoListener(ListVideoListener listVideoListener) {
  }

  public interface ListVideoListener {
  }
}
