/*
 * Shows one reply to a solution topic as a header and pages its sub-replies in the list below it.
 * It also offers a dialog for posting a new sub-reply and like/unlike on the header.
 * replyItemEntity is the shared state: the header renders it, the like handlers change its liked
 * flag and count, and a sent reply is added to it as well as to the adapter. newInstance must set
 * that entity before initView and loadData read it. Closing from the title bar posts an EventBus
 * event with the topic id and reply id, then goes back. Every request is bound to the fragment's
 * DESTROY event.
 */
package ai.syrezo.duling.module.solution;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.TopicSubReplyItemAdapter;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.SolutionTopicReplyEntity;
import ai.syrezo.duling.entity.TopicReplyItemEntity;
import ai.syrezo.duling.eventbus.ReplyItemRefreshEvent;
import ai.syrezo.duling.module.solution.view.TopicCommentListHeaderView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.EditSendDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 方案话题->所有评论
 */
public class TopicCommentListFragment extends FastTitleRefreshLoadFragment<TopicReplyItemEntity> {

    /**
     * Created lazily by getAdapter(). initView calls getAdapter() before it uses this field
     * directly, so the field is non-null from then on.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Set only through the setter and never written to arguments, so it is null if the system
     * recreates the fragment. Most uses check for null first.
     */
    private TopicReplyItemEntity replyItemEntity = null;
    private TopicCommentListHeaderView msHeaderView;

    /**
     * initView gives this root an empty click listener, which makes it clickable so it consumes
     * taps on blank space.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Bound as a plain TextView and used as a button: tapping it opens EditSendDialog rather than
     * accepting typed text.
     */
    @BindView(R.id.et_add_solution_reply)
    TextView editInputBox;


    @Override
    public int getContentLayout() {
        return R.layout.fragment_topic_all_comment;
    }

    /**
     * Keeps a reference to the caller's entity instead of a copy, so later changes to its like
     * state and sub-reply list are visible to the caller.
     */
    public static TopicCommentListFragment newInstance(TopicReplyItemEntity replyItemEntity) {
        TopicCommentListFragment fragment = new TopicCommentListFragment();
        fragment.setReplyItemEntity(replyItemEntity);
        return fragment;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (mAdapter == null) {
            // The adapter's listener callbacks are left empty, so list items fire no view-all or
            // like actions from this screen.
            mAdapter = new TopicSubReplyItemAdapter();
            ((TopicSubReplyItemAdapter) mAdapter).setReplyItemListener(new TopicSubReplyItemAdapter.TopicReplyItemListener() {
                @Override
                public void onClickViewAllComment(TopicReplyItemEntity topicListEntity) {
                }

                @Override
                public void onLikeClick(boolean like, TopicReplyItemEntity topicListEntity) {
                }
            });
            mAdapter.closeLoadAnimation();
        }
        return mAdapter;
    }

    public TopicReplyItemEntity getReplyItemEntity() {
        return replyItemEntity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        // With no item animator, a reply inserted at position 0 appears without an animation.
        mRecyclerView.setItemAnimator(null);
        getAdapter().closeLoadAnimation();
        msHeaderView = new TopicCommentListHeaderView(getActivity());
        // Only the header's like callback has an effect: it passes the entity's id to handleLike,
        // which changes the state after the server responds.
        msHeaderView.setListener(new TopicCommentListHeaderView.Listener() {
            @Override
            public void onLikeClick(boolean like, TopicReplyItemEntity topicListEntity) {
                TopicCommentListFragment.this.handleLike(like, topicListEntity.getId());
            }

            @Override
            public void onClickMessageReply() {

            }
        });
        mAdapter.addHeaderView(msHeaderView);
        msHeaderView.refreshMessages(replyItemEntity);
        if (replyItemEntity != null) {
            // Gives a hint such as "回复 [nick]" built from the reply author's nickname. getUser()
            // is assumed non-null.
            editInputBox.setHint("回复 " + "[" + replyItemEntity.getUser().getNickname() + "]");
        }

    }

