/*
 * Binds each MessageEntity to a message row: avatar and nickname when a user is present, an unread
 * badge, content, relative time, and a divider hidden on the last row. Views are fetched by id and
 * skipped if absent. A row click reports the bound item through Listener.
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
public class MessageListAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

  private Listener listener;

  public MessageListAdapter() {
    super(R.layout.item_message_item);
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
      // The badge shows only when it is positive and viewed is exactly 0: badge 2 with viewed 0
      // shows "2", while badge 2 with viewed 1 hides it.
      if (item.getBadge() <= 0 || item.getViewed() != 0) {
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
      if (mData.indexOf(item) == mData.size() - 1) {
        View view = holder.getView(R.id.message_item_fengexian);
        if (view != null) {
          view.setVisibility(View.INVISIBLE);
        }
      }
    } catch (Exception ignore){}

    View llMessageItem = holder.getView(R.id.ll_message_item);
    // The click handler is attached only if a listener exists when the row is bound, so
    // setListener must be called before the data is shown or the rows rebound.
    if (llMessageItem != null && listener != null){
      if (!llMessageItem.isClickable()) {
        llMessageItem.setClickable(true);
      }
      // Each bind replaces the handler, so a recycled row reports the item it currently shows.
      llMessageItem.setOnClickListener(v->{
        listener.onClickMessageItem(item);
      });
    }
  }

  public interface Listener {

    /**
     * 单击了条目
     * @param item
     */
    void onClickMessageItem(MessageEntity item);
  }
}
