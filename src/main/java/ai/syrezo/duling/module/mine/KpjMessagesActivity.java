/*
 * One-to-one message list for a single recipient, opened through the router with that recipient's
 * id and nickname as extras. beforeInitView injects those extras, initView sets up the list and
 * shows the nickname as the title, and loadData turns the base class's page into a message-list
 * request. Results and failures go back to the base class's refresh and paging handling, and the
 * status layout switches to loading or error.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.KpjMessagesAdapter;
import ai.syrezo.duling.entity.MessageEntity;
import ai.syrezo.duling.entity.MessageListEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：消息页面-一对一消息
 */
@Route(path = "/activity/kpj.messages.activity")
public class KpjMessagesActivity extends FastRefreshLoadActivity {

    @Autowired(name = "id")
    public String toUserId;// 收件人userId
    @Autowired(name = "nick_name")
    public String nickName;// 收件人昵称
    /**
     * Captured in setTitleBar so that initView can later replace the default title with the
     * nickname.
     */
    private TitleBarView myTitleBar;
    private BaseQuickAdapter mAdapter;


    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // 跳转获取收件人的userId
        ARouter.getInstance().inject(this);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created on first call and then reused, so initRecyclerView can use mAdapter directly
        // once this has run.
        if (mAdapter == null) {
            mAdapter = new KpjMessagesAdapter();
        }
        return mAdapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRecyclerView();
        // An empty nickname leaves the default title set in setTitleBar.
        if (!TextUtils.isEmpty(nickName) && myTitleBar != null) {
            myTitleBar.setTitleMainText(nickName);
        }
    }

    @Override
    public void loadData(int page) {
        // loadData(0), and any negative page, requests page 1; a positive page is raised by one,
        // so loadData(1) requests page 2.
        if (page > 0) {
            page++;
        } else {
            page = 1;
        }
        getMessageList(page);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // mAdapter is used without a null check, so getAdapter must already have been called by
        // this point.
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorZmText26));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        mAdapter.closeLoadAnimation();
        ((KpjMessagesAdapter) mAdapter).setListener(new KpjMessagesAdapter.Listener() {
            @Override
            public void onClickMessageItem(MessageEntity messageEntity) {
                // 点击item 先不做处理
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getMessageList(int page) {
        // Without a recipient id no request is sent: the error layout is shown and any running
        // refresh is finished.
        if (TextUtils.isEmpty(toUserId)) {
            ToastUtil.show("请求参数为空～");
            if (mStatusManager != null) {
                mStatusManager.showErrorLayout();
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            return;
        }

        // Requests one page of mDefaultPageSize messages for toUserId; the subscription ends when
        // the activity is destroyed.
        ApiRepository.getInstance().getMessageUserList(toUserId, page, mDefaultPageSize)
                .compose(this.<BaseEntity<MessageListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<MessageListEntity>>(getIHttpRequestControl()) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (mStatusManager != null) {
                            mStatusManager.showLoadingLayout();
                        }
                    }

                    @Override
                    public void _onNext(BaseEntity<MessageListEntity> entity) {
                        MessageListEntity responseResult = ResponseUtil.getResponseResult(entity);
                        // A missing result or list counts as an empty page, and a missing result
                        // as the last page, so the success path still runs with an empty list and
                        // hasNext false.
                        List list = responseResult != null && responseResult.getList() != null ? responseResult.getList() : new ArrayList();
                        boolean hasNext = responseResult == null ? false : responseResult.getHasNext();
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(KpjMessagesActivity.this.getIHttpRequestControl(), list, hasNext, null);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // On failure the error layout replaces the list and a running refresh is
                        // finished.
                        if (mStatusManager != null) {
                            mStatusManager.showErrorLayout();
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_kpj_messages;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        myTitleBar = titleBar;
        titleBar.setTitleMainText(R.string.message_kpj_activity_title)
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
