// Stand-in for the FastLib fork (not served by a registry): wires a paged list screen. It finds
// the SmartRefreshLayout (the host's getContentView(), else id smartLayout_rootFastLib, else the
// first one in the layout; a view that is none is wrapped in a new one) and the RecyclerView
// (id rv_contentFastLib, else the first one), puts the host's adapter on the list with item
// clicks, the load-more row and listener, sets the refresh listener and builds the status
// layouts around getMultiStatusContentView() (else the list). Tapping the error (or empty)
// layout reloads the first page.
package com.aries.library.fast.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.i.IFastRefreshLoadView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import ai.syrezo.duling.R;

public class FastRefreshLoadDelegate<T> {

    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public StatusLayoutManager mStatusManager;
    public BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private final IFastRefreshLoadView<T> mView;

    public FastRefreshLoadDelegate(View rootView, IFastRefreshLoadView<T> view) {
        mView = view;
        mRecyclerView = find(rootView, R.id.rv_contentFastLib, RecyclerView.class);
        mRefreshLayout = findRefreshLayout(rootView, view.getContentView());
        mAdapter = view.getAdapter();
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout();
    }

    /** Turns the list's load-more row on or off. */
    public void setLoadMore(boolean enable) {
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(enable);
        }
    }

    private SmartRefreshLayout findRefreshLayout(View rootView, View contentView) {
        View target = contentView;
        if (target == null) {
            SmartRefreshLayout found = find(rootView, R.id.smartLayout_rootFastLib, SmartRefreshLayout.class);
            if (found != null) {
                return found;
            }
            target = mRecyclerView != null ? mRecyclerView : rootView;
        }
        if (target instanceof SmartRefreshLayout) {
            return (SmartRefreshLayout) target;
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            return null;
        }
        // Puts a refresh layout where the view stands, with the view inside it.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(target.getContext());
        refreshLayout.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(refreshLayout, index, params);
        return refreshLayout;
    }

    private void initRefreshLayout() {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setEnableRefresh(mView.isRefreshEnable());
        mRefreshLayout.setOnRefreshListener(mView);
        mView.setRefreshLayout(mRefreshLayout);
    }

    private void initRecyclerView() {
        if (mRecyclerView == null || mAdapter == null) {
            return;
        }
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> mView.onItemClicked(mAdapter, view, position));
        if (mView.isLoadMoreEnable()) {
            LoadMoreView loadMoreView = mView.getLoadMoreView();
            if (loadMoreView != null) {
                mAdapter.setLoadMoreView(loadMoreView);
            }
            mAdapter.setOnLoadMoreListener(mView, mRecyclerView);
        }
    }

    private void initStatusLayout() {
        View contentView = mView.getMultiStatusContentView();
        if (contentView == null) {
            contentView = mRecyclerView != null ? mRecyclerView : mRefreshLayout;
        }
        if (contentView == null) {
            return;
        }
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(contentView)
                .setDefaultLoadingText(R.string.fast_multi_loading)
                .setEmptyLayout(R.layout.fast_layout_defalut_empty)
                .setErrorLayout(R.layout.fast_layout_defalut_error)
                .setErrorClickViewID(R.id.tv_networkReload)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        reload();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        reload();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {
                        reload();
                    }
                });
        mView.setMultiStatusView(builder);
        mStatusManager = builder.build();
    }

    private void reload() {
        mStatusManager.showLoadingLayout();
        if (mRefreshLayout != null) {
            mView.onRefresh(mRefreshLayout);
        }
    }

    /** The view with this id when it has the type, else the first view of the type in root. */
    private static <V extends View> V find(View root, int id, Class<V> type) {
        View view = root.findViewById(id);
        return type.isInstance(view) ? type.cast(view) : findByType(root, type);
    }

    private static <V extends View> V findByType(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
