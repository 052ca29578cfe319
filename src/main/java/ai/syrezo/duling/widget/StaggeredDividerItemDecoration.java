package ai.syrezo.duling.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing between the cards of a staggered grid: interval pixels between neighbouring columns
 * and below every card. Full-span rows (header, footer, load more) get no spacing. The outer
 * edges get none either; the list's own padding gives them theirs.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int interval;

    public StaggeredDividerItemDecoration(Context context, int interval) {
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            // Outside a staggered grid, every item just gets the gap below it.
            outRect.set(0, 0, 0, interval);
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Example with three columns and interval 30: column 0 gets 0 left and 20 right, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each pair of neighbours is 30 apart, and every
        // column gives up 20.
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = params.getSpanIndex();
        if (column < 0) {
            // Not laid out yet; the next layout pass asks again.
            column = 0;
        }
        // Each column gives up the same width in total, and neighbours are interval apart:
        // with two columns the left one gets interval / 2 on its right, the right one on its left.
        outRect.left = column * interval / spanCount;
        outRect.right = interval - (column + 1) * interval / spanCount;
        outRect.top = 0;
        outRect.bottom = interval;
    }
}
