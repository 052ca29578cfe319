/*
 * Shows the skin history screen as two swipeable pages, a record list and a trend page, switched
 * by a tab strip placed in the middle of the title bar. The starting tab comes from the launching
 * intent and is applied after the tabs are built in setTab, which setTitleBar calls. The right
 * title button opens a help dialog. Scan results land here because the list page starts the
 * scanner through this activity.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.module.skin.view.InfoDialog;
import ai.syrezo.duling.util.ScanCodeUtile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.manager.TabLayoutManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 皮肤史
 */
@Route(path = "/skin/states", extras = RouterPathConstant.PathExtras.LOGIN)
public class SkinHistoryActivity extends FastTitleActivity {
    private SlidingTabLayout mSlidingTab;
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Tab to select once the tabs exist; it comes from the "tab_index" extra.
     */
    private int mTabIndex = 0;
    private PayStatusEntity mPayStatusEntity;

    @BindView(R.id.vp_skin_content)
    ViewPager mViewPager;

    private View viewSliding;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // A missing extra falls back to 0, which selects the first tab, the record list.
        mTabIndex = getIntent().getIntExtra("tab_index", 0);
        //初始化注入
        ARouter.getInstance().inject(this);
    }

    /**
     * The list fragment starts the scanner with the host activity's startActivityForResult, so its
     * result arrives here instead of in the fragment. A fresh ScanCodeUtile is handed the request
     * code, result code, data and this activity to act on it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScanCodeUtile scanCodeUtile = new ScanCodeUtile();
        scanCodeUtile.setCodes(requestCode, resultCode, data, this);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("")
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))//设置左面按钮宽度
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))//设置左面按钮高度
                .setRightTextDrawableHeight(SizeUtil.dp2px(25))//设置右面按钮高度
                .setRightTextDrawableWidth(SizeUtil.dp2px(25))
                .setRightTextDrawable(R.drawable.ic_help_transparent)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSkinHelp();
                    }
                })
                .setLeftTextDrawable(R.drawable.ic_back_black);

        // The tab strip is inflated without a parent and then placed into the title bar's centre
        // area, 180dp wide and full height.
        viewSliding = View.inflate(mContext, R.layout.layout_activity_sliding, null);
        mSlidingTab = viewSliding.findViewById(R.id.tabLayout_slidingActivity);
        LinearLayout linearLayout = titleBar.getLinearLayout(Gravity.CENTER);
        // indexOfChild returns -1 when the strip is not yet a child, and only then is it added, so
        // the same view is not put into the bar twice.
        int count = linearLayout.indexOfChild(viewSliding);
        if (count == -1) {
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(SizeUtil.dp2px(180), ViewGroup.LayoutParams.MATCH_PARENT);
            titleBar.addCenterAction(titleBar.new ViewAction(viewSliding), rightParams);
        }
        viewSliding.setVisibility(View.VISIBLE);
        // Builds the pages and binds them to the strip inflated just above, so it must run after
        // mSlidingTab is set.
        setTab();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_history;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }



    /**
     * Arrays.asList gives a fixed-size list backed by the array, so callers must not add or remove
     * titles.
     */
    private List<String> getTitles(int resId) {
        return Arrays.asList(getResources().getStringArray(resId));
    }

    private void onSkinHelp() {
        new InfoDialog.HintBuilder(this)
                .create(R.layout.dialog_skin_know_change_info)
                .show();
    }

    /**
     * 设置tab
     */
    private void setTab() {
        // Emptying the pager and the fragment list first means a repeat call builds the two pages
        // again instead of appending two more.
        mViewPager.removeAllViews();
        listFragment.clear();
        List<String> list_title = getTitles(R.array.arrays_tab_skin_history);
        // Index 0 is the record list and index 1 the change page. This order must match the titles
        // in arrays_tab_skin_history and the position 1 check in the listener below.
        listFragment.add(SkinHistoryFragment.newInstance());
        listFragment.add(SkinChangeFragment.newInstance());
        TabLayoutManager.getInstance().setSlidingTabData(this, mSlidingTab, mViewPager, list_title, listFragment, new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 1) {
                    //统计:月趋势Tab点击总人次
                    ZMStatManager.getInstance().set_kEventId_SkinHistory_Tab_Trend_Click();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Applied last, once the strip knows its tabs, so the index from the intent can be
        // selected.
        mSlidingTab.setCurrentTab(mTabIndex);
    }


}
