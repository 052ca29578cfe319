/*
 * View holder that raises an item with translationZ while it is selected for a drag or swipe, and
 * lowers it when cleared.
 */
package ai.syrezo.duling.base;

import ai.syrezo.duling.touch.ItemTouchHelperViewHolder;

import android.os.Build;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseItemTouchViewHolder extends BaseViewHolder implements ItemTouchHelperViewHolder {

    public BaseItemTouchViewHolder(View view) {
        super(view);
    }

    @Override
    public void onItemClear() {
        // translationZ exists only from API 21 (Lollipop). Older devices get no elevation change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setTranslationZ(0f);
        }
    }

    @Override
    public void onItemSelectedChanged() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lifts the item 30 px above its neighbours so it stands out during the gesture.
            itemView.setTranslationZ(30f);
        }
    }
}
