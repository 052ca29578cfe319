package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by a registry): the load-more row a
 * BaseQuickAdapter uses when none was set. It has no layout resource and builds its three state
 * views in code: a spinner with "loading", a "failed, tap to retry" text and a "no more data" text.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    private final int mLoadingId = View.generateViewId();
    private final int mFailId = View.generateViewId();
    private final int mEndId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        int height = Math.round(40 * context.getResources().getDisplayMetrics().density);
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(mLoadingId);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        int size = height / 2;
        loading.addView(progress, new LinearLayout.LayoutParams(size, size));
        loading.addView(text(context, "正在加载..."));
        row.addView(loading, matchParent());

        TextView fail = text(context, "加载失败，请点我重试");
        fail.setId(mFailId);
        row.addView(fail, matchParent());

        TextView end = text(context, "没有更多数据");
        end.setId(mEndId);
        row.addView(end, matchParent());
        return row;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Built in code, so there is no layout resource. */
    @Override
    public int getLayoutId() {
        // 0 names no layout, so inflating it in LoadMoreView.createView would fail; createView
        // here must stay overridden. The library's SimpleLoadMoreView returns a real layout
        // resource.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return mLoadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return mFailId;
    }

    @Override
    protected int getLoadEndViewId() {
        return mEndId;
    }
}
