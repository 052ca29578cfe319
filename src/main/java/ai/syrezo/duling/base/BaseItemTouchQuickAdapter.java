/*
 * Quick-adapter base that also receives item-touch callbacks. A drag move reorders the backing
 * list and notifies the RecyclerView. A swipe does nothing unless a subclass overrides
 * onItemSwiped.
 */
package ai.syrezo.duling.base;

import ai.syrezo.duling.touch.ItemTouchHelperAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseItemTouchQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements ItemTouchHelperAdapter {


    public BaseItemTouchQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);

        // A null list becomes an empty ArrayList, so getData() always has a list to add to and
        // remove from.
        if(data==null){
            mData = new ArrayList<>();
        }else {
            mData = data;
        }
        // Zero means no layout was given, so the value set by the superclass is left alone.
        if(layoutResId!=0) {
            mLayoutResId = layoutResId;
        }
    }

    public BaseItemTouchQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }
    public BaseItemTouchQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Example: with list [A,B,C], a move 0→2 removes A to give [B,C], then inserts at 2 to
        // give [B,C,A].
        if(fromPosition>=0 && toPosition>=0
                && toPosition<getData().size()) {
            // Removing and reinserting the item keeps the list order in step with the notified
            // move.
            getData().add(toPosition, getData().remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemSwiped(int position) {
    }

}
