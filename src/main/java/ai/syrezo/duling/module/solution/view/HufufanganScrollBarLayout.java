/*
 * A horizontally scrolling tab strip, created through Builder. setData turns a list of ItemEntity
 * values into one ItemView each inside a horizontal LinearLayout, styles the item at initIndex as
 * active and reports it to the Listener. Clicks, selectNextTabByGesture and setCurrentItem all go
 * through updateItemStyle. It deactivates every ItemView, records selectedItem, activates the
 * chosen view and scrolls so that its neighbours show. The ItemViews' active flags decide
 * getCurrentPosition, while selectedItem is what a click compares against to tell a reselect from
 * a new selection. notifyDataChanged does nothing until initView has created the container, and
 * toBuild makes sure initView runs.
 */
package ai.syrezo.duling.module.solution.view;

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

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class HufufanganScrollBarLayout<T> extends HorizontalScrollView {

    /**
     * items is the list reference given to setData, not a copy. itemViews holds one ItemView per
     * entry in the same order and is rebuilt by notifyDataChanged.
     */
    List<ItemEntity<T>> items = new ArrayList<>();
    List<ItemView> itemViews = new ArrayList<>();

    LinearLayout flContainer;

    /**
     * The entity last passed through updateItemStyle. Clicks compare it by reference. initView
     * sets it to null, and it stays null until something is selected.
     */
    ItemEntity selectedItem;


    /**
     * Assigned only in Builder.toBuild and called without a null check, so it must be non-null
     * before setData or any click.
     */
    Listener listener;


    /**
     * Pixel values copied in by Builder.toBuild. Text sizes are applied with COMPLEX_UNIT_PX, and
     * flagWidth only affects the margins in notifyDataChanged.
     */
    int itemSpace;
    int textSize;
    int textSelectSize;
    int textColor;
    int textSelectColor;
    int flagWidth;
    /**
     * The index styled and reported as selected when setData rebuilds. An index outside the list
     * selects nothing, and scrollToIndex ignores it.
     */
    private int initIndex = 0;


    /**
     * Each overload forwards to the matching ItemEntity constructor. The values an overload does
     * not take stay null.
     */
    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable,
                                                     Drawable selectDrawable,
                                                     T attachData, boolean showFengexian) {
        return new ItemEntity<>(title, drawable, selectDrawable, attachData, showFengexian);
    }

    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable,
                                                     Drawable selectDrawable,
                                                     Drawable flagDrawable, T attachData) {

        return new ItemEntity<>(title, drawable, selectDrawable, flagDrawable, attachData);
    }

    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable,
                                                     Drawable selectDrawable,
                                                     Drawable maskDrawable,
                                                     Drawable flagDrawable, T attachData) {

        return new ItemEntity<>(title, drawable, selectDrawable, maskDrawable, flagDrawable, attachData);
    }


    /**
     * Attaches one listener per current ItemView. A click on the view whose entity is selectedItem
     * (same reference) reports onItemReSelected, and any other click reports onItemSelected.
     * Either way the clicked view is then restyled and its neighbours are scrolled into view.
     */
    private void initItemViewClick() {

        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedItem != null) {
                        ItemView itemView = (ItemView) v;
                        if (itemView.entity == selectedItem) {
                            listener.onItemReSelected(itemView.entity);
                        } else {
                            listener.onItemSelected(((ItemView) v).entity);
                        }
                    } else {
                        listener.onItemSelected(((ItemView) v).entity);
                    }
                    updateItemStyle((ItemView) v);
                }
            });
        }
    }

    /**
     * Creates the LinearLayout that becomes this HorizontalScrollView's single scrolled child, and
     * starts with empty lists and no selection.
     */
    private void initView() {

        flContainer = new LinearLayout(getContext());
        flContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(flContainer, params);
        itemViews = new ArrayList<>();
        items = new ArrayList<>();
        selectedItem = null;

    }

    /**
     * Drops every old view and builds one per entity. It returns early until initView has created
     * the container.
     */
    private void notifyDataChanged() {

        if (itemViews == null || flContainer == null) {
            return;
        }

        flContainer.removeAllViews();
        itemViews.clear();

        for (int i = 0; i < items.size(); i++) {
            ItemEntity itemEntity = items.get(i);
            ItemView itemView = new ItemView(getContext(), itemEntity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // With the Builder defaults at a density of 2, itemSpace is 48 and flagWidth is 52. An
            // item with a flag then gets a right margin of 48 - 26 = 22 px.
            if (i == items.size() - 1) {
                // the last item has no trailing space
                params.rightMargin = 0;
            } else {
                if (itemEntity.flagDrawable != null) {
                    // half of the flag width overlaps the space to the next item
                    params.rightMargin = itemSpace - flagWidth / 2;
                } else {
                    params.rightMargin = itemSpace;
                }
            }
            flContainer.addView(itemView, params);
            // updateItemStyle runs before this view is added to itemViews, so getCurrentPosition
            // finds nothing active, returns 0, and no scrolling happens during the rebuild. The
            // listener hears about the initial item here.
            if (initIndex == i) {
                updateItemStyle(itemView);
                listener.onItemSelected(itemEntity);
            }
            // Only the first item's fengexian view is set from its entity. The others keep
            // whatever visibility the inflated layout gives them.
            if (i == 0) {
                itemView.setVisibleFengexian(itemEntity.isShowFengexian());
            }
            itemViews.add(itemView);
        }

        // click listeners are set once all item views exist
        initItemViewClick();

    }

    /**
     * Ignores indexes outside itemViews, which is every index when the list is empty. Otherwise it
     * smooth-scrolls to the item's x position in window coordinates.
     */
    private void scrollToIndex(final int index) {

        if (index < 0 || index >= itemViews.size()) {
            return;
        }

        ItemView itemView = itemViews.get(index);
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        smoothScrollTo(location[0], 0);

    }


    /**
     * Afterwards exactly one ItemView is active, provided itemView is in itemViews. The index is
     * then read back from the active flags.
     */
    private void updateItemStyle(ItemView itemView) {

        for (int i = 0; i < itemViews.size(); i++) {
            ItemView item = itemViews.get(i);
            item.unActive();
        }
        selectedItem = itemView.entity;
        itemView.active();
        // scroll so that the neighbours of the selected item are visible
        int index = getCurrentPosition();
        if (index == 0) {
            // first item: no scrolling
        } else if (index == itemViews.size() - 1) {
            // last item: no scrolling
        } else {
            ItemView nextItemView = itemViews.get(index + 1);
            int[] selfLocation = new int[2];
            getLocationInWindow(selfLocation);

            int[] itemViewLocation = new int[2];
            nextItemView.getLocationInWindow(itemViewLocation);

            // Both positions are window coordinates. With this view at x 0 and width 360, a next
            // item at x 340 with width 60 ends at 400, so the strip scrolls right by 40.
            if (itemViewLocation[0] + nextItemView.getWidth() > selfLocation[0] + getWidth()) {
                // next item is cut off on the right
                smoothScrollBy(itemViewLocation[0] + nextItemView.getWidth() - (selfLocation[0] + getWidth()), 0);
            } else {
                // Checked only when the next item already fits. If the previous item starts at x
                // -30 against this view's 0, the strip scrolls left by 30.
                ItemView preItemView = itemViews.get(index - 1);
                int[] location = new int[2];
                preItemView.getLocationInWindow(location);
                if (location[0] < selfLocation[0]) {
                    smoothScrollBy(location[0] - selfLocation[0], 0);
                }
            }
        }
    }

    /**
     * Returns the first active index, or 0 when nothing is active or the list is empty. A caller
     * cannot tell index 0 from no selection.
     */
    public int getCurrentPosition() {
        for (int i = 0; i < itemViews.size(); i++) {
            ItemView item = itemViews.get(i);
            if (item.active) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Selects the next or previous tab in response to a gesture.
     *
     * @return true if another tab was selected, false if there is no tab in that direction
     */
    public boolean selectNextTabByGesture(boolean isToNext) {
        // The step starts from getCurrentPosition, so with no active item it counts from 0. Unlike
        // setCurrentItem, this notifies the listener after restyling.
        int tabTotalCount = itemViews.size();
        int currentIndex = getCurrentPosition();
        int nextIndex = isToNext ? (currentIndex + 1) : (currentIndex - 1);
        if (nextIndex < 0 || nextIndex >= tabTotalCount) {
            return false;
        }
        ItemView nextItemView = itemViews.get(nextIndex);
        updateItemStyle(nextItemView);
        listener.onItemSelected(nextItemView.entity);
        return true;
    }

    /**
     * Selects the tab at the given index without notifying the listener.
     *
     * @return true if the selection changed
     */
    public boolean setCurrentItem(int index) {
        // Because getCurrentPosition gives 0 when nothing is active, asking for index 0 in that
        // state returns false and styles nothing.
        int currentIndex = getCurrentPosition();
        if (index == currentIndex) {
            return false;
        }

        int tabTotalCount = itemViews.size();
        if (index < 0 || index >= tabTotalCount) {
            return false;
        }

        ItemView nextItemView = itemViews.get(index);
        updateItemStyle(nextItemView);
        return true;
    }

    /**
     * Stores the list reference and rebuilds at once. The scroll to initIndex is posted to the
     * view's message queue, so it runs after this call returns, when the new items can have been
     * laid out and have real positions.
     */
    public void setData(List<ItemEntity<T>> items, int initIndex) {
        this.initIndex = initIndex;
        this.items = items;
        notifyDataChanged();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToIndex(initIndex);
            }
        });
    }


    /**
     * Data for one tab. title and drawable are shown when idle and selectDrawable when active.
     * Within this class, a non-null flagDrawable only changes the spacing. attachData is the
     * caller's payload and reaches the Listener inside the entity.
     */
    public static class ItemEntity<T> {

        String title;
        Drawable drawable;
        Drawable selectDrawable;
        Drawable maskDrawable;
        Drawable flagDrawable;
        T attachData;
        boolean showFengexian = false;


        public ItemEntity(String title, Drawable drawable,
                          Drawable selectDrawable,
                          Drawable maskDrawable, Drawable flagDrawable, T attachData) {
            this.title = title;
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.maskDrawable = maskDrawable;
            this.flagDrawable = flagDrawable;
            this.attachData = attachData;
        }

        public ItemEntity(String title, Drawable drawable, Drawable selectDrawable,
                          Drawable flagDrawable, T attachData) {
            this.title = title;
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.flagDrawable = flagDrawable;
            this.attachData = attachData;
        }

        /**
         * The only constructor that sets showFengexian. The other two leave it false.
         */
        public ItemEntity(String title, Drawable drawable, Drawable selectDrawable,
                          T attachData, boolean showFengexian) {
            this.title = title;
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.attachData = attachData;
            this.showFengexian = showFengexian;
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

        public boolean isShowFengexian() {
            return showFengexian;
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

        public void setShowFengexian(boolean showFengexian) {
            this.showFengexian = showFengexian;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Private, so instances come only from Builder.toBuild, which also fills the style fields and
     * calls initView.
     */
    private HufufanganScrollBarLayout(Context context) {
        super(context);
        this.setHorizontalScrollBarEnabled(false);
    }


    /**
     * One inflated tab. imageView and textView stay null when the entity has no drawable or title,
     * and active() and unActive() skip whatever is null.
     */
    private class ItemView extends FrameLayout {

        View rootView;
        ItemEntity entity;
        View fengexianView;
        View bottomLineView;
        ImageView imageView;
        TextView textView;

        /**
         * Read by getCurrentPosition, and changed only by active() and unActive().
         */
        boolean active = false;

        public ItemView(Context context, ItemEntity entity) {
            super(context);
            this.entity = entity;
            // Inflated without a parent, so the root's XML layout params are not applied; the
            // WRAP_CONTENT params below are used instead.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hufufangan_tab_item, null);
            LayoutParams rfLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(rootView, rfLayoutParams);

            if (entity.drawable != null) {
                imageView = rootView.findViewById(R.id.iv_jiancetu_tab_image);
                imageView.setImageDrawable(entity.drawable);
            }


            if (entity.title != null) {
                textView = rootView.findViewById(R.id.tv_jiancetu_tab_text);
                textView.setText(entity.title);
            }
            fengexianView = rootView.findViewById(R.id.v_jiancetu_tab_fengexian);
            bottomLineView = rootView.findViewById(R.id.v_tab_bottom_line);
        }


        /**
         * Keeps the current image when selectDrawable is null. The text switches to the selected
         * color, pixel size and fake bold.
         */
        public void active() {
            if (imageView != null) {
                if (entity.selectDrawable != null) {
                    imageView.setImageDrawable(entity.selectDrawable);
                }
            }
            if (textView != null) {
                textView.setTextColor(textSelectColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize);
                textView.getPaint().setFakeBoldText(true);
            }
            if (bottomLineView != null) {
                bottomLineView.setBackgroundResource(R.drawable.bg_bottom_line);
            }
            active = true;
        }

        public void setVisibleFengexian(boolean visible) {
            if (fengexianView != null) {
                if (visible) {
                    fengexianView.setVisibility(View.VISIBLE);
                } else {
                    fengexianView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Restores the entity's idle drawable, even a null one, and clears the bold text and the
         * bottom line.
         */
        public void unActive() {
            if (imageView != null) {
                imageView.setImageDrawable(entity.drawable);
            }
            if (textView != null) {
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.getPaint().setFakeBoldText(false);
            }
            if (bottomLineView != null) {
                bottomLineView.setBackgroundResource(R.color.transparent);
            }
            active = false;
        }
    }

    /**
     * No-op default that Builder uses until setListener is called.
     */
    private static class DefaultListener implements Listener {

        @Override
        public void onItemReSelected(ItemEntity itemEntity) {

        }

        @Override
        public void onItemSelected(ItemEntity itemEntity) {

        }
    }

    /**
     * onItemSelected fires for the initial item on setData, for clicks on a different item and for
     * gesture steps. onItemReSelected fires only for clicks on the current selectedItem, and
     * setCurrentItem fires neither.
     */
    public interface Listener<T> {

        void onItemSelected(ItemEntity<T> itemEntity);


        void onItemReSelected(ItemEntity<T> itemEntity);
    }


    /**
     * The defaults are converted to pixels through SizeUtil when the Builder is created. The
     * setters store their values unchanged, and the layout uses them as pixels.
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
        Listener listener = new DefaultListener();


        public Builder() {
        }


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


        /**
         * Must not be null: the layout calls the listener without checking, starting with the
         * first notification in setData.
         */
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
         * Each call makes a new layout and hands over spacing, text style, flag width and the
         * listener. initView then prepares the container so setData can be called.
         */
        public HufufanganScrollBarLayout<T> toBuild(Context context) {
            HufufanganScrollBarLayout<T> scrollBarLayout = new HufufanganScrollBarLayout<>(context);
            scrollBarLayout.itemSpace = itemSpace;
            scrollBarLayout.textSize = textSize;
            scrollBarLayout.textSelectSize = textSelectSize;
            scrollBarLayout.textColor = textColor;
            scrollBarLayout.textSelectColor = textSelectColor;
            scrollBarLayout.flagWidth = flagWidth;
            scrollBarLayout.listener = listener;
            scrollBarLayout.initView();
            return scrollBarLayout;
        }
    }
}
