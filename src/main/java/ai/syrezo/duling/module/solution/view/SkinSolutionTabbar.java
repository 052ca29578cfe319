/*
 * Wraps a HufufanganScrollBarLayout in a horizontally centred container and fills it from the tab
 * list given at construction. It creates one scroll-bar item per entry, in list order, and selects
 * the first one. User selections come back through SblAttributeListener and are passed to the
 * TabChangeListener with the attached tab entity. switchTabByNotOnClick moves the selection from
 * code and reports whether it changed.
 */
package ai.syrezo.duling.module.solution.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinSolutionTabItemEntity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class SkinSolutionTabbar extends LinearLayout {
    LinearLayout tabbarContainer;

    List<SkinSolutionTabItemEntity> tabItems;
    HufufanganScrollBarLayout<SkinSolutionTabItemEntity> scrollBarLayout;

    TabChangeListener tabChangeListener = null;

    /**
     * Stores the caller's list reference and builds the views at once, so the items must be ready
     * before construction.
     */
    public SkinSolutionTabbar(Context context, List<SkinSolutionTabItemEntity> items) {
        super(context);
        tabItems = items;
        initViews();
    }

    /**
     * Re-selecting the current tab is ignored; a new selection forwards the
     * SkinSolutionTabItemEntity attached to the item.
     */
    class  SblAttributeListener implements HufufanganScrollBarLayout.Listener<SkinSolutionTabItemEntity> {
        @Override
        public void onItemReSelected(HufufanganScrollBarLayout.ItemEntity<SkinSolutionTabItemEntity> tabItem) {}

        @Override
        public void onItemSelected(HufufanganScrollBarLayout.ItemEntity<SkinSolutionTabItemEntity> tabItem) {
            if (tabChangeListener != null && tabItem != null) {
                tabChangeListener.onClickTabChanged(tabItem.getAttachData());
            }
        }
    }

    public interface TabChangeListener {
        void onClickTabChanged(SkinSolutionTabItemEntity tabItem);
    }

    void initViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewRoot = inflater.inflate(R.layout.layout_skin_solution_tabbar, this);

        tabbarContainer = viewRoot.findViewById(R.id.ll_solution_tabbar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabbarContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        tabbarContainer.addView(getSblAttributeBar(), params);
    }

    /**
     * Builds the bar once, with 28dp icons and 12sp text in both states. It reads tabItems only on
     * this first build, so later list changes are not shown. The last createItemEntity argument is
     * true for solution type 0 items; setData then selects position 0.
     */
    HufufanganScrollBarLayout<SkinSolutionTabItemEntity> getSblAttributeBar(){
        if (scrollBarLayout == null) {
            HufufanganScrollBarLayout.Builder builder = new HufufanganScrollBarLayout.Builder<SkinSolutionTabItemEntity>()
                    .setListener(new SblAttributeListener())
                    .setIconSize(SizeUtil.dp2px(28))
                    .setIconSelectSize(SizeUtil.dp2px(28))
                    .setItemSpace(SizeUtil.dp2px(0))
                    .setTextSize(SizeUtil.sp2px(12))
                    .setTextSelectSize(SizeUtil.sp2px(12))
                    .setTextColor(Color.parseColor("#666666"))
                    .setTextSelectColor(Color.parseColor("#1E1E1E"));

            scrollBarLayout = builder.toBuild(getContext());

            if (tabItems != null && tabItems.size() > 0) {
                List<HufufanganScrollBarLayout.ItemEntity<SkinSolutionTabItemEntity>> lstItems = new ArrayList<>();
                for (int i = 0; i < tabItems.size(); i++) {
                    SkinSolutionTabItemEntity tabItem = tabItems.get(i);
                    HufufanganScrollBarLayout.ItemEntity<SkinSolutionTabItemEntity> item
                            = HufufanganScrollBarLayout.createItemEntity(tabItem.getTitle(), getResources().getDrawable(tabItem.getNormalId()), getResources().getDrawable(tabItem.getSelectId()), tabItem, tabItem.getSolutionType() == 0);
                    lstItems.add(item);
                }
                scrollBarLayout.setData(lstItems,0);
            }
        }

        return scrollBarLayout;
    }

    public void setListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /**
     * Returns false before the bar exists; otherwise it returns setCurrentItem's result, which the
     * header uses to decide whether to log a tab event.
     */
    public boolean switchTabByNotOnClick(int tabIndex){
        if (scrollBarLayout == null) {
            return false;
        }
        boolean isChangeOK = scrollBarLayout.setCurrentItem(tabIndex);
        return isChangeOK;
    }
}
