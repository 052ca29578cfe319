/*
 * Each comment row is built in convert. It fills the poster, time and text, connects the more
 * button to the listener, and rebuilds the replies by inflating item_comment_reply for each
 * non-null reply and adding it to the row's reply container. bindPoster fills both the top-level
 * row and each reply view, so both layouts need iv_userIcon and tv_userName. Only top-level
 * comments report the more tap; reply views get no click handler here.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;
import ai.syrezo.duling.entity.PosterEntity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Comment list of a post (all-comments sheet): avatar, name, time and text of each comment, the
 * replies to it below, and a "more" button that tells the Listener (delete or report).
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentItemEntity, BaseViewHolder> {

    public interface Listener {
        void onClickCommentMore(CommentItemEntity comment);
    }

    /**
     * Read when a tap happens, not at bind time, so it can be set or replaced after rows exist;
     * while it is null the more button does nothing.
     */
    private Listener listener;

    public CommentListAdapter() {
        super(R.layout.item_comment);
        closeLoadAnimation();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemEntity item) {
        if (helper == null || item == null) {
            return;
        }
        bindPoster(helper.itemView, item.getPoster());
        helper.setText(R.id.tv_commentTime, item.getPublishDateStr() == null ? "" : item.getPublishDateStr());
        helper.setText(R.id.tv_commentContent, item.getContent() == null ? "" : item.getContent());
        // Set again on every bind, so a recycled row reports the comment it now shows, not the one
        // it was first bound to.
        helper.getView(R.id.iv_commentMore).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCommentMore(item);
            }
        });

        // A recycled row may hold the replies of another comment, so the list is rebuilt.
        LinearLayout replyList = helper.getView(R.id.ll_sub_reply_comment_list);
        replyList.removeAllViews();
        CommentEntity reply = item.getReply();
        List<CommentItemEntity> replies = reply == null ? null : reply.getList();
        // Shown only for a non-empty list; an empty list also passes the null check below, and the
        // loop then adds nothing.
        replyList.setVisibility(replies != null && !replies.isEmpty() ? View.VISIBLE : View.GONE);
        if (replies == null) {
            return;
        }
        for (CommentItemEntity sub : replies) {
            // Null entries are skipped, so there can be fewer reply views than list entries.
            if (sub != null) {
                replyList.addView(createReplyView(replyList, sub));
            }
        }
    }

    private View createReplyView(LinearLayout parent, CommentItemEntity sub) {
        // attachToRoot is false, so the caller adds the view itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, parent, false);
        bindPoster(view, sub.getPoster());
        view.findViewById(R.id.iv_is_author).setVisibility(sub.isAuthor() ? View.VISIBLE : View.GONE);
        PosterEntity replyTo = sub.getReplyToUser();
        view.findViewById(R.id.iv_reply_arrow).setVisibility(replyTo != null ? View.VISIBLE : View.GONE);
        TextView replyToName = view.findViewById(R.id.tv_to_reply_user_nick);
        replyToName.setVisibility(replyTo != null ? View.VISIBLE : View.GONE);
        replyToName.setText(replyTo != null ? replyTo.getNickname() : "");
        ((TextView) view.findViewById(R.id.tv_commentContent)).setText(sub.getContent());
        ((TextView) view.findViewById(R.id.tv_commentTime)).setText(sub.getPublishDateStr());
        return view;
    }

    /**
     * A null poster clears the avatar and name, so a recycled view does not keep the previous
     * author.
     */
    private static void bindPoster(View view, PosterEntity poster) {
        ImageView avatar = view.findViewById(R.id.iv_userIcon);
        TextView name = view.findViewById(R.id.tv_userName);
        if (poster != null) {
            GlideManager.loadCircleImg(poster.getAvatar(), avatar);
            name.setText(poster.getNickname());
        } else {
            avatar.setImageDrawable(null);
            name.setText("");
        }
    }
}
