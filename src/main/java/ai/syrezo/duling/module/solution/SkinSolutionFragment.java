/*
 * Shows a skin-care solution for one part type: a header view filled from a solution lookup, above
 * a paged list of replies on the solution's topic. partType comes from the arguments and goes to
 * loadSkinSolutionData. Its result goes to handleServerData, which fills the header, stores
 * topicId and starts loadData. loadData, reply posting and the visibility reload all do nothing
 * until topicId is set. Like and unlike taps on products, projects and replies call the server
 * and, on success, update the entity and its row or view in place. mAdapter is shared by all list
 * code and must be built by getAdapter before initView runs.
 */
package ai.syrezo.duling.module.solution;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SolutionTopicReplyAdapter;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.SkinSolutionEntity;
import ai.syrezo.duling.entity.SoluProductEntity;
import ai.syrezo.duling.entity.SoluTopicEntity;
import ai.syrezo.duling.entity.SolutionTopicReplyEntity;
import ai.syrezo.duling.entity.TopicReplyItemEntity;
import ai.syrezo.duling.eventbus.ReplyItemRefreshEvent;
import ai.syrezo.duling.module.solution.entity.SoluProductEntityV;
import ai.syrezo.duling.module.solution.view.SkinSolutionHeaderView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.UserInfoManager;
import ai.syrezo.duling.widget.EditSendDialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FragmentUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinSolutionFragment extends FastTitleRefreshLoadFragment<TopicReplyItemEntity> {

    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout flContainer;
    @BindView(R.id.fl_layout_recycler_container)
    FrameLayout frameLayoutRecyclerContainer;
    @BindView(R.id.ll_status_container)
    LinearLayout llstatusContainer;
    @BindView(R.id.iv_reply_user_avatar)
    ImageView userAvatar;
    /**
     * Id of the solution's topic. It stays null until handleServerData reads it, and every reply
     * request is skipped while it is empty.
     */
    public String topicId;
    /**
     * Read from the arguments in beforeSetContentView. It selects the solution to load, the
     * header's part type and the title text.
     */
    public String partType;
    SkinSolutionEntity skinSolutionEntity;
    SkinSolutionHeaderView headerView;
    /**
     * The single adapter created in getAdapter. initRecyclerView casts it to
     * SolutionTopicReplyAdapter, which holds because getAdapter always builds that type.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * The title bar holds this same drawable object, so its colour and alpha decide the bar's
     * background.
     */
    private ColorDrawable colorDrawableTitle = new ColorDrawable();

    /**
     * Stores partType under "partType", the key beforeSetContentView reads back, so the two must
     * stay in step. A null partType is stored as is and later stops loadSkinSolutionData with a
     * toast.
     */
    public static SkinSolutionFragment newInstance(String partType) {
        SkinSolutionFragment frag = new SkinSolutionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("partType", partType);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Creates the header on the first call and returns the cached one afterwards. This way the
     * instance filled by handleServerData is the same one added to the adapter. partType is copied
     * only at creation, so it must be set before the first call.
     */
    private SkinSolutionHeaderView getSolutionHeaderView() {
        if (headerView == null) {
            headerView = new SkinSolutionHeaderView(mContext);
            headerView.setPartType(partType);
            // Routes product and project like taps in the header to this fragment's handlers,
            // which make the server calls.
            headerView.setListener(new SkinSolutionHeaderView.Listener() {
                @Override
                public void onClickProductLike(SoluProductEntity product, View likeView) {
                    onClickedProductLike(product, likeView);
                }

                @Override
                public void onClickProjectLike(SoluProductEntity product, View likeView) {
                    onClickedProjectLike(product, likeView);
                }
            });
        }
        return headerView;
    }

    private void handleServerData() {
        // Nothing can be shown until a solution has been loaded.
        if (skinSolutionEntity == null) {
            return;
        }
        // The header is filled even when the solution has no topic; in that case no reply list is
        // requested.
        getSolutionHeaderView().handleServerData(skinSolutionEntity);
        SoluTopicEntity topic = skinSolutionEntity.getTopic();
        if (topic != null) {
            topicId = topic.getId();
            // Requests the first page now that topicId is known. Page 0 here becomes page 1 in the
            // request.
            loadData(0);
        }
    }

    @Override
    public View getContentView() {
        return flContainer;
    }

    @Override
    public View getMultiStatusContentView() {
        return llstatusContainer;
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With no item animator, the item change notifications sent by the like handlers redraw
        // rows without change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter.closeLoadAnimation();
        // Added through getSolutionHeaderView so it is the cached instance that later receives the
        // server data.
        mAdapter.addHeaderView(getSolutionHeaderView());
        ((SolutionTopicReplyAdapter) mAdapter).setReplyItemListener(new SolutionTopicReplyAdapter.TopicReplyItemListener() {
            @Override
            public void onClickViewAllComment(TopicReplyItemEntity replyItem) {
                // Opens the reply's full comment list in its own container,
                // fl_fragment_comment_container, not in this fragment's list container.
                TopicCommentListFragment f = TopicCommentListFragment.newInstance(replyItem);
                FragmentUtil.add(SkinSolutionFragment.this.getFragmentManager(), f, R.id.fl_fragment_comment_container, false, true);
            }

            @Override
            public void onLikeClick(boolean isLike, TopicReplyItemEntity replyItem) {
                // The adapter passes the state the user asked for. handleLike sends it and resets
                // the row if the server refuses.
                handleLike(isLike, replyItem.getId());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Uses the same empty layout as setMultiStatusView. Because of setHeaderAndEmpty(true),
        // the header stays visible above it.
        mAdapter.setEmptyView(R.layout.fast_layout_my_liked_empty, mRecyclerView);
    }

    private void loadSkinSolutionData() {
        // Without a part type there is nothing to look up, so an error toast is shown and no
        // request is made.
        if (TextUtils.isEmpty(partType)) {
            ToastUtil.show("调用参数无效!");
            return;
        }
        // The request is bound to the DESTROY event, so a response arriving after the fragment is
        // destroyed is not delivered.
        ApiRepository.getInstance().getSkinSolutionFind(partType)
                .compose(this.<BaseEntity<SkinSolutionEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SkinSolutionEntity>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(BaseEntity<SkinSolutionEntity> t) {
                        // The solution is stored only when ResponseUtil yields a result; otherwise
                        // the screen keeps its previous state.
                        if (ResponseUtil.getResponseResult(t) != null) {
                            SkinSolutionFragment.this.skinSolutionEntity = t.getResult();
                            handleServerData();
                        }
                    }
                });
    }

    @Override
    public void beforeSetContentView() {
        // Runs before the view is built, so partType is ready for the header and for
        // loadSkinSolutionData. A fragment created without arguments makes this line throw a
        // NullPointerException.
        partType = getArguments().getString("partType");
    }

    @Override
    public BaseQuickAdapter<TopicReplyItemEntity, BaseViewHolder> getAdapter() {
        mAdapter = new SolutionTopicReplyAdapter();
        // Lets the header and the empty view show together, so the solution header stays on screen
        // when there are no replies.
        mAdapter.setHeaderAndEmpty(true);
        return mAdapter;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_skin_solution;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Alpha 255 combined with white makes the title bar background fully opaque white.
        colorDrawableTitle.setAlpha(255);

        colorDrawableTitle.setColor(Color.WHITE);

        // Order matters: the list and header must be wired up before loadSkinSolutionData, because
        // its result is written into that header and list.
        initRecyclerView();

        refreshMyUI();

        loadSkinSolutionData();
    }

    @Override
    public void loadData(int page) {
        if (TextUtils.isEmpty(this.topicId)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The server counts pages from 1, while callers pass 0 for the first page. So loadData(0)
        // asks for page 1 and loadData(2) for page 3.
        map.put("page", page + 1);
        map.put("pageSize", mDefaultPageSize);
        map.put("topicId", topicId);

        // The result is passed to the framework's request control along with this fragment's own
        // control, the reply list and the hasNext flag.
        ApiRepository.getInstance().getSolutionTopicReplyList(map)
                .compose(this.<BaseEntity<SolutionTopicReplyEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SolutionTopicReplyEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BaseEntity<SolutionTopicReplyEntity> listBaseEntity) {
                        // A missing entity or result is treated as an empty list with no next page.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(SkinSolutionFragment.this.getIHttpRequestControl(),
                                listBaseEntity != null && listBaseEntity.getResult() != null && listBaseEntity.getResult().getList() != null ? listBaseEntity.getResult().getList() : new ArrayList<>(),
                                listBaseEntity != null && listBaseEntity.getResult() != null && listBaseEntity.getResult().getHasNext(),
                                null);
                    }
                });
    }

    @OnClick(R.id.ll_tv_reply)
    void onClickEditReply() {
        // Replies need a topic, so the dialog is not opened before the solution data has arrived.
        if (TextUtils.isEmpty(this.topicId)) {
            return;
        }

        EditSendDialog.Listener listener = new EditSendDialog.Listener() {
            @Override
            public void onSend(String content) {
                Map<String, Object> map = new HashMap<>();
                map.put("content", content);
                map.put("topicId", topicId);
                ApiRepository.getInstance().addSolutionTopicReply(map)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new FastLoadingObserver<BaseEntity<TopicReplyItemEntity>>() {
                            @Override
                            public void _onError(Throwable e) {
                                super._onError(e);
                                ToastUtil.show("发送失败");
                            }

                            @Override
                            public void _onNext(BaseEntity<TopicReplyItemEntity> responseEntity) {
                                // Success is judged by the business code CODE_20000, not just by
                                // the call completing. Any other code shows the failure toast and
                                // leaves the list unchanged.
                                if (responseEntity.getCode() == HttpBusinessCode.CODE_20000.code) {
                                    ToastUtil.show("发送成功~");
                                    // 添加数据到顶部
                                    mAdapter.addData(0, responseEntity.getResult());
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
        // A new dialog and listener are built on each tap. onSend posts the typed content against
        // the topicId current at that moment.
        new EditSendDialog.EditSendBuilder(getActivity())
                .setBackgroundColor(Color.WHITE)
                .setListener(listener)
                .create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once, before the reload finishes, and the list
        // restarts from the first page.
        refreshLayout.finishRefresh();
        loadData(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyItemRefreshEvent(ReplyItemRefreshEvent event) {
        // A null event is ignored. Any other event redraws every row from the adapter's current
        // data.
        if (event == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // mRecyclerView is null before the view exists, so earlier visibility changes are ignored.
        // After that, each return to view jumps to the top and reloads page one, which still needs
        // topicId.
        if (isVisible && null != mRecyclerView) {
            mRecyclerView.scrollToPosition(0);
            loadData(0);
        }
    }

    public void refreshMyUI() {
        // The avatar is loaded only when a user entity exists; otherwise the image view keeps what
        // its layout shows.
        if (UserInfoManager.getInstance().getUserEntity() != null) {
            GlideManager.loadCircleImg(UserInfoManager.getInstance().getUserEntity().getAvatar(), userAvatar);
        }
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
        // Uses the same empty layout as the adapter's empty view.
        builder.setEmptyLayout(R.layout.fast_layout_my_liked_empty)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onErrorChildClick(View view) {
                        if (mFastRefreshLoadDelegate != null) {
                            if (mFastRefreshLoadDelegate.mAdapter == null) {
                            }
                        }
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                    }

                    @Override
                    public void onEmptyChildClick(View view) {

                    }
                });
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        // Adds the status bar height to the title bar dimension, both in pixels. The sum goes
        // through SizeUtil.px2dp before it is set as the refresh header's start inset.
        int statusHeight = StatusBarUtil.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.dp_title_height);
        LoggerManager.i("statusHeight:" + statusHeight + ";dp:" + SizeUtil.px2dp(statusHeight));
        refreshLayout.setHeaderInsetStart(SizeUtil.px2dp(statusHeight));
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // Maps each SkinType name to its solution title, so partType must hold one of these names
        // to get a specific title.
        Map<String, String> titleMap = new HashMap<String, String>() {{
            put(SkinType.TYPE_SKIN_COLOR.getName(), "美白提亮护肤方案");
            put(SkinType.TYPE_SMOOTHNESS.getName(), "补水保湿护肤方案");
            put(SkinType.TYPE_SENSITIVE.getName(), "敏感肌护肤方案");
            put(SkinType.TYPE_TEXTURE.getName(), "紧致护肤方案");
            put(SkinType.TYPE_WRINKLE.getName(), "皱纹护肤方案");
            put(SkinType.TYPE_SKIN_SPOT.getName(), "淡斑护肤方案");
            put(SkinType.TYPE_PORE.getName(), "毛孔粗大护肤方案");
            put(SkinType.TYPE_BLACK_HEAD.getName(), "祛黑头护肤方案");
        }};
        // Falls back to the string resource when partType is empty or has no entry, for example a
        // part type outside these eight.
        String mainTitle = getString(R.string.skin_solution_activity_title);
        if (!TextUtils.isEmpty(partType)) {
            String m = titleMap.get(partType);
            if (!TextUtils.isEmpty(m)) {
                mainTitle = m;
            }
        }
        // The bar gets the shared colorDrawableTitle, so the colour and alpha set on that drawable
        // are what the bar shows.
        titleBarView.setLeftTextDrawable(R.drawable.ic_back_black)
                .setStatusBarLightMode(true)
                .setBgDrawable(colorDrawableTitle)
                .setDividerVisible(false)
                .setLeftTextDrawableWidth(TitleBarView.dip2px(25f))
                .setLeftTextDrawableHeight(TitleBarView.dip2px(25f))
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back icon goes through the activity's onBackPressed, the same path
                        // as the system back key.
                        SkinSolutionFragment.this.getActivity().onBackPressed();
                    }
                })
                .setTitleMainText(mainTitle);
    }

    private void onClickedProductLike(SoluProductEntity product, View productLikeView) {
        // A null product has no liked state to read, so the tap is ignored.
        if (product == null) {
            return;
        }
        // The current liked flag chooses the call: a liked product is unliked, and any other
        // product is liked.
        if (product.getLiked()) {
            ApiRepository.getInstance().solutionProductUnlike(product.getId())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<SoluProductEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("操作失败");
                        }

                        @Override
                        public void _onNext(BaseEntity<SoluProductEntity> responseEntity) {
                            if (responseEntity.getCode() == HttpBusinessCode.CODE_20000.code) {
                                ToastUtil.show("操作成功");
                                product.setLiked(false);
                                int likeCount = product.getLikedCount();
                                // The count is decremented before the check, so 5 becomes 4. A
                                // count of 0 becomes -1 and is stored as 0, so it never goes below
                                // zero.
                                product.setLikedCount(--likeCount >= 0 ? likeCount : 0);

                                // A copy carrying the tapped view is passed to
                                // PubFuncUtil.refreshZhongcaoUI, so that call gets both the new
                                // state and the view to update.
                                SoluProductEntityV productEntityV = SoluProductEntityV.cloneFromSoluProductEntity(product);
                                productEntityV.setMySolutionProductView(productLikeView);
                                PubFuncUtil.refreshZhongcaoUI(productEntityV);
                            } else {
                                ToastUtil.show("操作失败");
                            }
                        }
                    });
        } else {
            ApiRepository.getInstance().solutionProductLike(product.getId())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<SoluProductEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("操作失败");
                        }

                        @Override
                        public void _onNext(BaseEntity<SoluProductEntity> responseEntity) {
                            if (responseEntity.getCode() == HttpBusinessCode.CODE_20000.code) {
                                ToastUtil.show("操作成功");
                                product.setLiked(true);
                                int likeCount = product.getLikedCount();
                                // Liking adds one with no upper bound, so 5 becomes 6.
                                product.setLikedCount(++likeCount);

                                SoluProductEntityV productEntityV = SoluProductEntityV.cloneFromSoluProductEntity(product);
                                productEntityV.setMySolutionProductView(productLikeView);
                                PubFuncUtil.refreshZhongcaoUI(productEntityV);
                            } else {
                                ToastUtil.show("操作失败");
                            }
                        }
                    });
        }
    }

    private void onClickedProjectLike(SoluProductEntity product, View likeView) {
        // This handler makes only a like call. On success it always sets liked to true and
        // restyles the tapped view when one was passed.
        ApiRepository.getInstance().solutionProjectLike(product.getId())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<SoluProductEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        ToastUtil.show("操作失败");
                    }

                    @Override
                    public void _onNext(BaseEntity<SoluProductEntity> responseEntity) {
                        if (responseEntity.getCode() == HttpBusinessCode.CODE_20000.code) {
                            ToastUtil.show("你的需求小度已收到，程序员快马加鞭研发中~");
                            product.setLiked(true);
                            if (likeView != null) {
                                likeView.setBackgroundResource(R.drawable.bg_button_text_7);
                            }
                        } else {
                            ToastUtil.show("操作失败");
                        }
                    }
                });
    }

    private void handleLike(boolean isLike, String id) {
        // isLike is the state the user asked for: true sends the like call and false sends the
        // unlike call.
        if (isLike) {
            ApiRepository.getInstance().solutionTopicReplyLike(id).compose(this.<BaseEntity<TopicReplyItemEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<TopicReplyItemEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("操作失败");
                            // On a failed call the row is set back to the opposite of the
                            // requested state through revertLikeState.
                            revertLikeState(true, id);
                        }

                        @Override
                        public void _onNext(@NonNull BaseEntity<TopicReplyItemEntity> responseEntity) {
                            if (ResponseUtil.getResponseResult(responseEntity) != null) {
                                ToastUtil.show("操作成功");
                                // Only after the server returns a result does applyLikeState
                                // change the liked flag and the count.
                                applyLikeState(true, id);
                            } else {
                                ToastUtil.show("操作失败");
                                revertLikeState(true, id);
                            }
                        }
                    });
        } else {
            ApiRepository.getInstance().solutionTopicReplyUnlike(id).compose(this.<BaseEntity<TopicReplyItemEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<TopicReplyItemEntity>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            ToastUtil.show("操作失败");
                            revertLikeState(false, id);
                        }

                        @Override
                        public void _onNext(@NonNull BaseEntity<TopicReplyItemEntity> responseEntity) {
                            if (ResponseUtil.getResponseResult(responseEntity) != null) {
                                ToastUtil.show("操作成功");
                                applyLikeState(false, id);
                            } else {
                                ToastUtil.show("操作失败");
                                revertLikeState(false, id);
                            }
                        }
                    });
        }
    }

    /**
     * Finds the first reply whose id matches case-insensitively, sets liked to the opposite of
     * isLike and redraws that row. The like count is left unchanged. If no reply matches, nothing
     * changes. position is an index into the adapter's data list.
     */
    void revertLikeState(boolean isLike, String id) {
        List<TopicReplyItemEntity> entityList = mAdapter.getData();
        int position = 0;
        for (int i = 0; i < entityList.size(); i++) {
            TopicReplyItemEntity replyEntity = entityList.get(i);
            if (replyEntity.getId().equalsIgnoreCase(id)) {
                position = i;
                replyEntity.setLiked(!isLike);
                mAdapter.refreshNotifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * Works like revertLikeState, but sets liked to isLike and adjusts the count. Liking turns 3
     * into 4. Unliking turns 3 into 2, and turns 0 into -1, which is stored as 0. Only the first
     * matching reply is updated.
     */
    void applyLikeState(boolean isLike, String id) {
        List<TopicReplyItemEntity> entityList = mAdapter.getData();
        int position = 0;
        for (int i = 0; i < entityList.size(); i++) {
            TopicReplyItemEntity replyEntity = entityList.get(i);
            if (replyEntity.getId().equalsIgnoreCase(id)) {
                position = i;
                replyEntity.setLiked(isLike);
                int likeCount = replyEntity.getLikedCount();
                if (isLike) {
                    likeCount = ++likeCount;
                    replyEntity.setLikedCount(likeCount);
                } else {
                    likeCount = --likeCount;
                    replyEntity.setLikedCount(likeCount >= 0 ? likeCount : 0);
                }
                mAdapter.refreshNotifyItemChanged(position);
                break;
            }
        }
    }
}
