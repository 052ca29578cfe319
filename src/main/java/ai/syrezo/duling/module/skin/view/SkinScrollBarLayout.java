/*
 * Shows a horizontally scrolling row of tabs, each an image and title built from an ItemEntity,
 * and reports taps to a Listener. A layout is created only through Builder.toBuild, which copies
 * styling onto it and calls initView to add the single LinearLayout row. setData then stores the
 * entities and start index, notifyDataChanged rebuilds one ItemView per entity and selects the one
 * at that index, and a posted task scrolls to it. Selection lives in each ItemView's selected flag
 * and in selectedEntity, both set by updateItemStyle, which also scrolls so the chosen tab's
 * neighbours stay visible.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;

import android.annotation.SuppressLint;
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

@SuppressLint("ViewConstructor")
public class SkinScrollBarLayout<T> extends HorizontalScrollView {
//index by zero
    private int initIndex = 0;

    /**
     * onItemSelected fires on a tap on an unselected item, for the start item in notifyDataChanged
     * and from selectNextTabByGesture; onItemReSelected fires on a tap on the already selected
     * item. setCurrentItem calls neither.
     */
    public interface Listener<T> {
        void onItemSelected(ItemEntity<T> entity);

        void onItemReSelected(ItemEntity<T> entity);
    }


    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable, Drawable selectDrawable,
                                                     T attachData) {
        return new ItemEntity<>(title, drawable, selectDrawable, attachData);
    }

    /**
     * A non-null flag drawable shrinks this item's right margin by half of flagWidth unless it is
     * the last item.
     */
    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable, Drawable selectDrawable,
                                                     Drawable flagDrawable, T attachData) {
        return new ItemEntity<>(title, drawable, selectDrawable, flagDrawable, attachData);
    }

    public static <T> ItemEntity<T> createItemEntity(String title, Drawable drawable, Drawable selectDrawable,
                                                     Drawable maskDrawable, Drawable flagDrawable, T attachData) {
        return new ItemEntity<>(title, drawable, selectDrawable, maskDrawable, flagDrawable, attachData);
    }


    /**
     * No-op listener the Builder installs, so selection callbacks have a target when the caller
     * sets none.
     */
    private static class DefaultListener implements Listener {

        @Override
        public void onItemSelected(ItemEntity entity) {

        }

        @Override
        public void onItemReSelected(ItemEntity entity) {

        }
    }


    /**
     * Values given to the setters are used as pixels without conversion; ItemView applies text
     * sizes with COMPLEX_UNIT_PX and margins are pixel values.
     */
    public static class Builder<T> {
        int itemSpace;
        int textImageSpace;
        int iconSize;
        int iconSelectSize;
        int flagWidth;
        int flagHeight;
        int textSize;
        int textSelectSize;
        int textColor;
        int textSelectColor;
        Listener<T> listener;

        /**
         * Defaults are converted from dp and sp to pixels once, here.
         */
        public Builder() {
            itemSpace = SizeUtil.dp2px(24);
            textImageSpace = SizeUtil.dp2px(6);
            iconSize = SizeUtil.dp2px(44);
            iconSelectSize = SizeUtil.dp2px(44);
            flagWidth = SizeUtil.dp2px(26);
            flagHeight = SizeUtil.dp2px(15);
            textSize = SizeUtil.sp2px(10);
            textSelectSize = SizeUtil.sp2px(10);
            textColor = Color.parseColor("#9F9F9F");
            textSelectColor = Color.parseColor("#FE5478");
            this.listener = new DefaultListener();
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
         * The listener must not be null: the layout calls it on taps and selection without a null
         * check.
         */
        public Builder<T> setListener(Listener<T> listener) {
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
         * Copies item spacing, text sizes and colors, flag width and the listener onto a new
         * layout, then calls initView so the tab row exists before setData is used.
         */
        public SkinScrollBarLayout<T> toBuild(Context context) {
            SkinScrollBarLayout<T> layout = new SkinScrollBarLayout<>(context);
            layout.itemSpace = itemSpace;
            layout.textSize = textSize;
            layout.textSelectSize = textSelectSize;
            layout.textColor = textColor;
            layout.textSelectColor = textSelectColor;
            layout.flagWidth = flagWidth;
            layout.listener = listener;
            layout.initView();

            return layout;
        }
    }

    /**
     * tabContainer is the only child of this HorizontalScrollView; itemViews holds the ItemViews
     * in the same order as entities, so one index names the same item in both lists.
     */
    LinearLayout tabContainer;
    int itemSpace;
    int textSize;
    int textSelectSize;
    int textColor;
    int textSelectColor;
    int flagWidth;
    Listener<T> listener;
    /**
     * setData replaces this with the caller's list itself, so later edits to that list appear only
     * after the next rebuild.
     */
    List<ItemEntity<T>> entities = new ArrayList<>();
    List<ItemView> itemViews = new ArrayList<>();

    ItemEntity selectedEntity;

    private void initItemViewClick() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entities are compared by reference. The listener runs before
                    // updateItemStyle, so inside the callback getCurrentPosition() still returns
                    // the previously selected index.
                    if (selectedEntity != null && ((ItemView) v).entity == selectedEntity) {
                        listener.onItemReSelected(((ItemView) v).entity);
                    } else {
                        listener.onItemSelected(((ItemView) v).entity);
                    }
                    updateItemStyle(((ItemView) v));
                }
            });
        }
    }

    /**
     * Resets both lists and the selection so a fresh row starts with nothing selected; this must
     * run before setData, since notifyDataChanged returns early while tabContainer is null.
     */
    private void initView() {
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tabContainer, params);
        itemViews = new ArrayList<>();
        entities = new ArrayList<>();
        selectedEntity = null;
    }

    private void notifyDataChanged() {
        if (itemViews == null) {
            return;
        }
        if (tabContainer == null) {
            return;
        }
        tabContainer.removeAllViews();
        itemViews.clear();
        for (int i = 0; i < entities.size(); i++) {
            ItemEntity entity = entities.get(i);
            ItemView itemView = new ItemView(getContext(), entity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margin example: with itemSpace 72 px and flagWidth 78 px, an item with a flag gets
            // 72 - 39 = 33 px on its right, one without gets 72 px, and the last item gets 0.
            if (i == entities.size() - 1) {
                //最后一个
                layoutParams.rightMargin = 0;
            } else {
                if (entity.flagDrawable != null) {
                    layoutParams.rightMargin = itemSpace - flagWidth / 2;
                } else {
                    layoutParams.rightMargin = itemSpace;
                }
            }
            tabContainer.addView(itemView, layoutParams);
            // Here itemViews holds only the earlier items, none selected, so getCurrentPosition
            // inside updateItemStyle returns 0 and no adjusting scroll happens; scrolling is left
            // to the task setData posts. An initIndex outside the list selects nothing.
            if(initIndex == i){
                updateItemStyle(itemView);
                listener.onItemSelected(entity);
            }
            // Only the first item is set to show its divider; the rest keep the visibility the
            // item layout gives them.
            if(i == 0){
                itemView.setVisibleFengexian(true);
            }
            itemViews.add(itemView);
        }
        initItemViewClick();
    }

    /**
     * Uses the item's x position in the window, which is valid only after layout; an out-of-range
     * index, including any index when there are no items, does nothing.
     */
    private void scrollToIndex(int index) {
        if (index < 0 || index >= itemViews.size()) {
            return;
        }
        ItemView itemView = itemViews.get(index);
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        smoothScrollTo(location[0], 0);
    }

    /**
     * Deactivates every item, activates the given one, then adjusts the scroll unless it is first
     * or last. Example: bar at window x 0 and width 1080, next item at x 1000 and width 150 ends
     * at 1150, so the row scrolls right by 70; otherwise, if the previous item starts left of the
     * bar, it scrolls left by that gap.
     */
    private void updateItemStyle(ItemView itemView) {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).unActive();
        }
        selectedEntity = itemView.entity;
        itemView.active();
        int index = getCurrentPosition();
        if (index == 0) {
            return;
        }else if(index == itemViews.size() - 1) {
            return;
        }else {
            ItemView next = itemViews.get(index + 1);
            int[] location = new int[2];
            getLocationInWindow(location);
            int[] nextLocation = new int[2];
            next.getLocationInWindow(nextLocation);
            if (nextLocation[0] + next.getWidth() > location[0] + getWidth()) {
                smoothScrollBy((nextLocation[0] + next.getWidth()) - (location[0] + getWidth()), 0);
            } else {
                // 前一个控件超出左边界时，向左滚动使其可见
                ItemView pre = itemViews.get(index - 1);
                int[] preLocation = new int[2];
                pre.getLocationInWindow(preLocation);
                if (preLocation[0] < location[0]) {
                    smoothScrollBy(preLocation[0] - location[0], 0);
                }
            }
        }
    }

    /**
     * Returns the first item whose selected flag is set, or 0 when none is or the list is empty,
     * so callers cannot tell nothing selected from the first item selected.
     */
    public int getCurrentPosition(){
        for(int i=0; i<itemViews.size();i++){
            if(itemViews.get(i).selected)
                return i;
        }
        return 0;
    }

    /**
     * Moves one step right when next is true, otherwise left; with 5 items at position 4, moving
     * next gives 5, which is out of range, so it returns false and nothing changes. Styling
     * happens before onItemSelected, the reverse of the tap order.
     */
    public boolean selectNextTabByGesture(boolean next) {
        int size = itemViews.size();
        int currentPosition = getCurrentPosition();
        int index = next ? currentPosition + 1 : currentPosition - 1;
        if (index < 0 || index >= size) {
            return false;
        }
        ItemView itemView = itemViews.get(index);
        updateItemStyle(itemView);
        listener.onItemSelected(itemView.entity);
        return true;
    }

    /**
     * Selects by index without notifying the listener; returns false for the current or an
     * out-of-range index. Since getCurrentPosition yields 0 when nothing is selected, asking for 0
     * then also returns false.
     */
    public boolean setCurrentItem(int index){
        int currentPosition = getCurrentPosition();
        if(index == currentPosition)
            return false;
        int size = itemViews.size();
        if(index >= 0 && index < size)
        {
            ItemView itemView = itemViews.get(index);
            updateItemStyle(itemView);
            return true;
        }
        return false;
    }


    /**
     * Stores the start index and list, rebuilds the row at once, and defers scrollToIndex with
     * post so it runs after the new views are laid out and have window positions.
     */
    @SuppressLint("ViewConstructor")
    public void setData(List<ItemEntity<T>> entities, int index) {
        initIndex = index;
        this.entities = entities;
        notifyDataChanged();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToIndex(index);
            }
        });
    }

    @SuppressLint("ViewConstructor")
    private SkinScrollBarLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public static class ItemEntity<T> {
        String title;
        Drawable drawable;
        Drawable selectDrawable;
        Drawable flagDrawable;
        Drawable maskDrawable;
        T attachData;

        public ItemEntity(String title, Drawable drawable, Drawable selectDrawable, T attachData) {
            this.title = title;
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.attachData = attachData;
        }

        public ItemEntity(String title, Drawable drawable, Drawable selectDrawable, Drawable flagDrawable,
                          T attachData) {
            this.title = title;
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.flagDrawable = flagDrawable;
            this.attachData = attachData;
        }

        public ItemEntity(String title, Drawable drawable, Drawable selectDrawable, Drawable maskDrawable,
                          Drawable flagDrawable, T attachData) {
            this.title = title;
            this.drawable = drawable;
            this.selectDrawable = selectDrawable;
            this.maskDrawable = maskDrawable;
            this.flagDrawable = flagDrawable;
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

        /**
         * ItemView reads drawable and selectDrawable each time it is styled, so a change shows at
         * the next active or unActive call, while title is read only when the ItemView is built.
         */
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

    /**
     * Inner class so active and unActive can read the outer layout's text colors and sizes. image
     * and text are looked up only when the entity has a drawable or title and stay null otherwise,
     * which the styling methods check.
     */
    private class ItemView extends FrameLayout {
        ItemEntity entity;
        boolean selected = false;
        View root;
        ImageView image;
        TextView text;
        View divider;
        View bottomLine;
        public ItemView(Context context, ItemEntity entity) {
            super(context);
            this.entity = entity;
            root = LayoutInflater.from(getContext()).inflate(R.layout.layout_jiancetu_tab_item, null);
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(root, rootParams);
            if (entity.drawable != null) {
                image = root.findViewById(R.id.iv_jiancetu_tab_image);
                image.setImageDrawable(entity.drawable);
            }
            if (entity.title != null) {
                this.text = root.findViewById(R.id.tv_jiancetu_tab_text);
                text.setText(entity.title);
            }
            divider = root.findViewById(R.id.v_jiancetu_tab_fengexian);
            bottomLine = root.findViewById(R.id.v_tab_bottom_line);
        }

        /**
         * Keeps the current image when there is no selected drawable; the selected flag set last
         * is what getCurrentPosition reads.
         */
        public void active() {
            if (image != null && entity.selectDrawable != null) {
                image.setImageDrawable(entity.selectDrawable);
            }
            if (text != null) {
                text.setTextColor(textSelectColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSelectSize);
                text.getPaint().setFakeBoldText(true);
            }
            if(bottomLine != null){
                bottomLine.setBackgroundResource(R.drawable.bg_bottom_line);
            }
            selected = true;
        }

        public void setVisibleFengexian(boolean visibility){
            if(divider != null){
                if(visibility){
                        divider.setVisibility(View.VISIBLE);
                }else{
                    divider.setVisibility(View.GONE);
                }
            }
        }

        public void unActive() {
            if (image != null) {
                image.setImageDrawable(entity.drawable);
            }
            if (text != null) {
                text.setTextColor(textColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                text.getPaint().setFakeBoldText(false);
            }
            if(bottomLine != null){
                bottomLine.setBackgroundResource(R.color.transparent);
            }
            selected = false;
        }

    }

}
