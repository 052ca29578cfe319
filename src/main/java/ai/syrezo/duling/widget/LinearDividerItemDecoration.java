/*
 * Adds interval pixels of space above every item except position 0, so gaps appear only between
 * items and the first item stays flush with the top of the list.
 */
package ai.syrezo.duling.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 列表分割
 */

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int interval;

    public LinearDividerItemDecoration(int interval) {
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

         int position = parent.getChildPosition(view);
         if (position != 0) {
             outRect.top = interval;
         }
    }

}
