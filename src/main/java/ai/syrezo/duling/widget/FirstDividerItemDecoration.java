/*
 * Adds interval pixels of space above the item at position 0 only, so the list gets a leading gap
 * while the later items sit flush against each other.
 */
package ai.syrezo.duling.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FirstDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int interval;

    public FirstDividerItemDecoration(int interval) {
        this.interval = interval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

         int position = parent.getChildPosition(view);
         if (position == 0) {
             outRect.top = interval;
         }
    }

}
