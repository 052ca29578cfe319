/*
 * Shows a horizontally scrolling row of items, each an image with a title and a selection marker,
 * with at most one marked as selected. Instances come only from Builder.toBuild, which copies
 * style values and calls initView to add the inner row. setData stores the items, rebuilds one
 * ItemView per entry through notifyDataChanged, selects the starting index and posts a scroll to
 * it. Taps, gestures and setCurrentItem all go through updateItemStyle, which moves the marker and
 * nudges the scroll so the neighbors of the selection stay in view. Selection state lives in the
 * ItemView active flags and in selectedItem.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class JiancetuFooterScrollBar<T> extends HorizontalScrollView {
    LinearLayout itemContainer;
    /**
     * Entries and views share positions: notifyDataChanged builds itemViews.get(i) from
     * items.get(i).
     */
    List<ItemEntity<T>> items = new ArrayList<>();
    List<ItemView> itemViews = new ArrayList<>();

    /**
     * Set by the builder, which defaults to a no-op listener, so callbacks are made without null
     * checks.
     */
    Listener listener;
    /**
     * Entity of the last styled item; a click on it counts as a reselect.
     */
    ItemEntity<T> selectedItem;
    int itemSpace;
    /**
     * Text sizes are in pixels and are applied with COMPLEX_UNIT_PX.
     */
    int textSize;
    int selectedTextSize;
    int textColor;
    int selectedTextColor;

    /**
     * One bar entry: a title, an image given either as a URL or as a drawable, and caller data
     * carried back in listener callbacks. Whichever constructor is used leaves the other image
     * field null.
     */
    public static class ItemEntity<T> {
        String title;
        String imageUrl;
        Drawable drawable;
        Drawable maskDrawable;
        Drawable selectDrawable;

        Drawable flagDrawable;
        T attachData;

        public ItemEntity(String title, String imageUrl, T attachData) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.drawable = null;
            this.attachData = attachData;
        }

        public ItemEntity(String title, Drawable drawable, T attachData) {
            this.title = title;
            this.drawable = drawable;
            this.imageUrl = null;
            this.attachData = attachData;
        }

        public T getAttachData() {
            return attachData;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Drawable getFlagDrawable() {
            return flagDrawable;
        }

        public Drawable getMaskDrawable() {
            return maskDrawable;
        }

        public Drawable getSelectDrawable() {
            return selectDrawable;
        }

        public String getTitle() {
            return title;
        }

        public void setAttachData(T attachData) {
            this.attachData = attachData;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public void setFlagDrawable(Drawable flagDrawable) {
            this.flagDrawable = flagDrawable;
        }

        public void setMaskDrawable(Drawable maskDrawable) {
            this.maskDrawable = maskDrawable;
        }

        public void setSelectDrawable(Drawable selectDrawable) {
            this.selectDrawable = selectDrawable;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static <T> ItemEntity<T> createItemEntity(String title, String imageUrl, T attachData) {
        return new ItemEntity<>(title, imageUrl, attachData);
    }

    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable, T attachData) {
        return new ItemEntity<>(title, drawable, attachData);
    }

    private class ItemView extends FrameLayout {
        View itemRoot;
        ItemEntity<T> entity;
        boolean active = false;

        ImageView iconView;
        TextView titleView;
        View selectView;

        public ItemView(Context context, ItemEntity<T> entity) {
            super(context);
            this.entity = entity;

            // The item layout is inflated without a parent and then added to this frame at
            // wrap-content size.
            itemRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_jiancetu_banner_item, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(itemRoot, params);

            iconView = (ImageView) itemRoot.findViewById(R.id.iv_jiancetu_banner_image);
            // A drawable, if set, is loaded in preference to the image URL.
            if (entity.getDrawable() != null) {
                GlideManager.loadGranularRoundedImg(entity.getDrawable(), iconView, SizeUtil.dp2px(6), SizeUtil.dp2px(6), 0, 0);
            } else {
                GlideManager.loadGranularRoundedImg(entity.imageUrl, iconView, SizeUtil.dp2px(6), SizeUtil.dp2px(6), 0, 0);
            }

            titleView = (TextView) itemRoot.findViewById(R.id.tv_jiancetu_banner_text);
            // A null title shows as empty text.
            titleView.setText(entity.getTitle() == null ? "" : entity.getTitle());

            selectView = itemRoot.findViewById(R.id.v_jiancetu_banner_select);
        }

        /**
         * Switches to the selected text color and size, fake bold text and a visible marker. The
         * active flag set here is what getCurrentPosition reads.
         */
        public void active() {
            if (titleView != null) {
                titleView.setTextColor(selectedTextColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                titleView.getPaint().setFakeBoldText(true);
            }
            if (selectView != null) {
                selectView.setVisibility(View.VISIBLE);
            }
            active = true;
        }

        /**
         * Reverses active: normal color and size, no bold, marker hidden.
         */
        public void unActive() {
            if (titleView != null) {
                titleView.setTextColor(textColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                titleView.getPaint().setFakeBoldText(false);
            }
            if (selectView != null) {
                selectView.setVisibility(View.GONE);
            }
            active = false;
        }
    }

    /**
     * No-op callbacks used when the builder is given no listener.
     */
    private static class DefaultListener implements Listener {
        @Override
        public void onItemReSelected(ItemEntity item) {
        }

        @Override
        public void onItemSelected(ItemEntity item) {
        }
    }

    public interface Listener<T> {
        void onItemReSelected(ItemEntity<T> item);

        void onItemSelected(ItemEntity<T> item);
    }

    /**
     * Must run before setData, because notifyDataChanged returns at once while itemContainer is
     * null.
     */
    private void initView() {
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(itemContainer, params);

        items = new ArrayList<>();
        itemViews = new ArrayList<>();

        selectedItem = null;
    }

    /**
     * The constructor is private, so instances come from Builder.toBuild, which also runs
     * initView.
     */
    private JiancetuFooterScrollBar(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Collects style values, with pixel defaults. toBuild copies the item space, text sizes, text
     * colors and listener into the new bar.
     */
    public static class Builder<T> {
        int itemSpace = SizeUtil.dp2px(24);
        int textImageSpace = SizeUtil.dp2px(6);
        int iconSize = SizeUtil.dp2px(44);
        int iconSelectSize = SizeUtil.dp2px(44);
        int flagWidth = SizeUtil.dp2px(26);
        int flagHeight = SizeUtil.dp2px(15);
        int textSize = SizeUtil.sp2px(10);
        int selectedTextSize = SizeUtil.sp2px(10);
        int textColor = Color.parseColor("#9F9F9F");
        int selectedTextColor = Color.parseColor("#FE5478");
        Listener listener = new DefaultListener();

        public Builder<T> setFlagHeight(int flagHeight) {
            this.flagHeight = flagHeight;
            return this;
        }

        public Builder<T> setFlagWidth(int flagWidth) {
            this.flagWidth = flagWidth;
            return this;
        }

        public Builder<T> setIconSelectSize(int iconSelectSize) {
            this.iconSelectSize = iconSelectSize;
            return this;
        }

        public Builder<T> setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public Builder<T> setItemSpace(int itemSpace) {
            this.itemSpace = itemSpace;
            return this;
        }

        public Builder<T> setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder<T> setTextImageSpace(int textImageSpace) {
            this.textImageSpace = textImageSpace;
            return this;
        }

        public Builder<T> setTextSelectColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public Builder<T> setTextSelectSize(int selectedTextSize) {
            this.selectedTextSize = selectedTextSize;
            return this;
        }

        public Builder<T> setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public JiancetuFooterScrollBar<T> toBuild(Context context) {
            JiancetuFooterScrollBar<T> sb = new JiancetuFooterScrollBar<>(context);
            sb.itemSpace = itemSpace;

            sb.textSize = textSize;
            sb.selectedTextSize = selectedTextSize;
            sb.textColor = textColor;
            sb.selectedTextColor = selectedTextColor;

            sb.listener = listener;
            sb.initView();
            return sb;
        }
    }

    private void initItemViewClick() {
        for (int i = 0; i < this.itemViews.size(); ++i) {
            // Each click checks the clicked entity: the already selected one reports
            // onItemReSelected and any other reports onItemSelected. In both cases the bar is
            // restyled so the clicked view becomes active.
            itemViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedItem != null && ((ItemView) v).entity == selectedItem) {
                        listener.onItemReSelected(((ItemView) v).entity);
                    } else {
                        listener.onItemSelected(((ItemView) v).entity);
                    }
                    updateItemStyle(((ItemView) v));
                }
            });
        }
    }

    private void notifyDataChanged() {
        if (itemViews == null || itemContainer == null) {
            return;
        }

        // Rebuilds all item views from items, dropping the old views together with their click
        // listeners.
        itemContainer.removeAllViews();
        itemViews.clear();

        for (int i = 0; i < items.size(); ++i) {
            ItemEntity<T> entity = items.get(i);
            ItemView itemView = new ItemView(getContext(), entity);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // For example, with three items and itemSpace 7dp, item 0 gets left 18dp and right
            // 7dp, item 1 gets right 7dp, and item 2 gets right 18dp. A single item takes only the
            // first branch.
            if (i == 0) {
                params.leftMargin = SizeUtil.dp2px(18);
                params.rightMargin = itemSpace;
            } else if (i == items.size() - 1) {
                params.rightMargin = SizeUtil.dp2px(18);
            } else {
                params.rightMargin = itemSpace;
            }
            itemContainer.addView(itemView, params);
            // The starting item is styled and reported to the listener during the build. It is not
            // yet in itemViews, so updateItemStyle finds no active view, gets position 0 and skips
            // its scroll step; scrolling is left to the post in setData. An initIndex outside the
            // list selects nothing.
            if (initIndex == i) {
                updateItemStyle(itemView);
                listener.onItemSelected(entity);
            }
            itemViews.add(itemView);
        }
        // Click listeners are attached only after every view is in itemViews.
        initItemViewClick();
    }

    /**
     * Scrolls to the item's x position in the window, and for the first item subtracts the 18dp
     * leading margin. Indexes outside the views are ignored.
     */
    private void scrollToIndex(int index) {
        if (index < 0 || index >= itemViews.size()) {
            return;
        }
        ItemView newItemView = itemViews.get(index);
        int[] displayIndexXY = new int[2];
        newItemView.getLocationInWindow(displayIndexXY);
        if (index == 0) {
            smoothScrollTo(displayIndexXY[0] - SizeUtil.dp2px(18), 0);
        } else {
            smoothScrollTo(displayIndexXY[0], 0);
        }
    }

    /**
     * Deactivates every view, activates the given one and records its entity as selectedItem. For
     * a middle item it then keeps the neighbors visible. If the next item's right edge passes this
     * view's right edge, it scrolls right by the overflow; e.g. a bar at x 0 with width 1080 and a
     * next item at x 1050 with width 60 scrolls by 30. Otherwise, if the previous item starts left
     * of the bar, it scrolls left by that gap. The first and last positions skip this step.
     */
    private void updateItemStyle(ItemView itemView) {
        for (int i = 0; i < itemViews.size(); ++i) {
            itemViews.get(i).unActive();
        }
        this.selectedItem = itemView.entity;
        itemView.active();

        int index = getCurrentPosition();
        if (index == 0 || index == itemViews.size() - 1) {
            return;
        }

        ItemView newItemView = itemViews.get(index + 1);
        int[] scrollxy = new int[2];
        this.getLocationInWindow(scrollxy);
        int[] displayIndexXY = new int[2];
        newItemView.getLocationInWindow(displayIndexXY);
        if (displayIndexXY[0] + newItemView.getWidth() > scrollxy[0] + this.getWidth()) {
            smoothScrollBy(displayIndexXY[0] + newItemView.getWidth() - (scrollxy[0] + this.getWidth()), 0);
            return;
        }

        ItemView displayItemView = itemViews.get(index - 1);
        int[] firstXY = new int[2];
        displayItemView.getLocationInWindow(firstXY);
        if (firstXY[0] < scrollxy[0]) {
            smoothScrollBy(firstXY[0] - scrollxy[0], 0);
            return;
        }
    }

    /**
     * Returns the index of the first active view, or 0 when none is active or there are no views.
     */
    public int getCurrentPosition() {
        for (int i = 0; i < itemViews.size(); ++i) {
            if (itemViews.get(i).active)
                return i;
        }
        return 0;
    }

    /**
     * Moves the selection one step right or left and returns false at either end, e.g. at position
     * 0 with isNext false. Unlike setCurrentItem, it reports the new item to the listener.
     */
    public boolean selectNextTabByGesture(boolean isNext) {
        int itemSize = itemViews.size();
        int currentPos = getCurrentPosition();

        int nextPos = isNext ? currentPos + 1 : currentPos - 1;
        if (nextPos < 0 || nextPos >= itemSize) {
            return false;
        }
        ItemView nextItemView = itemViews.get(nextPos);
        updateItemStyle(nextItemView);
        listener.onItemSelected(nextItemView.entity);
        return true;
    }

    /**
     * Restyles without calling the listener. It returns false when the index is out of range or
     * equals the current position, which includes 0 when nothing is active.
     */
    public boolean setCurrentItem(int index) {
        if (index == getCurrentPosition()) {
            return false;
        }

        int itemSize = itemViews.size();
        if (index < 0 || index >= itemSize) {
            return false;
        }

        ItemView indexItemView = itemViews.get(index);
        updateItemStyle(indexItemView);
        return true;
    }

    /**
     * Starting selection that notifyDataChanged reads; setData sets it before rebuilding.
     */
    private int initIndex = 0;

    public void setData(List<ItemEntity<T>> items, int index) {
        this.initIndex = index;
        this.items = items;
        notifyDataChanged();
        // The scroll is posted to the view's message queue rather than run now, while the freshly
        // added views have not yet been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToIndex(index);
            }
        });
    }
}
