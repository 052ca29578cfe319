package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.MessageCommentEntity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds comment replies, each showing the other user's message, the user's own reply and an
 * optional thumbnail.
 */
public class ReplyMessagesAdapter extends BaseQuickAdapter<MessageCommentEntity, BaseViewHolder> {

  private Listener listener;

  public ReplyMessagesAdapter() {
    super(R.layout.item_message_comment_item);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, MessageCommentEntity item) {
    if (holder == null || item == null) {
      return;
    }
    if (item.getUser() != null) {
      ImageView iv_userIcon = holder.getView(R.id.iv_userIcon);
      if (iv_userIcon != null) {
        GlideManager.loadCircleImg(item.getUser().getAvatar(), iv_userIcon);
      }

      TextView tvUserName = holder.getView(R.id.tv_userName);
      if (tvUserName != null) {
        tvUserName.setText(item.getUser().getNickname());
      }
    }

    View vRedPoint = holder.getView(R.id.v_red_point);
    if (vRedPoint != null) {
      // Only a viewed value of exactly 1 hides the dot. Any other value, 0 included, shows it.
      if (item.getViewed() == 1) {
        vRedPoint.setVisibility(View.GONE);
      } else {
        vRedPoint.setVisibility(View.VISIBLE);
      }
    }

    TextView tvMessageContent = holder.getView(R.id.tv_message_content);
    if (tvMessageContent != null) {
      tvMessageContent.setText(item.getContent());
    }
    TextView tvMessageTime = holder.getView(R.id.tv_message_time);
    if (tvMessageTime != null) {
      tvMessageTime.setText(item.getRelativeTime());
    }

    TextView tvMyMessageContent = holder.getView(R.id.tv_my_message_content);
    if (tvMyMessageContent != null) {
      // A null reply content is shown as "我：null" by string concatenation.
      tvMyMessageContent.setText("我："  + item.getReplyContent() );
    }

    ImageView ivImageThumb = holder.getView(R.id.iv_image_thumb);
    // With an empty URL the thumbnail is left untouched. A recycled view can therefore still show
    // the image from an earlier row.
    if (ivImageThumb != null && !TextUtils.isEmpty(item.getImageUrl())) {
      GlideManager.loadRoundImg(item.getImageUrl(), ivImageThumb,8.0F);
    }

    View llMessageItem = holder.getView(R.id.ll_message_item);
    // A listener must be set before binding for rows to respond to clicks.
    if (llMessageItem != null && listener != null){
      if (!llMessageItem.isClickable()) {
        llMessageItem.setClickable(true);
      }
      llMessageItem.setOnClickListener(v->{
        listener.onClickMessageItem(item);
      });
    }
  }

  public interface Listener {

    /**
     * 单击了部分
     * @param item
     */
    void onClickMessageItem(MessageCommentEntity item);
  }

}
