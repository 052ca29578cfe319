// Stand-in for the FastLib fork (not served by a registry): the library's load-more row for BRVAH
// lists (layout fast_layout_load_more: a spinner with "loading", "failed, tap to retry" and "no
// more data"), built with new FastLoadMoreView(context).getBuilder().build().
package com.aries.library.fast.widget;

import android.content.Context;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import ai.syrezo.duling.R;

public class FastLoadMoreView {

    /**
     * @param context the screen's context; the row itself is inflated in the list's context
     */
    public FastLoadMoreView(Context context) {
    }

    public Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {

        public LoadMoreView build() {
            return new LoadMoreView() {
                @Override
                public int getLayoutId() {
                    return R.layout.fast_layout_load_more;
                }

                @Override
                protected int getLoadingViewId() {
                    return R.id.fast_load_more_loading;
                }

                @Override
                protected int getLoadFailViewId() {
                    return R.id.fast_load_more_fail;
                }

                @Override
                protected int getLoadEndViewId() {
                    return R.id.fast_load_more_end;
                }
            };
        }
    }
}
