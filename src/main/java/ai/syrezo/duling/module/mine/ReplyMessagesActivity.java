/*
 * Shows a paged list of comment messages and opens each one when it is tapped. loadData turns the
 * base class's page number into a request page. getMessageList fetches that page with the default
 * page size and hands the items and a has-next flag to the shared request control. A tapped row
 * goes through the adapter listener into openMessage. openMessage marks an unread message as
 * viewed on the server and routes to the message's action link. Both requests are bound to the
 * activity lifecycle and are dropped when it is destroyed.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.ReplyMessagesAdapter;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.MessageCommentEntity;
import ai.syrezo.duling.entity.MessageCommentListEntity;
import ai.syrezo.duling.entity.MessageViewEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：评论消息列表
 */
@Route(path = "/activity/reply.messages.activity")
public class ReplyMessagesActivity extends FastRefreshLoadActivity {
    /**
     * Created lazily by getAdapter and reused; initRecyclerView casts it back to
     * ReplyMessagesAdapter to attach the click listener.
     */
    private BaseQuickAdapter mAdapter;

    @Override
    public BaseQuickAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ReplyMessagesAdapter();
        }
        return mAdapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView
                .setTitleMainText(R.string.message_label_reply)
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25));
    }

    @Override
    public void loadData(int page) {
        // Page numbers above zero become page + 1, anything else becomes 1: page 0 requests 1,
        // page 1 requests 2, page 2 requests 3.
        int offset = page > 0 ? page + 1 : 1;
        getMessageList(offset);

    }

    private void getMessageList(int page) {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so its
        // callbacks stop touching views after that.
        ApiRepository
                .getInstance()
                .getMessageCommentsList(page, mDefaultPageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<MessageCommentListEntity>>(
                        getIHttpRequestControl()) {

                    @Override
                    public void _onError(Throwable t) {
                        super._onError(t);
                        // Status manager and refresh layout come from the base class and are
                        // null-checked before use; the refresh indicator is stopped so a failed
                        // request does not leave it running.
                        if (mStatusManager != null) {
                            mStatusManager.showErrorLayout();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (mStatusManager != null) {
                            mStatusManager.showLoadingLayout();
                        }
                    }

                    @Override
                    public void _onNext(BaseEntity<MessageCommentListEntity> entity) {
                        // A null result and a null list both become an empty list, and a null
                        // result also reports no next page, so the control always receives a
                        // non-null list.
                        MessageCommentListEntity responseEntity = ResponseUtil.getResponseResult(entity);
                        List<MessageCommentEntity> listEntities = new ArrayList<>();
                        if (responseEntity != null && responseEntity.getList() != null) {
                            listEntities = responseEntity.getList();
                        }
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(
                                getIHttpRequestControl(),
                                listEntities,
                                (responseEntity != null && responseEntity.getHasNext()),
                                null);
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.colorZmText26));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        // Relies on getAdapter having created mAdapter before initView runs; the cast below
        // assumes it is a ReplyMessagesAdapter.
        mAdapter.closeLoadAnimation();
        ReplyMessagesAdapter replyMessagesAdapter = (ReplyMessagesAdapter) mAdapter;
        replyMessagesAdapter.setListener(new ReplyMessagesAdapter.Listener() {
            @Override
            public void onClickMessageItem(MessageCommentEntity messageEntity) {
                openMessage(messageEntity);
            }
        });
    }

    void openMessage(final MessageCommentEntity messageEntity) {
        if (messageEntity == null) {
            return;
        }
        // Only messages whose viewed value is not 1 trigger the view request. On the business
        // success code the local entity is flagged and the whole list is redrawn so the row
        // updates.
        if (messageEntity.getViewed() != 1) {
            ApiRepository
                    .getInstance()
                    .getMessageView(messageEntity.getId())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<MessageViewEntity>>() {
                        @Override
                        public void _onNext(BaseEntity<MessageViewEntity> entity) {
                            if (entity != null && entity.getCode() == HttpBusinessCode.CODE_20000.code) {
                                messageEntity.setViewed(1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
        // Navigation does not wait for the view request above. An empty or null action skips
        // routing; a non-empty one is parsed as a Uri and resolved by ARouter.
        if (!TextUtils.isEmpty(messageEntity.getAction())) {
            ARouter
                    .getInstance()
                    .build(Uri.parse(messageEntity.getAction()))
                    .navigation();
        }
    }


    /**
     * 布局 id
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_reply_messages;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
