/*
 * Shows one comment as a row: the poster's round avatar and nickname, the time, the text, a more
 * button, and under them a list of the comment's replies. setData stores the comment, fills the
 * row and then rebuilds the reply list. Each reply is inflated from a separate layout and appended
 * to that list. The more button reports the stored comment to the Listener, which is read at tap
 * time; with no listener set, taps are ignored.
 */
package ai.syrezo.duling.module.detail.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.CommentEntity;
import ai.syrezo.duling.entity.CommentItemEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.aries.library.fast.manager.GlideManager;

import java.util.List;

public class CommentItemView extends LinearLayout {

    public interface Listener{
        void onClickCommentMore(CommentItemEntity commentItemEntity);
    }

    ImageView avatar;
    ImageView moreButton;
    TextView userName;
    TextView commentTime;
    TextView commentContent;
    LinearLayout subReplyList;
    /**
     * The comment last given to setData; the more-button handler and the reply list both read it.
     */
    CommentItemEntity comment;

    Listener listener;

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with this view as the root, so the item layout's views become children of this row,
     * then binds them once.
     */
    public CommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view  = inflater.inflate(R.layout.item_comment, this);
        avatar = (ImageView) view.findViewById(R.id.iv_userIcon);
        moreButton = (ImageView)view.findViewById(R.id.iv_commentMore);
        userName = (TextView) view.findViewById(R.id.tv_userName);
        commentTime = (TextView)view.findViewById(R.id.tv_commentTime);
        commentContent = (TextView)view.findViewById(R.id.tv_commentContent);
        subReplyList = (LinearLayout)view.findViewById(R.id.ll_sub_reply_comment_list);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null comment is ignored and the row keeps its previous contents. Avatar and nickname are
     * set only when a poster exists; otherwise those views keep their earlier values.
     */
    public void setData(CommentItemEntity comment) {
        if (comment == null) {
            return;
        }
        this.comment = comment;
        if (comment.getPoster() != null) {
            GlideManager.loadCircleImg(comment.getPoster().getAvatar(), avatar);
            userName.setText(comment.getPoster().getNickname());
        }
        commentTime.setText(comment.getPublishDateStr());
        commentContent.setText(comment.getContent());

        // A new handler is set on each call. It reads comment through the outer instance, so it
        // reports whichever comment was set most recently.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCommentMore(CommentItemView.this.comment);
                }
            }
        });
        showSubReplyListIfHas();
    }

    /**
     * The reply list is cleared before rows are added, so a reused view shows only the current
     * comment's replies.
     */
    private void showSubReplyListIfHas(){
        if (comment == null) {
            return;
        }
        if (subReplyList == null) {
            return;
        }
        subReplyList.removeAllViews();
        CommentEntity commentEntity = comment.getReply();
        // With no replies the list is hidden. Otherwise it is switched to VISIBLE here.
        if (commentEntity != null && commentEntity.getList() != null && commentEntity.getList().size() > 0) {
            List<CommentItemEntity> subReplyInfo = commentEntity.getList();
            //显示出来
            subReplyList.setVisibility(VISIBLE);
            for (int i = 0; i < subReplyInfo.size(); i++) {
                CommentItemEntity topicSubReplyInfo = subReplyInfo.get(i);
                addOneTopicSubReplyInfo(subReplyList, topicSubReplyInfo);
            }
        } else {
            subReplyList.setVisibility(GONE);
        }
    }

    /**
     * The reply view is inflated with a null parent, so it takes its size from itemLp when it is
     * added. The author badge, reply arrow and replied-to nickname are only ever switched to
     * VISIBLE here; a reply that lacks them keeps the visibility the reply layout defines.
     */
    private void addOneTopicSubReplyInfo(LinearLayout feedSubReplyInfoLl, CommentItemEntity topicSubReplyInfo) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View feedSubReplyInfoItemView = inflater.inflate(R.layout.item_comment_reply, null);
        if (feedSubReplyInfoItemView == null) {
            return;
        }
        // Without a poster, the name and avatar stay as the reply layout defines them.
        if (topicSubReplyInfo.getPoster() != null) {
            setTextToTextView(R.id.tv_userName, feedSubReplyInfoItemView, topicSubReplyInfo.getPoster().getNickname());
            //显示图片
            ImageView userIcon = (ImageView)feedSubReplyInfoItemView.findViewById(R.id.iv_userIcon);
            GlideManager.loadCircleImg(topicSubReplyInfo.getPoster().getAvatar(), userIcon);
        }
        //是作者的,显示标志
        if (topicSubReplyInfo.isAuthor()) {
            setViewVisi(R.id.iv_is_author, feedSubReplyInfoItemView);
        }

        //是回复别人的
        if (topicSubReplyInfo.getReplyToUser() != null) {
            setViewVisi(R.id.iv_reply_arrow, feedSubReplyInfoItemView);
            setTextToTextViewVisi(R.id.tv_to_reply_user_nick, feedSubReplyInfoItemView, topicSubReplyInfo.getReplyToUser().getNickname());
        }
        setTextToTextView(R.id.tv_commentContent, feedSubReplyInfoItemView, topicSubReplyInfo.getContent());
        setTextToTextView(R.id.tv_commentTime, feedSubReplyInfoItemView, topicSubReplyInfo.getPublishDateStr());

        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        feedSubReplyInfoLl.addView(feedSubReplyInfoItemView, itemLp);
    }

    /**
     * The id must exist under parentView; otherwise findViewById returns null and setText throws.
     * The other two helpers below have the same requirement.
     */
    public void setTextToTextView(@IdRes int id, View parentView, String text) {
        TextView textView = parentView.findViewById(id);
        textView.setText(text);
    }

    public void setTextToTextViewVisi(@IdRes int id, View parentView, String text) {
        TextView textView = parentView.findViewById(id);
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    public void setViewVisi(@IdRes int id, View parentView) {
        View feedSubReplyInfoItemView = parentView.findViewById(id);
        feedSubReplyInfoItemView.setVisibility(VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
