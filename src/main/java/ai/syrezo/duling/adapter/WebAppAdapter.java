/*
 * Lays out web app entries as a three-column grid, each cell a RadiusTextView with the title and a
 * top icon. Horizontal margins depend on the column, taken as position modulo 3. Bottom margins
 * depend on how many items fill the final row. Vertical padding is worked out once in the
 * constructor from the screen width and reused for every cell.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.WebAppEntity;

import android.view.ViewGroup;

import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WebAppAdapter extends BaseQuickAdapter<WebAppEntity, BaseViewHolder> {
    private int mPadding;
    private int mPaddingTop;

    public WebAppAdapter() {
        super(R.layout.item_web_app);
        mPadding = App.getContext().getResources().getDimensionPixelSize(R.dimen.dp_margin_item);
        // Example: screen 1080px, mPadding 30px, 54dp equal to 162px: (1080 - 120) / 3 = 320, then
        // (320 - 162 - 30) / 2 = 64px of top and bottom padding. Integer division drops
        // remainders.
        mPaddingTop = ((SizeUtil.getScreenWidth() - mPadding * 4) / 3 - SizeUtil.dp2px(54) - mPadding) / 2;
    }

    @Override
    protected void convert(BaseViewHolder holder, WebAppEntity item) {
        int rule = holder.getAdapterPosition() % 3;//布局样式
        int size = getData().size();
        int lastCount = size % 3;
        // The root of item_web_app must be a RadiusTextView, or this cast throws.
        RadiusTextView tvWeb = (RadiusTextView) holder.itemView;
        tvWeb.setText(item.title);
        tvWeb.getDelegate()
                .setTopDrawable(item.icon)
                .init();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (params != null) {
            params.topMargin = mPadding;//上边距固定
            // Column 0 gets a full left margin and column 2 a full right one; inner sides get
            // half, so neighbouring cells are mPadding apart.
            params.leftMargin = rule == 0 ? mPadding : mPadding / 2;
            params.rightMargin = rule == 2 ? mPadding : mPadding / 2;
            // Traced: size 6 gives mPadding at positions 3 and 5; size 7 at positions 5 and 6;
            // size 8 only at position 7; every other position gets 0.
            params.bottomMargin = holder.getAdapterPosition() == size - 1
                    || lastCount == 1 && holder.getAdapterPosition() == getData().size() - 2
                    || lastCount == 0 && holder.getAdapterPosition() == getData().size() - 3 ? mPadding : 0;
        }
        holder.itemView.setPadding(mPadding, mPaddingTop, mPadding, mPaddingTop);
    }
}
