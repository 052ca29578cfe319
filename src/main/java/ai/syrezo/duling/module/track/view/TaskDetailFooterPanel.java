/*
 * Bottom panel of a task detail screen: a horizontal scroll bar of photo thumbnails for the
 * current tab, plus a rule line with an optional help icon. refreshUIByTabItem switches tabs by
 * reloading the bar's items and re-adding it to its container. refreshUIByTouchChangeJCT follows
 * index changes made elsewhere, and selections in the bar are reported to FooterScrollBarListener.
 * The shared tabItemEntity drives the bar's items, the help visibility and the rule text. One
 * scrollBar instance is reused across tab changes.
 */
package ai.syrezo.duling.module.track.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.JiancetuImageItemEntity;
import ai.syrezo.duling.entity.JiancetuTabItemEntity;
import ai.syrezo.duling.module.skin.view.JiancetuFooterScrollBar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪任务详情, 遍历不同的真照片标签内容, 底部内容视图
 */
public class TaskDetailFooterPanel extends LinearLayout {

    /**
     * Host callbacks for thumbnail selection and for taps on the rule line.
     */
    public interface FooterScrollBarListener {
        // 点击 底栏 项目
        void onClickFooterBarItemChanged(JiancetuImageItemEntity sample);
        // 点击 规则说明
        void onClickHelpMsg(JiancetuTabItemEntity tabItemEntity);
    }

    /**
     * May be null; every use checks it first.
     */
    FooterScrollBarListener listener;

    LinearLayout            scrollBarContainer;
    // 底部滚动条
    JiancetuFooterScrollBar<JiancetuImageItemEntity> scrollBar;

    LinearLayout            ruleLayout;
    ImageView               helpIcon;
    TextView                ruleNameText;

    /**
     * Current tab; it is null until the first refreshUIByTabItem, and while it is null, rule taps
     * are ignored and the help UI is not updated.
     */
    JiancetuTabItemEntity tabItemEntity = null;

    /**
     * Only a Context constructor exists, so the panel is built in code and initView runs
     * immediately.
     */
    public TaskDetailFooterPanel(Context context) {
        super(context);
        initView();
    }

    /**
     * Ignores null and any tab whose getTabIndex equals the current one, even when it is a
     * different object. Otherwise it stores the tab, reloads the bar at curIndex and updates the
     * help line.
     */
    public void refreshUIByTabItem(JiancetuTabItemEntity tabItem, int curIndex) {
        if (tabItem == null) {
            return;
        }
        if (this.tabItemEntity != null) {
            if (tabItem.getTabIndex() == this.tabItemEntity.getTabIndex()) {
                return;
            }
        }
        this.tabItemEntity = tabItem;

        // The reused scrollBar is still attached here, and a View can have only one parent, so it
        // must be removed before addView.
        scrollBarContainer.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bar sits 20dp below the elements above it.
        layoutParams.topMargin = SizeUtil.dp2px(20);

        scrollBarContainer.addView(bindScrollBar(curIndex), layoutParams);

        updateHelpZeroUI(curIndex);
    }

    /**
     * 跟随触摸事件下层刷新底边栏
     *
     * @param curIndex 当前项目
     */
    public void refreshUIByTouchChangeJCT(int curIndex) {
        // Moves the bar's selection without reloading items, then refreshes the help text for the
        // same index.
        if (scrollBar != null) {
            scrollBar.setCurrentItem(curIndex);
        }
        updateHelpZeroUI(curIndex);
    }

    public void setListener(FooterScrollBarListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the panel, binds the rule line and adds the scroll bar. No tab is set yet, so the
     * bar starts without data.
     */
    void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_track_task_detail_footer_panel, this);

        // 底边栏容器
        scrollBarContainer = (LinearLayout) rootView.findViewById(R.id.ll_footer_scroll_bar);

