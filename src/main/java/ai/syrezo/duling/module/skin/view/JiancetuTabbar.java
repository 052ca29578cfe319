/*
 * Builds a horizontal tab strip by inflating a layout into itself and adding a SkinScrollBarLayout
 * with fixed icon sizes, text sizes and colours. The bar gets one item per tab entry, made from
 * the entry's title and its normal and selected drawables, with the entry attached. Selections on
 * the bar go through SblAttributeListener to the TabChangeListener as the attached entity. The tab
 * list must be passed to the constructor, because the bar is built and filled there.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.JiancetuTabItemEntity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class JiancetuTabbar extends LinearLayout {
    LinearLayout container;
    SkinScrollBarLayout<JiancetuTabItemEntity> sblAttributeBar = null;
    List<JiancetuTabItemEntity> tabItems;
    TabChangeListener tabChangeListener = null;

    public JiancetuTabbar(Context context, List<JiancetuTabItemEntity> tabItems) {
        super(context);
        this.tabItems = tabItems;
        initView();
    }

    void initView() {
        // The layout is inflated with this view as root, so the lookup finds the container inside
        // this tabbar.
        container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_jiancetu_tabbar, this).findViewById(R.id.ll_jiancetu_tabbar);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = SizeUtil.dp2px(7f);
        this.container.addView(getSblAttributeBar(), lp);
    }

    /**
     * Lazily creates the bar once; later calls return the same instance, so tabItems is read only
     * at creation and later changes to the list are not shown.
     */
    SkinScrollBarLayout<JiancetuTabItemEntity> getSblAttributeBar() {
        if (sblAttributeBar == null) {
            sblAttributeBar = new SkinScrollBarLayout.Builder<JiancetuTabItemEntity>()
                    .setListener(new SblAttributeListener())
                    .setIconSize(SizeUtil.dp2px(22f))
                    .setIconSelectSize(SizeUtil.dp2px(22f))
                    .setItemSpace(SizeUtil.dp2px(0f))
                    .setTextSize(SizeUtil.sp2px(12f))
                    .setTextSelectSize(SizeUtil.sp2px(12f))
                    .setTextColor(Color.parseColor("#666666"))
                    .setTextSelectColor(Color.parseColor("#1E1E1E"))
                    .toBuild(getContext());
            // A null or empty list leaves the bar built but with no items.
            if (tabItems != null && tabItems.size() > 0) {
                List<SkinScrollBarLayout.ItemEntity<JiancetuTabItemEntity>> items = new ArrayList<>();
                for (int i = 0; i < tabItems.size(); i++) {
                    JiancetuTabItemEntity tabItem = tabItems.get(i);
                    // The entity itself is attached to the item, so the selection callback can
                    // hand back the same object the caller supplied.
                    items.add(SkinScrollBarLayout.createItemEntity(tabItem.getTitle(), this.getResources().getDrawable(tabItem.getNormalId()), this.getResources().getDrawable(tabItem.getSelectId()), tabItem));
                }
                // Items are added in tabItems order, so a tab's index in tabItems is also its
                // index in the bar.
                sblAttributeBar.setData(items, 0);
            }
        }
        return sblAttributeBar;
    }

    /**
     * Can be set or replaced at any time; a null listener simply stops forwarding.
     */
    public void setListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    class SblAttributeListener implements SkinScrollBarLayout.Listener<JiancetuTabItemEntity> {
        @Override
        public void onItemSelected(SkinScrollBarLayout.ItemEntity<JiancetuTabItemEntity> item) {
            // Selections are dropped until a listener is set, and a null item is ignored.
            if (tabChangeListener != null && item != null) {
                tabChangeListener.onClickTabChanged(item.getAttachData());
            }
        }

        /**
         * Re-selecting the current tab is intentionally ignored.
         */
        @Override
        public void onItemReSelected(SkinScrollBarLayout.ItemEntity<JiancetuTabItemEntity> item) {
        }
    }

    /**
     * Returns whatever the bar's setCurrentItem reports for the index, or false when no bar exists
     * yet.
     */
    public boolean switchTabByNotOnClick(int tabIndex) {
        if (sblAttributeBar == null) {
            return false;
        }
        return sblAttributeBar.setCurrentItem(tabIndex);
    }

    /**
     * Receives the entity that was attached to the selected tab.
     */
    public interface TabChangeListener {
        void onClickTabChanged(JiancetuTabItemEntity entity);
    }
}
