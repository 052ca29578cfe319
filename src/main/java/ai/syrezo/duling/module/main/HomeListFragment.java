/*
 * Shows one tab of the home feed as a two-column staggered grid of posts, loaded page by page from
 * the recommend endpoint and filtered by the tag passed to newInstance. Tapping like in the
 * adapter goes through handleLike to the server. On success a LikeEvent is posted on EventBus, and
 * onLikeEvent then updates the matching item's flag and count. On failure or an empty result,
 * revertLikeState flips the flag back. The same tag picks which page timer onVisibleChanged runs
 * and which header double-clicks scroll this list to the top.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.HomeListAdapter;
import ai.syrezo.duling.arouter.ActionJumpUtil;
import ai.syrezo.duling.arouter.ActionRetrieveCallback;
import ai.syrezo.duling.entity.ChapterDetailEntity;
import ai.syrezo.duling.entity.HomeListItemEntity;
import ai.syrezo.duling.entity.RecommendEntity;
import ai.syrezo.duling.eventbus.HomeHeaderDblClickEvent;
import ai.syrezo.duling.eventbus.LikeEvent;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.StaggeredDividerItemDecoration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListFragment extends FastRefreshLoadFragment<HomeListItemEntity> {

    public static final String TAG = HomeListFragment.class.getSimpleName();
    /**
     * Set only in getAdapter; initView, the like helpers and the cast to HomeListAdapter all
     * assume getAdapter has already run.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Read from the "recommend_tag" argument in beforeSetContentView. It is sent with each
     * recommend request and compared case-insensitively with header events and the literal tags
     * "0", "1" and "2".
     */
    private String mTag;

    /**
     * Searches linearly for the first item whose id matches, ignoring case, and sets its liked
     * flag to the opposite of the requested state. The like count is left alone. For example, a
     * failed like (isLike true) sets liked back to false. If no item matches, nothing happens.
     */
    void revertLikeState(boolean isLike, String chapterId) {
        List<HomeListItemEntity> mData = mAdapter.getData();
        for (int i = 0; i < mData.size(); i++) {
            HomeListItemEntity entity = mData.get(i);
            if (entity.getId().equalsIgnoreCase(chapterId)) {
                entity.setLiked(!isLike);
                mAdapter.refreshNotifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 处理点赞
     */
    private void handleLike(boolean isLike, HomeListItemEntity item) {
        // Chooses likeChapter or unlikeChapter from isLike. Both are bound to DESTROY so their
        // callbacks stop once the fragment is destroyed. A non-null result posts a LikeEvent
        // carrying the id from the response; a null result or an error reverts the flag.
        if (isLike) {
            ApiRepository.getInstance().likeChapter(item.getId()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    revertLikeState(true, item.getId());
                }

                @Override
                public void _onNext(BaseEntity<ChapterDetailEntity> entity) {
                    ChapterDetailEntity result = ResponseUtil.getResponseResult(entity);
                    if (result != null) {
                        // The count changes only when this event comes back through onLikeEvent
                        // and applyLikeChange, not here.
                        EventBus.getDefault().post(new LikeEvent(true, entity.getResult().getId()));
                    } else {
                        revertLikeState(true, item.getId());
                    }
                }
            });
        } else {
            ApiRepository.getInstance().unlikeChapter(item.getId()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<BaseEntity<ChapterDetailEntity>>() {
                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    revertLikeState(false, item.getId());
                }

                @Override
                public void _onNext(BaseEntity<ChapterDetailEntity> entity) {
                    ChapterDetailEntity result = ResponseUtil.getResponseResult(entity);
                    if (result != null) {
                        EventBus.getDefault().post(new LikeEvent(false, entity.getResult().getId()));
                    } else {
                        revertLikeState(false, item.getId());
                    }
                }
            });
        }
    }

    /**
     * The key must match the one beforeSetContentView reads, so the fragment has to be created
     * here for getArguments to be non-null.
     */
    public static HomeListFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        HomeListFragment fragment = new HomeListFragment();
        bundle.putString("recommend_tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();
        mTag = getArguments().getString("recommend_tag");
    }

    @Override
    public BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> getAdapter() {
        mAdapter = new HomeListAdapter();
        return mAdapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Two vertical columns. GAP_HANDLING_NONE keeps items from being moved between columns to
        // fill gaps. Removing the item animator lets refreshNotifyItemChanged redraw a liked item
        // without a change animation.
        StaggeredGridLayoutManager mgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mgr.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getContext(), SizeUtil.dp2px(7)));
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setItemAnimator(null);
        mAdapter.closeLoadAnimation();

        // The 7dp padding on all sides matches the 7dp spacing given to the divider decoration.
        mRecyclerView.setPadding(SizeUtil.dp2px(7), SizeUtil.dp2px(7), SizeUtil.dp2px(7), SizeUtil.dp2px(7));

        ((HomeListAdapter) mAdapter).setHomeItemListener(new HomeListAdapter.HomeItemListener() {
            @Override
            public void onLikeClick(boolean isLike, HomeListItemEntity item) {
                handleLike(isLike, item);
            }
        });
    }

    @Override
    public void loadData(int page) {
        // The server page is one higher than the page passed in, so page 0 asks for server page 1.
        ApiRepository.getInstance().recommend(page + 1, mDefaultPageSize, mTag, "")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<RecommendEntity>>(getIHttpRequestControl()) {
                    @Override
                    public void _onNext(BaseEntity<RecommendEntity> entity) {
                        mStatusManager.showSuccessLayout();
                        RecommendEntity result = ResponseUtil.getResponseResult(entity);
                        // A null result is still reported as success, with an empty list and no
                        // next page, so loading stops instead of showing an error.
                        if (result == null) {
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(HomeListFragment.this.getIHttpRequestControl(), new ArrayList<>(), false, null);
                            return;
                        }
                        // A null list becomes an empty list. The response's hasNext decides
                        // whether another page may be requested.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(HomeListFragment.this.getIHttpRequestControl(), entity.getResult().getList() == null ? new ArrayList<>() : entity.getResult().getList(), entity.getResult().getHasNext(), null);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeHeaderDblClickEvent(HomeHeaderDblClickEvent homeHeaderDblClickEvent) {
        // Reacts only when the event's tab tag equals mTag, ignoring case, and scrolls to position
        // 0 only if the list is not already at the top.
        if (homeHeaderDblClickEvent == null) return;
        if (!homeHeaderDblClickEvent.getCurrentTabTag().equalsIgnoreCase(mTag)) {
            return;
        }
        if (mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() != 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<HomeListItemEntity, BaseViewHolder> adapter, View view, int position) {
        super.onItemClicked(adapter, view, position);
        // A "video" type (any case) records the video-detail stat. Any other non-empty type
        // records the article stat, and an empty type records nothing.
        String mediaType = adapter.getData().get(position).getMediaType();
        if (!TextUtils.isEmpty(mediaType)) {
            if (mediaType.equalsIgnoreCase("video")) {
                ZMStatManager.getInstance().set_kEventId_Post_List_Video_Detail_Click();
            } else {
                ZMStatManager.getInstance().set_kEventId_Post_List_Article_Detail_Click();
            }
        }

        String action = adapter.getData().get(position).getAction();
        if (TextUtils.isEmpty(action)) return;

        // Keeps the text before the first "id=" and appends this item's id. For example, "x?id=12"
        // with item id "34" becomes "x?id=34". The callback given to handleAction does nothing.
        String[] actions = action.split("id=");
        action = actions[0] + "id=" + adapter.getData().get(position).getId();
        ActionJumpUtil.handleAction(action, new ActionRetrieveCallback() {
            @Override
            public void retrieve(Postcard postcard) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeEvent event) {
        if (event == null) return;
        // Every like change, including ones confirmed by handleLike, is applied to the list here.
        applyLikeChange(event.isLike(), event.getChapterId());
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Tags "0", "1" and "2" each map to a page-timer name. The timer starts when the tab
        // becomes visible and ends when it is hidden; any other tag records nothing.
        if (isVisible) {
            if (mTag.equalsIgnoreCase("0")) {
                ZMStatManager.getInstance().setPageStart("homepage_pagetab_hot_avgreadtime");
            } else if (mTag.equalsIgnoreCase("1")) {
                ZMStatManager.getInstance().setPageStart("homepage_pagetab_skincare_avgreadtime");
            } else if (mTag.equalsIgnoreCase("2")) {
                ZMStatManager.getInstance().setPageStart("homepage_pagetab_eyebrow_avgreadtime");
            }
        } else {
            if (mTag.equalsIgnoreCase("0")) {
                ZMStatManager.getInstance().setPageEnd("homepage_pagetab_hot_avgreadtime");
            } else if (mTag.equalsIgnoreCase("1")) {
                ZMStatManager.getInstance().setPageEnd("homepage_pagetab_skincare_avgreadtime");
            } else if (mTag.equalsIgnoreCase("2")) {
                ZMStatManager.getInstance().setPageEnd("homepage_pagetab_eyebrow_avgreadtime");
            }
        }
    }

    /**
     * Updates the first item whose id matches, ignoring case. Its liked flag and count both
     * change; an unlike is clamped at zero, so a count of 0 stays 0 instead of going to -1. If no
     * item matches, nothing changes.
     */
    void applyLikeChange(boolean isLike, String chapterId) {
        List<HomeListItemEntity> mData = mAdapter.getData();
        for (int i = 0; i < mData.size(); i++) {
            HomeListItemEntity entity = mData.get(i);
            if (entity.getId().equalsIgnoreCase(chapterId)) {
                entity.setLiked(isLike);
                int likeCount = entity.getLikeCount();
                if (isLike) {
                    likeCount++;
                    entity.setLikeCount(likeCount);
                } else {
                    likeCount--;
                    entity.setLikeCount(likeCount >= 0 ? likeCount : 0);
                }
                mAdapter.refreshNotifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout refresh) {
    }
}
