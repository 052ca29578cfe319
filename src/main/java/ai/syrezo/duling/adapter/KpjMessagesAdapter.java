/*
 * Binds one MessageEntity per row of a message list: avatar and nickname only when the item has a
 * user, a count badge, the content text, the relative time, and a divider that the last row hides.
 * Every view is fetched by id and null-checked, so a layout that lacks one of them just skips that
 * part.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.MessageEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 消息列表
 */
public class KpjMessagesAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

  private Listener listener;

  public KpjMessagesAdapter() {
    super(R.layout.item_message_user_item);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, MessageEntity item) {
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
    TextView tvRedPointText = holder.getView(R.id.tv_red_point_text);
    if (tvRedPointText != null) {
      // A badge of zero or below hides the counter with GONE so it takes no space; a badge of 3
      // shows the text "3".
      if (item.getBadge() <= 0) {
        tvRedPointText.setVisibility(View.GONE);
      } else {
        tvRedPointText.setVisibility(View.VISIBLE);
        tvRedPointText.setText(String.format("%d", item.getBadge()));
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
    try {
      // indexOf compares by equals and returns the first match, so in a list of five items the
      // divider hides on the row whose item is found at index 4; INVISIBLE keeps the row height
      // unchanged.
      if (mData.indexOf(item) == mData.size() - 1) {
        View view = holder.getView(R.id.message_item_fengexian);
        if (view != null) {
          view.setVisibility(View.INVISIBLE);
        }
      }
    } catch (Exception ignore){}
  }

  public interface Listener {

    /**
     * 单击了部分
     * @param item
     */
    void onClickMessageItem(MessageEntity item);
  }
}
