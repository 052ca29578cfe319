/*
 * Screen with a title bar and sliding tabs over a ViewPager, each tab holding a
 * TrackRecordFragment. initView calls setTab, which builds fragments for report types 0, 1 and 2,
 * hands them with titles from a string array to TabLayoutManager, and logs a statistics event on
 * each tab selection. The route carries the login extra from RouterPathConstant.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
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
 * 追踪记录列表
 */
@Route(path = "/activity/track.record.list.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class TrackRecordListActivity extends FastTitleActivity {


    /**
     * Both views are assigned by TrackRecordListActivity_ViewBinding from the content layout.
     */
    @BindView(R.id.tabLayout_slidingContent)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.vp_track_record_content)
    ViewPager mViewPager;

    /**
     * 界面片段
     */
    private List<Fragment> listFragment = new ArrayList<>();

    /**
     * Tab selected at the end of setTab; starts at 0.
     */
    private int mTabIndex = 0;





    private List<String> getTabList(int arrayId) {
        String[] titles = getResources().getStringArray(arrayId);
        return Arrays.asList(titles);
    }

    /**
     * Tab
     */
    private void setTab() {
        // Clearing the pager and the fragment list first means a second call rebuilds the three
        // tabs instead of adding more.
        mViewPager.removeAllViews();
        listFragment.clear();

        List<String> mCommonTabTitles = getTabList(R.array.arrays_tab_track_records);
        // Fragment order fixes tab positions: position 0 holds type 0, 1 holds type 1, 2 holds
        // type 2, which the position checks in onTabSelect follow.
        listFragment.add(TrackRecordFragment.newInstance(0));
        listFragment.add(TrackRecordFragment.newInstance(1));
        listFragment.add(TrackRecordFragment.newInstance(2));
        TabLayoutManager.getInstance().setSlidingTabData(this, mSlidingTab, mViewPager, mCommonTabTitles, listFragment, new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 点击三个TABS时，埋点
                ZMStatManager.getInstance().set_kEventId_trace_tracereport_alltabs_click();
                // Every selection logs the all-tabs event, then one more by position: 1 gives the
                // ing event, 2 the end event, any other the all event.
                if (position == 1) {
                    ZMStatManager.getInstance().set_kEventId_trace_tracereport_ing_click();
                } else if (position == 2) {
                    ZMStatManager.getInstance().set_kEventId_trace_tracereport_end_click();
                } else {
                    ZMStatManager.getInstance().set_kEventId_trace_tracereport_all_click();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mSlidingTab.setCurrentTab(mTabIndex);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTab();
    }

    @Override
    public void setTitleBar(TitleBarView mTitleBarView) {
        // Back icon sized 25 dp by 25 dp, converted to pixels.
        mTitleBarView.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.activity_title_track_record_list);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_track_record_list;
    }





}
