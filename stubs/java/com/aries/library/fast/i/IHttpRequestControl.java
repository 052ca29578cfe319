// Stand-in for the FastLib fork (not served by a registry): what a paged list screen hands to
// manager.HttpRequestControl so that a request's result can be put on screen.
package com.aries.library.fast.i;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public interface IHttpRequestControl {

    /** The refresh layout to finish, or null. */
    RefreshLayout getRefreshLayout();

    /** The list adapter the page goes into, or null. */
    BaseQuickAdapter getAdapter();

    /** The status layouts (empty / error / content), or null. */
    StatusLayoutManager getStatusLayoutManager();

    /** The page that was requested; HttpRequestControl.DEFAULT_PAGE is the first one. */
    int getCurrentPage();
}
