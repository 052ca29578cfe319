/*
 * A horizontally scrolling tab bar of icon-and-title items that can only be created through the
 * nested Builder, which copies its pixel sizes, colors and listener into a new instance and then
 * calls initView to add the inner horizontal LinearLayout. setData stores the item list and a
 * start index, notifyDataChanged rebuilds one ItemView per entity, and a posted runnable scrolls
 * to that index after layout. Taps and selectNextTabByGesture both go through updateItemStyle,
 * which deactivates every ItemView, activates the chosen one, records selectedItem and scrolls so
 * the neighbouring item stays visible. The listener gets onItemSelected for a new choice and
 * onItemReSelected for a tap on the current one.
 */
package ai.syrezo.duling.module.eyebrow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class ScrollerBarLayout<T> extends HorizontalScrollView {

    /**
     * One bar item: a null drawable means no icon is built, a null title means no text, a null
     * flag means no corner badge and a narrower item, and a null mask means no overlay when
     * selected; attachData is returned untouched inside listener callbacks.
     */
    public static class ItemEntity<T> {
        String title;
        Drawable drawable;
        Drawable selectDrawable;
        Drawable maskDrawable;
        Drawable flagDrawable;
        T attachData;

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

        /**
         * Leaves maskDrawable and flagDrawable null, so the item gets no overlay and no corner
         * badge.
         */
        public ItemEntity(String t, Drawable d, Drawable s, T data) {
            this.title = t;
            this.drawable = d;
            this.selectDrawable = s;
            this.attachData = data;
        }

        /**
         * Leaves maskDrawable null, so selection only swaps the icon and text style.
         */
        public ItemEntity(String t, Drawable d, Drawable s, Drawable f, T data) {
            this.title = t;
            this.drawable = d;
            this.selectDrawable = s;
            this.flagDrawable = f;
            this.attachData = data;
        }

        public ItemEntity(String t, Drawable d, Drawable s, Drawable m, Drawable f, T
                data) {
            this.title = t;
            this.drawable = d;
            this.selectDrawable = s;
            this.maskDrawable = m;
            this.flagDrawable = f;
            this.attachData = data;
        }
    }

    /**
     * Defaults are converted from dp/sp to pixels when the builder is created, while values given
     * to the setters are used directly as pixels, because the layout params and
     * setTextSize(COMPLEX_UNIT_PX) take raw pixels.
     */
    public static class Builder<T> {

        int itemSpace = SizeUtil.dp2px(24);
        int textImageSpace = SizeUtil.dp2px(6);
        int iconSize = SizeUtil.dp2px(44);
        int iconSelectSize = SizeUtil.dp2px(44);
        int flagWidth = SizeUtil.dp2px(26);
        int flagHeight = SizeUtil.dp2px(15);
        int textSize = SizeUtil.sp2px(10);
        int textSelectSize = SizeUtil.sp2px(10);
        int textColor = Color.parseColor("#9F9F9F");
        int textSelectColor = Color.parseColor("#FE5478");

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

        public Builder<T> setTextSelectColor(int textSelectColor) {
            this.textSelectColor = textSelectColor;
            return this;
        }

        public Builder<T> setTextSelectSize(int textSelectSize) {
            this.textSelectSize = textSelectSize;
            return this;
        }

        public Builder<T> setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Starts as a no-op listener so the bar can fire callbacks without null checks when
         * setListener is never called.
         */
        Listener listener = new DefaultListener();

        /**
         * The layout constructor is private, so this is the only way to obtain an instance; every
         * size and color is copied before initView, and ItemViews read them later when setData
         * builds the items.
         */
        public ScrollerBarLayout<T> toBuild(Context context) {
            ScrollerBarLayout<T> layout = new ScrollerBarLayout<>(context);
            layout.itemSpace = this.itemSpace;
            layout.textImageSpace = this.textImageSpace;
            layout.iconSize = this.iconSize;
            layout.textSize = this.textSize;
            layout.textSelectSize = this.textSelectSize;
            layout.textColor = this.textColor;
            layout.textSelectColor = this.textSelectColor;
            layout.flagWidth = this.flagWidth;
            layout.flagHeight = this.flagHeight;
            layout.listener = this.listener;
            layout.initView();
            return layout;
        }
    }

    /**
     * Ignores both callbacks; used when no listener is supplied.
     */
    private static class DefaultListener implements Listener {

        @Override
        public void onItemReSelected(ItemEntity entity) {
        }

        @Override
        public void onItemSelected(ItemEntity entity) {
        }
    }

    public interface Listener<T> {

        void onItemReSelected(ItemEntity<T> entity);

        void onItemSelected(ItemEntity<T> entity);
    }

    public static <T> ItemEntity<T> createItemEntity(String t, Drawable drawable, Drawable
            selectDrawable, Drawable flagDrawable, T data) {
        return new ItemEntity<>(t, drawable, selectDrawable, flagDrawable, data);
    }

    public static <T> ItemEntity<T> createItemEntity(String t, Drawable drawable, Drawable
            selectDrawable, T data) {
        return new ItemEntity(t, drawable, selectDrawable, data);
    }

    public static <T> ItemEntity<T> createItemEntity(String t, Drawable drawable, Drawable
            selectDrawable, Drawable maskDrawable, Drawable flagDrawable, T data) {
        return new ItemEntity(t, drawable, selectDrawable, maskDrawable, flagDrawable, data);
    }

    /**
     * setData replaces this with the caller's list reference, so later changes to that list are
     * not shown until setData is called again.
     */
    List<ItemEntity<T>> items = new ArrayList<>();

    public void setCurrentItem(int i) {

    }

    int itemSpace;
    int textImageSpace;
    int iconSize;
    int flagWidth;
    int flagHeight;
    int textSize;
    int textSelectSize;
    int textColor;
    int textSelectColor;

    LinearLayout itemContainer;
    List<ItemView> itemViews = new ArrayList<>();

    Listener listener;

    /**
     * Compared by reference with a tapped item's entity to tell a reselection from a new
     * selection.
     */
    ItemEntity selectedItem;

    /**
     * Outer frame holding a vertical column (icon box above the title) plus an optional flag image
     * pinned to its top-right corner, which overlays the column.
     */
    private class ItemView extends FrameLayout {

        LinearLayout container;
        FrameLayout iconContainer;
        ImageView icon;
        ImageView mask;
        FrameLayout.LayoutParams maskParams;
        TextView titleView;

        ItemEntity entity;

        boolean activated = false;

        public ItemView(Context context, ItemEntity entity) {
            super(context);
            this.entity = entity;

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER_HORIZONTAL);

            // With a flag the column is widened by half the flag width so the badge overhangs the
            // icon; with the defaults that is 44dp + 13dp = 57dp instead of 44dp.
            LayoutParams layoutParams = new FrameLayout.LayoutParams(entity.flagDrawable ==
                    null ? iconSize : iconSize + flagWidth / 2, FrameLayout.LayoutParams
                    .WRAP_CONTENT);
            addView(container, layoutParams);

            //设置图片
            if (entity.drawable != null) {
                iconContainer = new FrameLayout(context);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(iconSize, iconSize);
                container.addView(iconContainer, l);

                icon = new ImageView(context);
                icon.setImageDrawable(entity.drawable);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                iconContainer.addView(icon, params);
            }

            // The mask is created here but only attached to the icon box by active().
            if (entity.maskDrawable != null) {
                mask = new ImageView(context);
                mask.setImageDrawable(entity.maskDrawable);
                maskParams = new FrameLayout.LayoutParams(iconSize, iconSize);
                maskParams.gravity = Gravity.CENTER_HORIZONTAL;
            }

            if (entity.title != null) {
                titleView = new TextView(context);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout
                        .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = textImageSpace;
                titleView.setText(entity.title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(textColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                container.addView(titleView);
            }

            // Added to the outer frame rather than the column so it sits over the icon's top-right
            // corner instead of stacking below the title.
            if (entity.flagDrawable != null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(entity.flagDrawable);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(flagWidth,
                        flagHeight);
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                addView(imageView, params);
            }
        }

        /**
         * Shows the selected look: swaps in selectDrawable when one exists (otherwise the normal
         * icon stays), lays the mask over the icon, and switches the title to the selected color
         * and size.
         */
        public void active() {
            if (icon != null) {
                if (entity.selectDrawable != null) {
                    icon.setImageDrawable(entity.selectDrawable);
                }

                if (mask != null && maskParams != null && iconContainer != null) {
                    // Index 1 places the mask above the icon at index 0; the mask must be detached
                    // by unActive first, since a view can be added to only one parent.
                    iconContainer.addView(mask, 1, maskParams);
                }
            }
            if (titleView != null) {
                titleView.setTextColor(textSelectColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                 textSelectSize);
            }

            this.activated = true;
        }

        /**
         * Restores the normal icon, detaches the mask and resets the title style; updateItemStyle
         * calls this on every item before activating one.
         */
        public void unActive() {
            if (icon != null) {
                icon.setImageDrawable(entity.drawable);

                if (mask != null && maskParams != null && iconContainer != null) {
                    iconContainer.removeView(mask);
                }
            }
            if (titleView != null) {
                titleView.setTextColor(textColor);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            this.activated = false;
        }
    }

    /**
     * Gives each ItemView its own click handler; a tap on the entity already held in selectedItem
     * reports onItemReSelected, any other tap reports onItemSelected, and in both cases the
     * styling and scroll are refreshed.
     */
    private void initItemViewClick() {
        for (int i = 0; i < itemViews.size(); i++) {
            ItemView itemView = itemViews.get(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemView i = (ItemView) v;
                    if (selectedItem != null && i.entity == selectedItem) {
                        //当前就是已选项
                        listener.onItemReSelected(i.entity);
                    } else {
                        listener.onItemSelected(i.entity);
                    }
                    updateItemStyle((ItemView) v);
                }
            });
        }
    }

    /**
     * Adds the single row that holds all items and resets the lists and selection, so a new bar
     * shows nothing until setData is called.
     */
    private void initView() {
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(itemContainer, params);
        ScrollerBarLayout.this.itemViews = new ArrayList<>();
        ScrollerBarLayout.this.items = new ArrayList<>();
        ScrollerBarLayout.this.selectedItem = null;
    }

    /**
     * Rebuilds every ItemView from items, sets the gaps between them, selects the item at
     * initIndex and wires the click handlers.
     */
    private void notifyDataChanged() {
        if (itemViews == null || itemContainer == null) {
            return;
        }
        itemContainer.removeAllViews();
        itemViews.clear();
        for (int i = 0; i < items.size(); i++) {
            ItemEntity entity = items.get(i);
            ItemView itemView = new ItemView(getContext(), entity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams
                    .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The last item gets no trailing gap; a flagged item's gap shrinks by half the flag
            // width because the item itself is that much wider, e.g. defaults give 24dp - 13dp =
            // 11dp.
            if (i == items.size() - 1) {
                params.rightMargin = 0;
            } else {
                if (entity.flagDrawable != null) {
                    // 有角标的之间的itemSpace比较小
                    params.rightMargin = itemSpace - flagWidth / 2;
                } else {
                    params.rightMargin = itemSpace;
                }
            }
            itemContainer.addView(itemView, params);
            // The start item is styled and reported with onItemSelected while the list is being
            // built; because it is not yet in itemViews, getCurrentPosition in updateItemStyle
            // returns 0 and no scroll happens there. An initIndex outside the list selects
            // nothing.
            if (initIndex == i) {
                updateItemStyle(itemView);
                listener.onItemSelected(entity);
            }
            itemViews.add(itemView);
        }
        // Handlers are attached only after all views exist, since they loop over the full
        // itemViews list.
        initItemViewClick();
    }

    private ScrollerBarLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Start index for the next rebuild; setData overwrites it each time.
     */
    private int initIndex = 0;

    /**
     * 全部刷新
     *
     * @param list 条目数据源
     */
    public void setData(final List<ItemEntity<T>> list, final int index) {
        // The scroll is posted so it runs after layout, when the item positions read by
        // scrollToIndex are known.
        initIndex = index;
        this.items = list;
        notifyDataChanged();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToIndex(index);
            }
        });
    }

    /**
     * Out-of-range indexes are ignored. Example: with the row at left 0, an item at left 300px and
     * 18dp equal to 54px, the bar scrolls to 246px.
     */
    private void scrollToIndex(int i) {
        if (i < 0 || i >= itemViews.size()) {
            return;
        }
        ItemView view = itemViews.get(i);
        // Scrolls so the target item sits 18dp in from the left edge. The item's position inside
        // the scrolled content is used as the scroll position.
        int scrollOffset = itemContainer.getLeft() + view.getLeft() - SizeUtil.dp2px(18);
        smoothScrollTo(scrollOffset, 0);
    }

    /**
     * Clears every item, marks the given one selected, then nudges the scroll: the first and last
     * positions skip scrolling, otherwise the next item is pulled fully into view and, failing
     * that, the previous item.
     */
    private void updateItemStyle(ItemView itemView) {
        for (int i = 0; i < itemViews.size(); i++) {
            ItemView view = itemViews.get(i);
            view.unActive();
        }
        selectedItem = itemView.entity;
        itemView.active();

        int position = getCurrentPosition();
        if (position == 0 || position == itemViews.size() - 1) {
            return;
        }
        ItemView nextView = itemViews.get(position + 1);
        int[] inWindowLocation = new int[2];
        getLocationInWindow(inWindowLocation);
        int[] nextInWindowLocation = new int[2];
        nextView.getLocationInWindow(nextInWindowLocation);
        int scrollOffset;
        // Compares window x positions; e.g. bar at x=0 and 1080px wide, next item at x=1000 and
        // 150px wide ends at 1150, so the bar scrolls right by 70px.
        if (nextInWindowLocation[0] + nextView.getWidth() > inWindowLocation[0] + getWidth()) {
            scrollOffset = nextInWindowLocation[0] + nextView.getWidth() - (inWindowLocation[0] + getWidth());
            smoothScrollBy(scrollOffset, 0);
            return;
        }
        ItemView preView = itemViews.get(position - 1);
        int[] preInWindowLocation = new int[2];
        preView.getLocationInWindow(preInWindowLocation);
        // If the previous item starts left of the bar's edge, the negative difference scrolls left
        // just enough to show its left side.
        if (preInWindowLocation[0] < inWindowLocation[0]) {
            scrollOffset = preInWindowLocation[0] - inWindowLocation[0];
            smoothScrollBy(scrollOffset, 0);
            return;
        }

    }

    /**
     * Linear search for the active item; returns 0 when none is active, which looks the same as
     * the first item being selected.
     */
    public int getCurrentPosition() {
        for (int i = 0; i < itemViews.size(); i++) {
            ItemView itemView = itemViews.get(i);
            if (itemView.activated) {
                return i;
            }
        }
        return 0;
    }

    /**
     * isLeftScroll moves to the next item and otherwise to the previous one; returns false without
     * changing anything at either end, and always reports onItemSelected, never onItemReSelected.
     */
    public boolean selectNextTabByGesture(boolean isLeftScroll) {

        int tabCount = itemViews.size();
        int currentItem = getCurrentPosition();

        int index;
        if (isLeftScroll) {
            index = currentItem + 1;
        } else {
            index = currentItem - 1;
        }
        if (index >= 0 && index < tabCount) {
            ItemView itemView = itemViews.get(index);
            updateItemStyle(itemView);
            listener.onItemSelected(itemView.entity);
            return true;
        }
        return false;
    }
}
