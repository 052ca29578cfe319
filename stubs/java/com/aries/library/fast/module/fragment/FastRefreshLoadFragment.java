// Stand-in for the FastLib fork (not served by a registry): a fragment with a paged list.
// beforeInitView wires the refresh layout, list, adapter, load-more and status layouts through
// FastRefreshLoadDelegate; the page mDefaultPage loads the first time the fragment is shown,
// pulling to refresh loads the first page again and reaching the end of the list loads the
// next one. getIHttpRequestControl lets HttpRequestControl put a loaded page on screen.
package com.aries.library.fast.module.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.delegate.FastRefreshLoadDelegate;
import com.aries.library.fast.i.IFastRefreshLoadView;
import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.manager.HttpRequestControl;
import com.aries.library.fast.widget.FastLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class FastRefreshLoadFragment<T> extends BasisFragment implements IFastRefreshLoadView<T> {

    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected StatusLayoutManager mStatusManager;
    /** The page being loaded; counts up from HttpRequestControl.DEFAULT_PAGE. */
    protected int mDefaultPage = HttpRequestControl.DEFAULT_PAGE;
    protected int mDefaultPageSize = 10;
    protected FastRefreshLoadDelegate<T> mFastRefreshLoadDelegate;

    private final IHttpRequestControl mHttpRequestControl = new IHttpRequestControl() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return mRefreshLayout;
        }

        @Override
        public BaseQuickAdapter getAdapter() {
            return mFastRefreshLoadDelegate == null ? null : mFastRefreshLoadDelegate.mAdapter;
        }

        @Override
        public StatusLayoutManager getStatusLayoutManager() {
            return mStatusManager;
        }

        @Override
        public int getCurrentPage() {
            return mDefaultPage;
        }
    };

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // A new view starts with an empty list, so it loads from the first page.
        mDefaultPage = HttpRequestControl.DEFAULT_PAGE;
        mFastRefreshLoadDelegate = new FastRefreshLoadDelegate<>(mContentView, this);
        mRefreshLayout = mFastRefreshLoadDelegate.mRefreshLayout;
        mRecyclerView = mFastRefreshLoadDelegate.mRecyclerView;
        mStatusManager = mFastRefreshLoadDelegate.mStatusManager;
    }

    @Override
    protected void loadData() {
        loadData(mDefaultPage);
    }

    public IHttpRequestControl getIHttpRequestControl() {
        return mHttpRequestControl;
    }

    /** Requests the page; the result goes to HttpRequestControl with getIHttpRequestControl(). */
    public abstract void loadData(int page);

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mDefaultPage = HttpRequestControl.DEFAULT_PAGE;
        loadData(mDefaultPage);
    }

    @Override
    public void onLoadMoreRequested() {
        mDefaultPage++;
        loadData(mDefaultPage);
    }

    @Override
    public LoadMoreView getLoadMoreView() {
        return new FastLoadMoreView(mContext).getBuilder().build();
    }
}
