/*
 * Sets up the home screen: a ViewPager of HomeListFragment pages, one per tag in a string-array
 * resource, linked to a sliding tab strip that records a stat event when certain tabs are
 * selected. A double tap on the status view or the tab row posts a HomeHeaderDblClickEvent over
 * EventBus, carrying the tag of the current tab. Visibility changes, which onStart and onStop also
 * report, mark the start and end of the "homepage_avgreadtime" page timing. It also requests home
 * data from ApiRepository, tied to the fragment's lifecycle, and shows a GIF in an image view
 * whose click forwards to PubFuncUtil.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;
import ai.syrezo.duling.arouter.ActionJumpUtil;
import ai.syrezo.duling.arouter.ActionRetrieveCallback;
import ai.syrezo.duling.entity.BannerItemEntity;
import ai.syrezo.duling.entity.HomeEntity;
import ai.syrezo.duling.eventbus.HomeHeaderDblClickEvent;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.SingleDoubleClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.manager.TabLayoutManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment2 extends BasisFragment implements IFastTitleView {

    @BindView(R.id.titleBar_headFastLib)
    TitleBarView mTitleBarView;
    @BindView(R.id.vp_home_content)
    ViewPager mViewPager;
    @BindView(R.id.iv_home_dianwo_bianmei)
    ImageView mDianwoBianmei;
    @BindView(R.id.v_sys_status_view)
    View mSysStatusView;
    @BindView(R.id.ll_content_tab_view)
    View mContentTabView;
    @BindView(R.id.tabLayout_slidingContent)
    SlidingTabLayout mSlidingTab;

    /**
     * Pages handed to TabLayoutManager; setTab clears and refills this list so that page i is
     * built from tabTags.get(i).
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Tags in the same order as the tab titles; null until setTab runs, and
     * postHomeHeaderDblClickEvent relies on that null check.
     */
    List<String> tabTags;
    // 单位px
    public static final int TOP_RADIUS = SizeUtil.dp2px(6);
    private float[] topRadius = {TOP_RADIUS, TOP_RADIUS, TOP_RADIUS, TOP_RADIUS, 0, 0, 0, 0};

    /**
     * The Bundle is empty, and nothing in this class reads arguments back.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_2;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setBgColor(Color.TRANSPARENT).setStatusBarLightMode(false);
    }

    /**
     * Each call sets the status bar to light mode, whatever the visibility; visible starts the
     * page timer and hidden ends it, so start and end calls come in pairs through onStart and
     * onStop.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        mTitleBarView.setStatusBarLightMode(true);
        if (visible) {
            //进入【首页】
            ZMStatManager.getInstance().setPageStart("homepage_avgreadtime");
        } else {
            //离开【首页】或者App 从前台切入后台
            ZMStatManager.getInstance().setPageEnd("homepage_avgreadtime");
        }
    }

    /**
     * setTab fills tabTags, so a double tap has nothing to post before this runs; in both
     * listeners below a single tap does nothing.
     */
    @Override
    public void initView(Bundle state) {
        LoggerManager.d(TAG, "initView");
        initBGABanner();
        initAnimImageView();
        initFakeStatusBar();
        setTab();
        initNestedScrollView();

        // 为tab设置统一的双击事件（头部以下，内容以上）
        mContentTabView.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                postHomeHeaderDblClickEvent();
            }
        }));

        // 为系统的状态 View 统一的双击事件
        mSysStatusView.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                postHomeHeaderDblClickEvent();
            }
        }));
    }

    private void initFakeStatusBar() {

    }

    // 发送双击事件消息
    private void postHomeHeaderDblClickEvent() {
        // Guards against a double tap that arrives before setTab has read the tag array.
        if (tabTags == null) {
            return;
        }
        // Bounds check on the selected tab, e.g. with 3 tags, tabs 0 to 2 post tabTags.get(tab)
        // and any higher index posts nothing.
        if (mSlidingTab != null && mSlidingTab.getCurrentTab() < tabTags.size()) {
            EventBus.getDefault().post(new HomeHeaderDblClickEvent(tabTags.get(mSlidingTab.getCurrentTab())));
        }
    }

    private void initNestedScrollView() {
    }

    private void initTopBanner() {
    }

    private void initBGABanner() {
        // bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed, so the
        // result is not delivered to a dead fragment.
        ApiRepository.getInstance().homeShow()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<HomeEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<HomeEntity> t) {
                        doHandleHomeShow(t);
                    }
                });
    }

    private void doHandleHomeShow(BaseEntity<HomeEntity> t) {
        if (t == null) return;
        if (ResponseUtil.getResponseResult(t) == null) return;
    }

    private void initAnimImageView() {
        // Loads the drawable as an animated GIF into the bound image view.
        GlideManager.loadGif(R.drawable.home_dianwocefu2, mDianwoBianmei);
    }

    @OnClick(R.id.iv_home_dianwo_bianmei)
    void onClickDianwoBianmei() {
        //埋点：美色主页_点我变美_点击
        ZMStatManager.getInstance().set_kEventId_Homepage_Tab_Beauty_Click();
        // The stat event is recorded first, then navigation is delegated.
        naviToCameraSkinActivityIfNeed();
    }

    private void doBannerAction(BannerItemEntity bannerItemEntity) {
        if (bannerItemEntity == null) return;
        String action = bannerItemEntity.getAction();
        if (TextUtils.isEmpty(action)) return;

        ActionJumpUtil.handleAction(action, new ActionRetrieveCallback() {
            @Override
            public void retrieve(Postcard postcard) {

            }
        });
    }

    /**
     * Removing old pager children and clearing listFragment keeps a repeated call from stacking
     * duplicate pages.
     */
    private void setTab() {
        mViewPager.removeAllViews();
        listFragment.clear();
        List<String> titleList = getTitles(R.array.arrays_tab_home_category);
        tabTags = getTitles(R.array.arrays_tab_home_tag);
        // Titles and tags come from two parallel arrays and must pair up index by index; e.g. 3
        // titles with 2 tags would leave a tab without a tag, so mismatched lengths throw.
        if (titleList.size() != tabTags.size()) {
            throw new IllegalStateException("条目与 Tag 数不一致");
        }
        for (int i = 0; i < tabTags.size(); i++) {
            listFragment.add(HomeListFragment.newInstance(tabTags.get(i)));
        }
        // Only positions 0, 1 and 2 record a stat event; any other tab is selected without one.
        TabLayoutManager.getInstance().setSlidingTabData(HomeFragment2.this, mSlidingTab, mViewPager, titleList, listFragment, new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    //埋点：美色主页_推荐频道_点击
                    ZMStatManager.getInstance().set_kEventId_HomePage_Tab_Recommend_Click();
                } else if (position == 1) {
                    //埋点：美色主页_护肤频道_点击
                    ZMStatManager.getInstance().set_kEventId_HomePage_Tab_Skincare_Click();
                } else if (position == 2) {
                    //埋点：美色主页_画眉频道_点击
                    ZMStatManager.getInstance().set_kEventId_HomePage_Tab_Eyebrow_Click();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Selects the first tab explicitly after the tabs are built.
        mSlidingTab.setCurrentTab(0);
    }

    private void initViewPager() {
    }

    private List<String> getTitles(int arrays) {
        // Arrays.asList gives a fixed-size list backed by the resource array, so callers can read
        // or set entries but not add or remove them.
        return Arrays.asList(getResources().getStringArray(arrays));
    }

    public void naviToCameraSkinActivityIfNeed() {
        PubFuncUtil.naviToCameraSkinActivityIfNeed(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes isVisible() rather than true, so timing starts only if the fragment is actually
        // shown; onStop always ends it, which covers the app going to the background.
        onVisibleChanged(isVisible());
    }

    @Override
    public void onStop() {
        super.onStop();
        onVisibleChanged(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
