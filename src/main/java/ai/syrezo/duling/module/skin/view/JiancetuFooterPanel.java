/*
 * Builds a footer panel made of a rule row, with a help icon and a caption, and below it one
 * horizontal scroll bar of thumbnails made from the current tab's image list. fillScrollBar
 * creates the scroll bar once and after that only refills it. refreshUIByTabItem swaps the tab,
 * refills the bar and rebuilds the caption, while refreshUIByTouchChangeJCT only moves the
 * selection. Thumbnail taps come back through SblAttributeListener, which forwards the attached
 * image to the outside listener and refreshes the caption for that image. The click and caption
 * paths read tabItem, so they do nothing until refreshUIByTabItem has been called with a non-null
 * tab.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.JiancetuImageItemEntity;
import ai.syrezo.duling.entity.JiancetuTabItemEntity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class JiancetuFooterPanel extends LinearLayout {
    LinearLayout footerContainer;
    LinearLayout ruleLayout;
    ImageView helpIcon;
    TextView ruleNameText;

    /**
     * Current tab. It stays null until refreshUIByTabItem sets it, and the rule click and caption
     * update return early while it is null.
     */
    JiancetuTabItemEntity tabItem = null;

    /**
     * The single scroll bar instance shared by initViews and refreshUIByTabItem; fillScrollBar
     * creates it on the first call and afterwards only refills it.
     */
    JiancetuFooterScrollBar<JiancetuImageItemEntity> scrollBar;

    public interface FooterScrollBarListener {
        void onClickFooterBarItemChanged(JiancetuImageItemEntity obj);

        void onClickHelpMsg(JiancetuTabItemEntity obj);
    }

    FooterScrollBarListener listener;

    public JiancetuFooterPanel(Context context) {
        super(context);
        initViews();
    }

    void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_jiancetu_footer_panel, this);

        footerContainer = (LinearLayout) root.findViewById(R.id.ll_footer_scroll_bar);
        ruleLayout = (LinearLayout) root.findViewById(R.id.ll_jiance_rule);
        helpIcon = (ImageView) root.findViewById(R.id.iv_jiancetu_help);
        ruleNameText = (TextView) root.findViewById(R.id.tv_jiance_rule_name);

        ruleNameText.setText("灰色区检测：毛孔、黑头等问题");
        ruleNameText.setTextAlignment(TEXT_ALIGNMENT_CENTER);

        ruleLayout.setOnClickListener(v -> {
            // tabItem is only set by refreshUIByTabItem, so a tap before the first tab is applied
            // is ignored here.
            if (tabItem == null) {
                return;
            }
            // The help callback fires when the tab asks to show help, or otherwise when the tab's
            // first sub-detect has a detect standard; with no listener set, a tap does nothing.
            if (listener != null && tabItem.getShowHelp()) {
                listener.onClickHelpMsg(tabItem);
            } else if (listener != null && tabItem.getTabItem().getSubDetects().get(0).getDetectStandard() != null) {
                listener.onClickHelpMsg(tabItem);
            }
        });

        // tabItem is still null here, so the bar is created empty and only gets items on the first
        // refreshUIByTabItem.
        JiancetuFooterScrollBar<JiancetuImageItemEntity> scrollBar = fillScrollBar(0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtil.dp2px(20);
        footerContainer.addView(scrollBar, params);
    }

    JiancetuFooterScrollBar<JiancetuImageItemEntity> fillScrollBar(int scrollIndex) {
        if (scrollBar == null) {
            scrollBar = new JiancetuFooterScrollBar.Builder<JiancetuImageItemEntity>()
                    .setListener(new SblAttributeListener())
                    .setItemSpace(SizeUtil.dp2px(7))
                    .setTextSize(SizeUtil.sp2px(10))
                    .setTextSelectSize(SizeUtil.sp2px(10))
                    .setTextColor(Color.parseColor("#666666"))
                    .setTextSelectColor(Color.parseColor("#1E1E1E"))
                    .toBuild(getContext());
        }

        if (tabItem != null) {
            List<JiancetuImageItemEntity> imageList = tabItem.getImageList();

            // A null or empty image list leaves whatever items the bar already shows untouched.
            if (imageList != null && imageList.size() > 0) {
                List<JiancetuFooterScrollBar.ItemEntity<JiancetuImageItemEntity>> fillList = new ArrayList();
                for (int i = 0; i < imageList.size(); ++i) {
                    JiancetuImageItemEntity cell = imageList.get(i);
                    // A thumbnail URL takes priority over a drawable resource id; an image with
                    // neither is left out of the bar.
                    if (cell.getThumbUrl() != null) {
                        fillList.add(JiancetuFooterScrollBar.createItemEntity(cell.getTitle(), cell.getThumbUrl(), cell));
                    } else if (cell.getThumbDrawableId() != 0) {
                        Drawable drawable = getResources().getDrawable(cell.getThumbDrawableId());
                        fillList.add(JiancetuFooterScrollBar.createItemEntity(cell.getTitle(), drawable, cell));
                    }
                }

                // Clamps the requested selection into the image list, e.g. index 5 with 3 images
                // becomes 2, and -1 becomes 0.
                if (scrollIndex < 0)
                    scrollIndex = 0;
                else if (scrollIndex >= imageList.size())
                    scrollIndex = imageList.size() - 1;

                scrollBar.setData(fillList, scrollIndex);
            }
        }
        return scrollBar;
    }

    // tab改变，需要更新整个步骤条
    public void refreshUIByTabItem(JiancetuTabItemEntity newTabItem, int scrollIndex) {
        if (newTabItem == null) {
            return;
        }
        // Applying a tab with the same tab index again is ignored, so the scrollIndex passed in is
        // not applied in that case.
        if (tabItem != null && newTabItem.getTabIndex() == tabItem.getTabIndex())
            return;

        tabItem = newTabItem;
        // The reused bar is still attached from the last addView, so it must be removed first,
        // because ViewGroup.addView throws for a child that already has a parent.
        footerContainer.removeAllViews();

        JiancetuFooterScrollBar<JiancetuImageItemEntity> scrollBar = fillScrollBar(scrollIndex);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtil.dp2px(20);
        footerContainer.addView(scrollBar, params);
        updateHelpZeroUI(scrollIndex);
    }

    /**
     * Sets the help icon and caption for the sub-detect at scrollIndex. The icon shows when the
     * tab forces help or that sub-detect has a detect standard; otherwise it is hidden and the
     * caption gets 40dp side padding. A non-empty help text on the tab always becomes the caption;
     * otherwise the caption is the standard's title of the image at scrollIndex, or empty when
     * there is no standard or the index lies outside the image list.
     */
    private void updateHelpZeroUI(int scrollIndex) {
        if (tabItem == null) {
            return;
        }
        if (tabItem.getShowHelp()) {
            helpIcon.setVisibility(VISIBLE);
            ruleNameText.setPadding(0, 0, 0, 0);
        } else if (tabItem.getTabItem().getSubDetects().get(scrollIndex).getDetectStandard() == null) {
            helpIcon.setVisibility(GONE);
            ruleNameText.setPadding(SizeUtil.dp2px(40), 0, SizeUtil.dp2px(40), 0);
        } else {
            helpIcon.setVisibility(VISIBLE);
            ruleNameText.setPadding(0, 0, 0, 0);
        }

        if (TextUtils.isEmpty(tabItem.getHelpText())) {
            List<JiancetuImageItemEntity> imageList = tabItem.getImageList();
            if (imageList != null && scrollIndex >= 0 && scrollIndex < imageList.size()) {
                if (tabItem.getTabItem().getSubDetects().get(scrollIndex).getDetectStandard() != null) {
                    ruleNameText.setText(imageList.get(scrollIndex).getSubDetects().getDetectStandard().getTitle());
                } else {
                    ruleNameText.setText("");
                }
            } else {
                ruleNameText.setText("");
            }
        } else {
            ruleNameText.setText(tabItem.getHelpText());
        }
    }

    // 只是滚动条位置改变了，不会更新整个步骤条，只需要改变图片的选中
    public void refreshUIByTouchChangeJCT(int newScrollIndex) {
        // setCurrentItem restyles the bar without calling the bar's listener, so no item-changed
        // callback fires here. The caption is refreshed even when the index is already selected or
        // out of range.
        if (scrollBar != null) {
            scrollBar.setCurrentItem(newScrollIndex);
        }
        updateHelpZeroUI(newScrollIndex);
    }

    public void setListener(FooterScrollBarListener listener) {
        this.listener = listener;
    }

    /**
     * Bridges bar selections back to the panel. The bar also calls onItemSelected while setData
     * builds its items, so filling a tab reports its starting image as well.
     */
    class SblAttributeListener implements JiancetuFooterScrollBar.Listener<JiancetuImageItemEntity> {
        @Override
        public void onItemReSelected(JiancetuFooterScrollBar.ItemEntity<JiancetuImageItemEntity> item) {
            // do nothing
        }

        @Override
        public void onItemSelected(JiancetuFooterScrollBar.ItemEntity<JiancetuImageItemEntity> item) {
            if (item != null) {
                if (listener != null)
                    listener.onClickFooterBarItemChanged(item.getAttachData());
            }

            if (item.getAttachData() != null) {
                // The caption follows the image's own sub index, not its position in the bar.
                updateHelpZeroUI(item.getAttachData().getSubIndex());
            }
        }
    }
}
