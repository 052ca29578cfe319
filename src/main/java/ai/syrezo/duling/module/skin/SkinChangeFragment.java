/*
 * Lists a user's skin change records, with a row of tabs above it holding one tab per record,
 * named after that record. loadData fetches the records for the current user, builds the tabs,
 * fills the list from a single response, then ends load-more. An error or a null result shows the
 * error layout, and an empty list shows the empty layout. initView links the two views: scrolling
 * moves the tab indicator to the first visible row, and picking a tab scrolls that row to the top.
 * Visibility changes start and end a page-time statistic.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.SkinChangeAdapter;
import ai.syrezo.duling.entity.SkinChangeEntity;
import ai.syrezo.duling.entity.SkinChangeItemEntity;
import ai.syrezo.duling.module.skin.view.SkinChangeLoadMoreView;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.UserInfoManager;
import ai.syrezo.duling.widget.LinearDividerItemDecoration;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;

public class SkinChangeFragment extends FastRefreshLoadFragment<SkinChangeItemEntity> {

    @BindView(R.id.tl_skinChangeNames)
    TabLayout slidingTabLayout;

    LinearLayoutManager layoutManager;

    public static SkinChangeFragment newInstance() {
        Bundle args = new Bundle();
        SkinChangeFragment fragment = new SkinChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tabs are rebuilt from scratch in list order, so tab i names the same record as row i of the
     * list filled from the same entity. Null or empty input hides the tab row instead.
     */
    private void initTitleSlidingTab(SkinChangeEntity info) {

        if (null == info || null == info.getList() || info.getList().size() == 0) {
            slidingTabLayout.setVisibility(View.GONE);
            return;
        }
        slidingTabLayout.setVisibility(View.VISIBLE);
        slidingTabLayout.removeAllTabs();
        for (SkinChangeItemEntity skinChangeItem : info.getList()) {
            slidingTabLayout.addTab(slidingTabLayout.newTab().setText(skinChangeItem.getName()));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_skin_change;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new SkinChangeAdapter();
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        return new SkinChangeLoadMoreView(getContext());
    }

    @Override
    public boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public void initView(Bundle state) {

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The divider is given 40 dp converted to pixels.
        mRecyclerView.addItemDecoration(new LinearDividerItemDecoration(SizeUtil.dp2px(40f)));
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // If scrolling leaves row 3 as the first visible row, the indicator moves to tab
                // 3; the row position is used as the tab index unchanged.
                int position = layoutManager.findFirstVisibleItemPosition();
                slidingTabLayout.setScrollPosition(position, 0.0f, true);
            }
        });

        slidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Offset 0 puts the chosen row at the top of the list. Reselecting a tab does the
                // same, so tapping the current tab jumps back to its row.
                layoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                layoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }
        });

        // The adapter's load animation is turned off only when the delegate and its adapter exist.
        if (mFastRefreshLoadDelegate != null) {
            BaseQuickAdapter mAdapter = mFastRefreshLoadDelegate.mAdapter;
            if (mAdapter != null) {
                mAdapter.closeLoadAnimation();
            }
        }

    }

    /**
     * The request uses the current user's id. bindUntilEvent disposes the subscription on fragment
     * destroy, so no callback reaches a destroyed view.
     */
    @Override
    public void loadData(final int page) {

        // 查询皮肤变化记录
        ApiRepository.getInstance()
            .skinChange(UserInfoManager.getInstance().getUserEntity().getId())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(new FastObserver<BaseEntity<SkinChangeEntity>>() {

                @Override
                public void _onError(Throwable e) {
                    super._onError(e);
                    mRefreshLayout.finishRefresh();
                    mStatusManager.showErrorLayout();
                }

                @Override
                public void _onNext(BaseEntity<SkinChangeEntity> data) {

                    SkinChangeEntity entity = ResponseUtil.getResponseResult(data);
                    // Tabs are built before the null and empty checks, and initTitleSlidingTab
                    // hides them in both of those cases.
                    initTitleSlidingTab(entity);

                    mRefreshLayout.finishRefresh();
                    if (entity == null) {
                        mStatusManager.showErrorLayout();
                        return;
                    }

                    if (entity.getList() == null || entity.getList().size() == 0) {
                        mStatusManager.showEmptyLayout();
                        return;
                    }

                    mStatusManager.showSuccessLayout();
                    mFastRefreshLoadDelegate.mAdapter.setNewData(entity.getList());
                    // loadMoreEnd right after setNewData tells the adapter there are no further
                    // pages, since one response carries the whole list.
                    mFastRefreshLoadDelegate.mAdapter.loadMoreEnd();

                }
            });

    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            // Start and end use the same key, so each visible period is recorded as a pair.
            ZMStatManager.getInstance().setPageStart("skinhistory_trend_avgreadtime");
        } else {
            ZMStatManager.getInstance().setPageEnd("skinhistory_trend_avgreadtime");
        }
    }

}
