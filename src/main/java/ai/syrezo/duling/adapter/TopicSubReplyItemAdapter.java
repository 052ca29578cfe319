/*
 * Binds sub-reply rows under a topic reply: the author's nickname and round avatar, an arrow and
 * the target's nickname when the reply is aimed at someone, the reply text and its time string.
 * Most views are found under the root view rl_topic_sub_reply_item_view through three helper
 * methods, each looking up a child by id and then setting text or visibility. The item entry
 * animation is switched off in the constructor.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.TopicReplyItemEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TopicSubReplyItemAdapter extends BaseQuickAdapter<TopicReplyItemEntity, BaseViewHolder> {

    public TopicSubReplyItemAdapter() {
        super(R.layout.item_topic_sub_reply_2);
        // Turns off BaseQuickAdapter's load animation, so rows appear without animating in.
        closeLoadAnimation();
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicReplyItemEntity item) {

        // Later lookups search only under this root, so every id used below must be inside it;
        // otherwise findViewById returns null and the helper throws a NullPointerException.
        View rootView = helper.getView(R.id.rl_topic_sub_reply_item_view);

        // 发布人昵称
        if (item.getUser() != null) {
            setTextToTextView(R.id.tv_reply_user_nick, rootView, item.getUser().getNickname());
            GlideManager.loadCircleImg(item.getUser().getAvatar(), (ImageView) rootView.findViewById(R.id.iv_reply_user_avatar));
        }

        // 被回复人昵称/箭头
        if (item.getReplyToUser() != null) {
            // The arrow and target nickname are made visible here and hidden otherwise, so a
            // recycled row does not keep them from a previous item.
            setViewVisi(R.id.iv_reply_arrow, rootView);
            setTextToTextViewVisi(R.id.tv_to_reply_user_nick, rootView, item.getReplyToUser().getNickname());
        } else {
            rootView.findViewById(R.id.iv_reply_arrow).setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_to_reply_user_nick).setVisibility(View.GONE);
        }

        // 回复内容
        setTextToTextView(R.id.tv_reply_content, rootView, item.getContent());

        // 时间
        setTextToTextView(R.id.tv_reply_time_str, rootView, item.getCreateTimeStr());

        if (item.getUser() != null) {
            // 发布人昵称
            helper.setText(R.id.tv_reply_user_nick, item.getUser().getNickname());
            // 发布人头像
            GlideManager.loadCircleImg(item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_reply_user_avatar));
        }
    }

    /**
     * The id must name a TextView under rootView, otherwise the cast or the setText call fails.
     */
    public void setTextToTextView(@IdRes int textViewId, View rootView, String text) {
        TextView textView = (TextView) rootView.findViewById(textViewId);
        textView.setText(text);
    }

    /**
     * Forcing VISIBLE is needed because convert's else branch hides this view for items without a
     * reply target, and rows are recycled.
     */
    public void setTextToTextViewVisi(@IdRes int textViewId, View rootView, String text) {
        TextView textView = (TextView) rootView.findViewById(textViewId);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter is named textViewId, but any view type works, since only visibility is
     * changed.
     */
    public void setViewVisi(@IdRes int textViewId, View rootView) {
        View textView = rootView.findViewById(textViewId);
        textView.setVisibility(View.VISIBLE);
    }


    public void setReplyItemListener(TopicReplyItemListener replyItemListener) {
    }

    public interface TopicReplyItemListener {
        void onLikeClick(boolean isLike, TopicReplyItemEntity item);

        void onClickViewAllComment(TopicReplyItemEntity item);
    }
}
