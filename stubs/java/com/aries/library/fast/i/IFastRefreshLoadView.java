// Stand-in for the FastLib fork (not served by a registry): the hooks of a refresh / load-more
// list screen (FastRefreshLoadFragment, FastRefreshLoadActivity) that delegate.FastRefreshLoadDelegate
// calls while wiring it up. Pull-to-refresh calls onRefresh, reaching the list end calls
// onLoadMoreRequested.
package com.aries.library.fast.i;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public interface IFastRefreshLoadView<T> extends OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** The list adapter, or null for a screen without a list. */
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    default boolean isRefreshEnable() {
        return true;
    }

    default boolean isLoadMoreEnable() {
        return true;
    }

    /** The load-more row; null keeps the adapter's own. */
    LoadMoreView getLoadMoreView();

    default void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }

    /** Last chance to change the status layouts before they are built. */
    default void setMultiStatusView(StatusLayoutManager.Builder builder) {
    }

    /** The view the status layouts stand in for; null means the list (or the refresh layout). */
    default View getMultiStatusContentView() {
        return null;
    }

    /** The view to pull to refresh (wrapped in a SmartRefreshLayout when it is none); null means the layout's own. */
    default View getContentView() {
        return null;
    }

    default void setRefreshLayout(SmartRefreshLayout refreshLayout) {
    }
}
