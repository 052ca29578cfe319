package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.content.Context;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Load-more row of the skin change list. The list comes in one piece, so the row mostly shows its
 * end state: a note under the last chart.
 */
public class SkinChangeLoadMoreView extends LoadMoreView {

    /**
     * The context is not used; the layout ids below are all the row needs.
     */
    public SkinChangeLoadMoreView(Context context) {
    }

    @Override
    public int getLayoutId() {
        // This layout must hold the three ids below; the base class shows one of them per state.
        return R.layout.layout_skin_change_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_skin_change_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_skin_change_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_skin_change_load_end;
    }
}
