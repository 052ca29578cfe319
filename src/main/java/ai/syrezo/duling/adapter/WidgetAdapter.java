/*
 * Binds widget cards showing a title and content, on an item-touch base adapter that starts with
 * an empty list. Each card gets equal left, top and right margins, a bottom margin only on the
 * final item, and its corner styling from the shared RadiusViewHelper instance.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.base.BaseItemTouchQuickAdapter;
import ai.syrezo.duling.base.BaseItemTouchViewHolder;
import ai.syrezo.duling.entity.WidgetEntity;
import ai.syrezo.duling.helper.RadiusViewHelper;

import android.view.ViewGroup;

import com.aries.ui.view.radius.RadiusRelativeLayout;

import java.util.ArrayList;

public class WidgetAdapter extends BaseItemTouchQuickAdapter<WidgetEntity, BaseItemTouchViewHolder> {
    public WidgetAdapter() {
        super(R.layout.item_widget, new ArrayList<>());
    }

    @Override
    protected void convert(BaseItemTouchViewHolder helper, WidgetEntity item) {
        helper.setText(R.id.tv_titleWidget, item.title)
                .setText(R.id.tv_contentWidget, item.content);

        int margins = helper.itemView.getResources().getDimensionPixelSize(R.dimen.dp_margin_item);
        // The parent must supply MarginLayoutParams for this cast; the margins are changed on that
        // object in place.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        // With four items only position 3 gets a bottom margin, so cards are spaced only by their
        // top margins.
        params.setMargins(margins, margins, margins, helper.getLayoutPosition() == getItemCount() - 1 ? margins : 0);
        // The root of item_widget must be a RadiusRelativeLayout, since its delegate is handed to
        // the helper for styling.
        RadiusViewHelper.getInstance().setRadiusViewAdapter(((RadiusRelativeLayout) helper.itemView).getDelegate());
    }
}
