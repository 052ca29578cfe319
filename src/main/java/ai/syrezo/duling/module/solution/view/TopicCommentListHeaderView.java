package ai.syrezo.duling.module.solution.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.TopicReplyItemEntity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.aries.library.fast.manager.GlideManager;

/**
 * Head of the "all comments" page of a topic reply: the reply itself (author, type icon, text,
 * time) and its "useful" like button. Its sub-replies are the list below it, so they are not
 * repeated here. A tap on the text asks to answer the reply; a tap on the like button asks for
 * the opposite of the current liked state, which the page applies once the server agrees and then
 * calls updateLikeView.
 */
public class TopicCommentListHeaderView extends LinearLayout {

    /**
     * The page implements this. Neither callback changes anything in this view itself.
     */
    public interface Listener {
        void onClickMessageReply();

        void onLikeClick(boolean like, TopicReplyItemEntity reply);
    }

    private final ImageView avatarView;
    private final TextView nickView;
    private final TextView contentView;
    private final TextView timeView;
    private final ImageView typeIcon;
    private final ImageView likedIcon;
    private final TextView likedCountView;
    private TopicReplyItemEntity reply;
    private Listener listener;

    public TopicCommentListHeaderView(FragmentActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // The layout is inflated into this view (attachToRoot true), so its root becomes this
        // view's only child and all lookups below search inside it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_solution_topic_reply, this, true);
        avatarView = view.findViewById(R.id.iv_reply_user_avatar);
        nickView = view.findViewById(R.id.tv_reply_user_nick);
        contentView = view.findViewById(R.id.tv_reply_content);
        timeView = view.findViewById(R.id.tv_reply_time_str);
        typeIcon = view.findViewById(R.id.iv_reply_type_icon);
        likedIcon = view.findViewById(R.id.iv_reply_liked);
        likedCountView = view.findViewById(R.id.tv_reply_liked_count);
        // The item layout is shared with the reply list. Its sub-reply box stays hidden here
        // because the sub-replies are shown in the list under this head.
        view.findViewById(R.id.ll_topic_sub_reply_container).setVisibility(GONE);
        contentView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickMessageReply();
            }
        });
        view.findViewById(R.id.ll_reply_liked_view).setOnClickListener(v -> {
            // reply is null until refreshMessages has run, so taps before that do nothing.
            if (listener != null && reply != null) {
                // This asks for the flipped state but does not change reply. The icon and count
                // stay as they are until the page updates reply and calls updateLikeView.
                listener.onLikeClick(!reply.getLiked(), reply);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the reply; null leaves the head empty. */
    public void refreshMessages(TopicReplyItemEntity reply) {
        this.reply = reply;
        if (reply == null) {
            // This hides the whole head, not just its contents. The next non-null reply makes it
            // visible again.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The avatar and nick are set only when the reply has a user.
        if (reply.getUser() != null) {
            GlideManager.loadCircleImg(reply.getUser().getAvatar(), avatarView);
            nickView.setText(reply.getUser().getNickname());
        }
        contentView.setText(reply.getContent());
        timeView.setText(reply.getCreateTimeStr());
        // 1 professional answer, 2 youzhi answer, anything else has no icon.
        if (reply.getType() == 1) {
            typeIcon.setImageResource(R.drawable.ic_topic_zhuanye);
            typeIcon.setVisibility(VISIBLE);
        } else if (reply.getType() == 2) {
            typeIcon.setImageResource(R.drawable.ic_topic_youzhi);
            typeIcon.setVisibility(VISIBLE);
        } else {
            typeIcon.setVisibility(GONE);
        }
        updateLikeView();
    }

    /** Shows the reply's liked state and count as they are now. */
    public void updateLikeView() {
        if (reply == null) {
            return;
        }
        // For example, 12 likes shows "有用·12".
        likedCountView.setText(String.format("有用·%d", reply.getLikedCount()));
        likedIcon.setImageResource(reply.getLiked() ? R.drawable.ic_liked_select : R.drawable.ic_liked_unselect);
        likedCountView.setTextColor(ContextCompat.getColor(getContext(),
                reply.getLiked() ? R.color.colorZmText14 : R.color.colorZmText3));
    }
}