        // 规则说明
        ruleLayout = (LinearLayout) rootView.findViewById(R.id.ll_jiance_rule);
        helpIcon = (ImageView) rootView.findViewById(R.id.iv_jiancetu_help);
        ruleNameText = (TextView) rootView.findViewById(R.id.tv_jiance_rule_name);
        // Placeholder text that updateHelpZeroUI overwrites once a tab is set.
        ruleNameText.setText(R.string.label_track_task_detail_tips);
        ruleNameText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // The help callback fires only if the current tab allows help.
        ruleLayout.setOnClickListener(v -> {
            if (listener != null && tabItemEntity != null) {
                if (tabItemEntity.getShowHelp()){
                    listener.onClickHelpMsg(tabItemEntity);
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SizeUtil.dp2px(20);

        scrollBarContainer.addView(bindScrollBar(0), layoutParams);
    }

    /**
     * Creates the scroll bar once and reuses it afterwards. When the tab has images, the bar
     * receives one item per image that has a thumbnail URL or a drawable id; images with neither
     * are skipped. curIndex is clamped against the image count: with 3 images, −1 becomes 0 and 5
     * becomes 2.
     */
    JiancetuFooterScrollBar<JiancetuImageItemEntity> bindScrollBar(int curIndex) {
        if (scrollBar == null) {
            scrollBar = new JiancetuFooterScrollBar.Builder<JiancetuImageItemEntity>()
                    .setListener(new SblAttributeListener())
                    .setItemSpace(SizeUtil.dp2px(7))   	    //设置item间间隔
                    .setTextSize(SizeUtil.sp2px(10)) 	    //设置字体大小
                    .setTextSelectSize(SizeUtil.sp2px(10))  //设置选中item时的字体大小
                    .setTextColor(Color.parseColor("#666666"))  //未被选中时字体颜色
                    .setTextSelectColor(Color.parseColor("#1E1E1E"))  //被选中时字体颜色
                    .toBuild(getContext());
        }
        if (tabItemEntity != null) {
            // 真照片底栏
            List<JiancetuImageItemEntity> samples = tabItemEntity.getImageList();
            if (samples != null && samples.size() > 0) {
                // 底栏项目列表
                List<JiancetuFooterScrollBar.ItemEntity<JiancetuImageItemEntity>> items = new ArrayList<>();
                // 设置真照片底部滚动条items
                for (int i = 0; i < samples.size(); i++) {
                    JiancetuImageItemEntity jcSample = samples.get(i);
                    // A thumbnail URL takes precedence over a drawable id.
                    if (jcSample.getThumbUrl() != null) {
                        items.add(JiancetuFooterScrollBar.createItemEntity(jcSample.getTitle(), jcSample.getThumbUrl(), jcSample));
                    } else if (jcSample.getThumbDrawableId() != 0){
                        items.add(JiancetuFooterScrollBar.createItemEntity(jcSample.getTitle(), getResources().getDrawable(jcSample.getThumbDrawableId()), jcSample));
                    }
                }
                if (curIndex < 0) {
                    curIndex = 0;
                } else if (curIndex >= samples.size()) {
                    curIndex = samples.size() - 1;
                }
                scrollBar.setData(items, curIndex);
            }
        }
        return scrollBar;
    }

    /**
     * When the tab allows help, the icon is shown and the text has no padding; otherwise the icon
     * is hidden and the text gets 40dp of side padding so it stays centred. The tab's own help
     * text wins; when it is empty, the help text of the image at curIndex is used, or empty text
     * if the index is out of range.
     */
    private void updateHelpZeroUI(int curIndex) {
        if (tabItemEntity == null) {
            return;
        }
        if (tabItemEntity.getShowHelp()){
            helpIcon.setVisibility(View.VISIBLE);
            ruleNameText.setPadding(0, 0, 0, 0);
        } else {
            helpIcon.setVisibility(View.GONE);
            ruleNameText.setPadding(SizeUtil.dp2px(40), 0, SizeUtil.dp2px(40), 0);
        }

        if (TextUtils.isEmpty(tabItemEntity.getHelpText())) {
            List<JiancetuImageItemEntity> samples = tabItemEntity.getImageList();
            // Bounds check; an invalid index clears the text rather than throwing.
            if (samples != null && curIndex >= 0 && curIndex < samples.size()) {
                JiancetuImageItemEntity jcSample = samples.get(curIndex);
                ruleNameText.setText(jcSample.getHelpText());
            } else {
                ruleNameText.setText("");
            }
        } else {
            ruleNameText.setText(tabItemEntity.getHelpText());
        }
    }

    /**
     * 底部滚动条选中监听器
     */
    class SblAttributeListener implements JiancetuFooterScrollBar.Listener<JiancetuImageItemEntity> {
        @Override
        public void onItemSelected(JiancetuFooterScrollBar.ItemEntity<JiancetuImageItemEntity> itemEntity) {
            // 滚动条选中项选择改变
            if (itemEntity != null) {
                if (listener != null) {
                    listener.onClickFooterBarItemChanged(itemEntity.getAttachData());
                }
            }
            if (itemEntity != null && itemEntity.getAttachData() != null) {
                // The selected image's getSubIndex is used as its position in the tab's image list
                // for the help lookup.
                updateHelpZeroUI(itemEntity.getAttachData().getSubIndex());
            }
        }

        @Override
        public void onItemReSelected(JiancetuFooterScrollBar.ItemEntity<JiancetuImageItemEntity> itemEntity) {
        }
    }
}
