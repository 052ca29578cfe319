/*
 * A centred row of a spinner, hidden except while refreshing, and a title whose text follows the
 * pull, the refresh and its end; unlike the library's header, it shows no arrow and no last-update
 * time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (not served by a registry): the classic refresh header, a
 * line of text that says "pull to refresh", "release to refresh", "refreshing" (with a spinner) and
 * "done" as the pull goes on.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar mProgress;
    private final TextView mTitle;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        addView(mProgress, progressParams);
        mTitle = new TextView(context);
        mTitle.setText("下拉可以刷新");
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onPulling(float percent) {
        mProgress.setVisibility(GONE);
        mTitle.setText(percent >= 1 ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    public void onRefreshing() {
        mProgress.setVisibility(VISIBLE);
        mTitle.setText("正在刷新...");
    }

    @Override
    public void onFinish() {
        mProgress.setVisibility(GONE);
        mTitle.setText("刷新完成");
    }
}
