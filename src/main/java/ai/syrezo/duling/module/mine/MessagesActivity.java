/*
 * Shows a paged list of messages under a header that shows a comment summary, on top of a
 * pull-to-refresh and load-more base activity. Each loadData call requests one page of the list
 * and also refetches the summary. List pages are handed to the framework's request control, which
 * fills the adapter and settles refresh and load-more state, while the summary is pushed into the
 * header. Tapping a message with a user reports it as viewed, flips its local flag on success and
 * opens a conversation screen. Regaining focus after a successful list load reloads from the first
 * page.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.MessageListAdapter;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.MessageCommentsSummaryEntity;
import ai.syrezo.duling.entity.MessageEntity;
import ai.syrezo.duling.entity.MessageListEntity;
import ai.syrezo.duling.entity.MessageViewEntity;
import ai.syrezo.duling.module.mine.view.MessagesHeaderView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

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

@Route(path = "/activity/messages.activity")
public class MessagesActivity extends FastRefreshLoadActivity {
    /**
     * Created lazily in getAdapter; initRecyclerView uses this field directly and casts it to
     * MessageListAdapter, so getAdapter must have run before initView.
     */
    private BaseQuickAdapter mAdapter;

    // 是否已经加载完成
    private boolean loadDataFinish = false;

    private MessagesHeaderView msHeaderView;
    /**
     * Latest summary from the server; stays null until a summary response passes ResponseUtil, and
     * a failed or empty response keeps the previous value.
     */
    private MessageCommentsSummaryEntity mcSummaryEntity;

    @Override
    public int getContentLayout() {
        return R.layout.activity_messages;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (mAdapter == null)
            mAdapter = new MessageListAdapter();

        return mAdapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();
    }

    @Override
    public void loadData(int pageIndex) {
        // Cleared before each request and set again only when a list page arrives, so a focus
        // change while loading, or after a failed load, does not trigger another reload.
        loadDataFinish = false;
        // Maps the base class's zero-based page index to the server's one-based page: index 0
        // requests page 1, index 2 requests page 3; any index of zero or less requests page 1.
        getMessageList((pageIndex > 0 ? (1 + pageIndex) : 1));

        // The summary is refetched with every page, including load-more pages, so the header
        // counts stay current.
        getMessageCommentsSummary();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, for example after returning from the
        // conversation screen, and reloads the first page so viewed flags and counts are
        // refreshed.
        if (hasFocus && loadDataFinish) {
            loadData(0);
        }
    }

    @Override
    public void setTitleBar(TitleBarView v) {
        v.setTitleMainText(R.string.message_activity_title)
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25));
    }


    private void getMessageCommentsSummary() {
        ApiRepository.getInstance().getMessageCommentsSummary()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<MessageCommentsSummaryEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(BaseEntity<MessageCommentsSummaryEntity> response) {
                        MessageCommentsSummaryEntity entity = ResponseUtil.getResponseResult(response);
                        if (entity == null) return;

                        mcSummaryEntity = response.getResult();
                        refreshSummary();
                    }
                });
    }

    private void getMessageList(int page) {
        ApiRepository.getInstance().getMessageList(page, mDefaultPageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<MessageListEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // On failure the whole screen switches to the error layout and the refresh
                        // spinner is stopped; loadDataFinish stays false.
                        if (mStatusManager != null) mStatusManager.showErrorLayout();
                        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The loading layout is shown at the start of every list request.
                        if (mStatusManager != null) mStatusManager.showLoadingLayout();
                    }

                    @Override
                    public void _onNext(BaseEntity<MessageListEntity> response) {
                        loadDataFinish = true;

                        MessageListEntity pageListEntity = ResponseUtil.getResponseResult(response);

                        // A missing result or list is passed on as an empty list, and a missing
                        // result counts as no next page, so load-more stops instead of retrying.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(
                                getIHttpRequestControl(),
                                (pageListEntity == null || pageListEntity.getList() == null ? new ArrayList() : pageListEntity.getList()),
                                (pageListEntity == null ? false : pageListEntity.getHasNext()),
                                null
                        );
                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);

        mAdapter.closeLoadAnimation();

        msHeaderView = new MessagesHeaderView(MessagesActivity.this);
        msHeaderView.setListener(new MessagesHeaderView.Listener() {
            @Override
            public void onClickMessageReply() {
                ARouter.getInstance().build("/activity/reply.messages.activity").navigation();
            }
        });
        // Added once here, so the header sits above all message rows and survives list reloads.
        mAdapter.addHeaderView(msHeaderView);

        ((MessageListAdapter) mAdapter).setListener(new MessageListAdapter.Listener() {
            @Override
            public void onClickMessageItem(MessageEntity messageEntity) {
                openMessage(messageEntity);
            }
        });
    }

    void refreshSummary() {
        // Guards against a summary response arriving before initRecyclerView has built the header.
        if (msHeaderView == null) return;
        msHeaderView.refreshMessages(mcSummaryEntity);
    }

    void openMessage(MessageEntity entity) {
        if (entity == null) return;

        // Messages without a user are ignored entirely: no viewed request and no navigation.
        if (entity.getUser() != null) {
            ApiRepository.getInstance().getMessageView(entity.getId())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<MessageViewEntity>>() {
                        @Override
                        public void _onNext(BaseEntity<MessageViewEntity> response) {
                            if (response == null) return;

                            // Only business code 20000 marks the message viewed locally; the whole
                            // list is redrawn because the row position is not tracked here.
                            if (response.getCode() == HttpBusinessCode.CODE_20000.code) {
                                entity.setViewed(1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });

            // Navigation starts right away and does not wait for the viewed request, passing the
            // sender's id and nickname as extras.
            ARouter.getInstance().build("/activity/kpj.messages.activity")
                    .withString("id", entity.getUser().getId())
                    .withString("nick_name", entity.getUser().getNickname())
                    .navigation();
        }
    }
}