    @OnClick(R.id.et_add_solution_reply)
    void onClickEditReply() {
        // Opens the dialog only when a topic id is present, even though the request below sends
        // just replyId.
        if (replyItemEntity != null && !TextUtils.isEmpty(replyItemEntity.getTopicId())) {
            EditSendDialog.Listener listener = new EditSendDialog.Listener() {
                @Override
                public void onSend(String content) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content", content);
                    // Sends the header reply's id as replyId, so the new content is posted as a
                    // sub-reply of it.
                    params.put("replyId", replyItemEntity.getId());
                    ApiRepository.getInstance().addSolutionTopicReply(params)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(new FastLoadingObserver<BaseEntity<TopicReplyItemEntity>>() {
                                @Override
                                public void _onError(Throwable e) {
                                    super._onError(e);
                                    ToastUtil.show("发送失败");
                                }

                                @Override
                                public void _onNext(BaseEntity<TopicReplyItemEntity> entity) {
                                    // Only business code 20000 counts as success. Any other code
                                    // shows the same failure toast as a network error.
                                    if (entity.getCode() == HttpBusinessCode.CODE_20000.code) {
                                        ToastUtil.show("发送成功~");
                                        // Index 0 of the adapter's data, so the new reply shows
                                        // right under the header, above the replies already
                                        // loaded.
                                        mAdapter.addData(0, entity.getResult());
                                        if (replyItemEntity != null && replyItemEntity.getSubReply() != null && replyItemEntity.getSubReply().getList() != null) {
                                            // Also added to the entity's own list. That list
                                            // belongs to the caller's object, so the caller sees
                                            // the new reply once the refresh event fires.
                                            replyItemEntity.getSubReply().getList().add(0, entity.getResult());
                                        }
                                    } else {
                                        ToastUtil.show("发送失败");
                                    }
                                }
                            });
                }

                @Override
                public void onClose() {
                }
            };
            String hint = "";
            if (replyItemEntity != null) {
                hint = "回复 " + "[" + replyItemEntity.getUser().getNickname() + "]";
            }
            EditSendDialog commentSendDialog = new EditSendDialog.EditSendBuilder(getActivity()).
                    setBackgroundColor(Color.WHITE).
                    setListener(listener).
                    setEditBoxHintText(hint).
                    create();
            commentSendDialog.show();
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The right-hand title text works as a 16dp close icon.
        titleBar.setTitleMainText(R.string.title_topic_all_comments)
                .setRightTextDrawable(R.drawable.ic_dailog_close)
                .setRightTextDrawableWidth(SizeUtil.dp2px(16f))
                .setRightTextDrawableHeight(SizeUtil.dp2px(16f))
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event is posted before going back, so the previous screen can
                        // refresh that reply from its ids.
                        if (replyItemEntity != null) {
                            //把评论数据发回去刷新页面
                            ReplyItemRefreshEvent replyEvent = new ReplyItemRefreshEvent(replyItemEntity.getTopicId(), replyItemEntity.getId());
                            EventBus.getDefault().post(replyEvent);
                        }
                        getActivity().onBackPressed();
                    }
                });
    }

    /**
     * Calls the like or the unlike endpoint. Both branches then act the same way: a non-null
     * result applies the change, and an error or empty result reverts it and shows "操作失败".
     */
    private void handleLike(boolean like, String operateReplyId) {
        if (like) {
            ApiRepository.getInstance().solutionTopicReplyLike(operateReplyId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<TopicReplyItemEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("操作失败");
                            revertLikeState(true, operateReplyId);
                        }

                        @Override
                        public void _onNext(BaseEntity<TopicReplyItemEntity> entity) {
                            if (ResponseUtil.getResponseResult(entity) != null) {
                                ToastUtil.show("操作成功");
                                applyLikeState(true, operateReplyId);
                            } else {
                                ToastUtil.show("操作失败");
                                revertLikeState(true, operateReplyId);
                            }
                        }
                    });
        } else {
            ApiRepository.getInstance().solutionTopicReplyUnlike(operateReplyId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<TopicReplyItemEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("操作失败");
                            revertLikeState(false, operateReplyId);
                        }

                        @Override
                        public void _onNext(BaseEntity<TopicReplyItemEntity> entity) {
                            if (ResponseUtil.getResponseResult(entity) != null) {
                                ToastUtil.show("操作成功");
                                applyLikeState(false, operateReplyId);
                            } else {
                                ToastUtil.show("操作失败");
                                revertLikeState(false, operateReplyId);
                            }
                        }
                    });
        }
    }

    /**
     * Sets liked to the opposite of the requested state and leaves the count as it is. For
     * example, a failed like leaves liked=false.
     */
    void revertLikeState(boolean like, String operateReplyId) {
        if (replyItemEntity != null) {
            replyItemEntity.setLiked(!like);
            msHeaderView.updateLikeView();
        }
    }

    /**
     * Changes the count along with the flag. For example, a like with count 3 gives 4. An unlike
     * with count 0 gives -1, which is clamped to 0.
     */
    void applyLikeState(boolean like, String operateReplyId) {
        if (replyItemEntity != null) {
            replyItemEntity.setLiked(like);
            int count = replyItemEntity.getLikedCount();
            if (like) {
                replyItemEntity.setLikedCount(++count);
            } else {
                replyItemEntity.setLikedCount(--count < 0 ? 0 : count);
            }
            msHeaderView.updateLikeView();
        }

    }


    @Override
    public void loadData(int index) {
        Map<String, Object> params = new HashMap<>();
        // The server's pages start at 1: list index 0 requests page 1.
        params.put("page", index + 1);
        params.put("pageSize", mDefaultPageSize);
        // Without a reply entity (for example after the system recreates the fragment) the list
        // finishes as an empty last page.
        if (replyItemEntity == null) {
            // Reporting an empty list with hasNext false ends refresh and load-more at once,
            // without a request.
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), new ArrayList<>(), false, null);
            return;
        }
        params.put("replyId", replyItemEntity.getId());

        ApiRepository.getInstance().getSolutionTopicReplyList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SolutionTopicReplyEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BaseEntity<SolutionTopicReplyEntity> entity) {
                        // Switches to the content layout before handing over the data, even when
                        // the page comes back empty.
                        mStatusManager.showSuccessLayout();
                        if (entity != null && entity.getResult() != null) {
                            // hasNext from the response decides whether load-more stays enabled. A
                            // null list is sent as an empty page.
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entity == null || entity.getResult().getList() == null ? new ArrayList<>() : entity.getResult().getList(), entity.getResult().getHasNext(), null);
                        } else {
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), new ArrayList<>(), false, null);
                        }
                    }
                });
    }

    public void setReplyItemEntity(TopicReplyItemEntity replyItemEntity) {
        this.replyItemEntity = replyItemEntity;
    }
}
