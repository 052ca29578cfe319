/*
 * Spaces out the items of a StaggeredGridLayoutManager list. Every item except adapter position 0
 * gets interval pixels above it and on its left, and the item at position 0 gets no offset, so it
 * lines up with the list's top edge.
 */
package ai.syrezo.duling.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView 列表分割
 */
public class DetailDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int interval;
    private final int count = 2; // 列数

    public DetailDividerItemDecoration(Context context, int interval) {
        this.context = context;
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // The cast requires the RecyclerView to use StaggeredGridLayoutManager; any other layout
        // params throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = p.getSpanIndex();

        // A view being removed can report NO_POSITION (-1), which is not 0, so it still receives
        // both offsets.
        int position = p.getViewAdapterPosition();
        // item顶部和顶部与listview一致
        if (position == 0) return;

        // 先确定高度
        outRect.top = interval;
        // 确定左边距
        outRect.left = interval;
    }

}
