// Stand-in for the FastLib fork (not served by a registry): puts the result of a paged list request
// on screen. A first page replaces the list, a later page is appended; the load-more row is
// reset or marked as the end by hasNext; the refresh is finished; an empty first page shows the
// empty layout, unless the adapter shows its own empty view (with its header row when
// setHeaderAndEmpty), any other result the content. A failed first page shows the error layout
// (when the list is empty), a failed later page marks the load-more row as failed.
package com.aries.library.fast.manager;

import com.aries.library.fast.i.IHttpRequestControl;
import com.aries.library.fast.i.OnHttpRequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class HttpRequestControl {

    /** The index of the first page; pages count up from it. */
    public static final int DEFAULT_PAGE = 0;

    /**
     * @param listener passed as null by every caller; the default handling always applies
     */
    @SuppressWarnings("unchecked")
    public void httpRequestSuccess(IHttpRequestControl control, List<?> list, boolean hasNext,
                                   OnHttpRequestListener listener) {
        if (control == null) {
            return;
        }
        List<Object> data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        boolean firstPage = control.getCurrentPage() == DEFAULT_PAGE;
        RefreshLayout refreshLayout = control.getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        BaseQuickAdapter adapter = control.getAdapter();
        if (adapter != null) {
            if (firstPage) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            if (hasNext) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        StatusLayoutManager statusManager = control.getStatusLayoutManager();
        if (statusManager != null) {
            if (firstPage && data.isEmpty() && (adapter == null || adapter.getEmptyViewCount() == 0)) {
                statusManager.showEmptyLayout();
            } else {
                statusManager.showSuccessLayout();
            }
        }
    }

    public void httpRequestError(IHttpRequestControl control, Throwable e) {
        if (control == null) {
            return;
        }
        RefreshLayout refreshLayout = control.getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        BaseQuickAdapter adapter = control.getAdapter();
        if (control.getCurrentPage() == DEFAULT_PAGE) {
            // A failed refresh keeps the rows already shown; only an empty list shows the error.
            StatusLayoutManager statusManager = control.getStatusLayoutManager();
            if (statusManager != null && (adapter == null || adapter.getData().isEmpty())) {
                statusManager.showErrorLayout();
            }
        } else if (adapter != null) {
            adapter.loadMoreFail();
        }
    }
}
