package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.1.x (not served by a registry): the view a RefreshLayout shows
 * above its content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The pull grew or shrank: percent is the pulled distance over the header height (1 or more releases into a refresh). */
    void onPulling(float percent);

    /** A refresh started. */
    void onRefreshing();

    /** The refresh ended and the header goes back up. */
    void onFinish();
}
