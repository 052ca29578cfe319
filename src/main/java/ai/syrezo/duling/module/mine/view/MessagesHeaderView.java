/*
 * Shows a header row with a tappable reply entry and a numeric badge for new comment replies. The
 * constructor inflates the header layout into this view and binds its children. refreshMessages
 * then shows or hides the badge and fills it from a summary entity. Taps on the reply entry go to
 * a Listener set through setListener.
 */
package ai.syrezo.duling.module.mine.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.MessageCommentsSummaryEntity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 消息头部视图
 */
public class MessagesHeaderView extends LinearLayout {

    private MessageCommentsSummaryEntity mcSummaryEntity;
    View replyContainer;
    TextView redPointText;
    Listener listener;

    public MessagesHeaderView(Context context) {
        this(context, null);
    }

    public MessagesHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagesHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_messages_header, this);
        this.bindViews(view);
    }

    /**
     * Each lookup is null-checked, so a layout missing either child leaves that part inert instead
     * of failing. The badge starts hidden until refreshMessages reports a positive count.
     */
    void bindViews(View view) {

        if (null == view) {
            return;
        }
        replyContainer = view.findViewById(R.id.ll_reply_container);
        redPointText = view.findViewById(R.id.tv_red_point_text);
        if (null != redPointText) {
            redPointText.setVisibility(View.GONE);
        }

        if (null != replyContainer) {
            if (!replyContainer.isClickable()) {
                replyContainer.setClickable(true);
            }
            // The listener is read at click time, so it can be set after construction; taps that
            // come before setListener do nothing.
            replyContainer.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onClickMessageReply();
                }
            });
        }
    }

    public String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * A count of 5 shows the badge with the text "5". A null entity, a zero count or a negative
     * count hides it. The entity is stored whichever way the badge ends up.
     */
    public void refreshMessages(MessageCommentsSummaryEntity mcSummaryEntity) {
        this.mcSummaryEntity = mcSummaryEntity;

        if (null == mcSummaryEntity || mcSummaryEntity.getNewCommentReplies() <= 0) {
            if (null != redPointText) {
                redPointText.setVisibility(View.GONE);
            }
        } else {
            if (null != redPointText) {
                redPointText.setVisibility(View.VISIBLE);
                redPointText.setText(String.format("%d", mcSummaryEntity.getNewCommentReplies()));
            }
        }
    }


    public interface Listener {
        /**
         * 点击我的留言
         */
        void onClickMessageReply();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
