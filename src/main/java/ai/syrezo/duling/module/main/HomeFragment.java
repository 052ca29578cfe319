/*
 * Builds a home screen inside a HomeNestedScrollView that moves between open and closed states. It
 * holds a network-fed image banner, two animated GIF shortcuts, and a tab strip over a ViewPager
 * of HomeListFragment pages. initView sets these up in order and posts the pager sizing until the
 * scroll view has been laid out. Scrolling fades in a blurred banner snapshot and the fake status
 * bar and shrinks the tab strip's top corners. Banner autoplay and the GIFs stop or start as the
 * scroll state and fragment visibility change. nestedScrollY carries the last offset from
 * onScrollChange into onStatusChanged.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;
import ai.syrezo.duling.arouter.ActionJumpUtil;
import ai.syrezo.duling.arouter.ActionRetrieveCallback;
import ai.syrezo.duling.entity.BannerItemEntity;
import ai.syrezo.duling.entity.HomeEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.DrawableUtil;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.HomeNestedScrollView;
import ai.syrezo.duling.widget.blurkit.BlurKit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.manager.TabLayoutManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BasisFragment implements IFastTitleView {
    @BindView(R.id.titleBar_headFastLib)
    TitleBarView mTitleBarView;
    @BindView(R.id.iv_animSkinAnalysis)
    ImageView mAnimSkinAnalysis;
    @BindView(R.id.iv_animEyebrowShaving)
    ImageView mAnimEyebrowShaving;
    @BindView(R.id.bga_banner_home)
    BGABanner mBGABanner;
    @BindView(R.id.bl_topBlur)
    ImageView mBlurLayout;
    @BindView(R.id.hnsv_home)
    HomeNestedScrollView mHomeNestedScrollView;
    @BindView(R.id.v_fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tabLayout_slidingContent)
    SlidingTabLayout mSlidingTab;
    @BindView(R.id.bv_banner_container)
    FrameLayout mBVContainer;
    @BindView(R.id.vp_home_content)
    ViewPager mViewPager;

    /**
     * Pages for the ViewPager, one per entry of the tag array. setTab clears and refills it, so
     * repeated calls do not stack pages.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    /**
     * Top corner radius of the tab strip background, already converted to pixels.
     */
    public static final int TOP_RADIUS = SizeUtil.dp2px(6);

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LoggerManager.d(TAG, "initView");
        initBGABanner();
        initAnimImageView();
        initFakeStatusBar();
        setTab();

        // Posted because the scroll view and tab strip report their real heights only after
        // layout. Run earlier, getHeight would return 0 and the pager would get a wrong height.
        mHomeNestedScrollView.post(() -> {
            initViewPager();
        });
        initNestedScrollView();
    }
    /**
     * Last scrollY seen by onScrollChange. onStatusChanged reads it when the view closes and then
     * resets it to 0.
     */
    int nestedScrollY = 0;
    /**
     * Radii in GradientDrawable order: top-left, top-right, bottom-right, bottom-left, each as x
     * then y. Only the first four entries are rewritten on scroll, so the bottom corners stay
     * square.
     */
    private float[] topRadius = new float[]{TOP_RADIUS, TOP_RADIUS, TOP_RADIUS, TOP_RADIUS, 0, 0, 0, 0};
    private void initNestedScrollView() {
        mHomeNestedScrollView.setStatusListener(new HomeNestedScrollView.StatusChangeListener() {
            @Override
            public void onScrollBegin() {
                // Scroll start pauses the banner and GIFs and takes a fresh blurred snapshot of
                // the banner. The snapshot sits at alpha 0 until onScrollChange raises it.
                stopAnimations();
                initTopBanner();
            }

            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The blur is fully opaque at half the banner container's height. With a 600 px
                // container, scrollY 150 gives alpha 0.5, and 300 or more gives 1.
                mBlurLayout.setAlpha(Math.min(scrollY*2f/mBVContainer.getMeasuredHeight(), 1));

                // radio is the fraction of the maximum scroll distance travelled, capped at 1. The
                // seventh power keeps the fake status bar nearly clear until late: 0.5 gives about
                // 0.008, and 0.9 gives about 0.48.
                float radio = Math.min(scrollY * 1f / mHomeNestedScrollView.getMaxScrollDistance(), 1);
                float alpha = (float)Math.pow(radio, 7);
                mFakeStatusBar.setAlpha(alpha);
                float dp2px = SizeUtil.dp2px(TOP_RADIUS);
                // The top corners shrink linearly from SizeUtil.dp2px(TOP_RADIUS) at scrollY 0 to
                // 0 at the full scroll distance.
                float radius = (1-radio)*dp2px;
                topRadius[0] = radius;
                topRadius[1] = radius;
                topRadius[2] = radius;
                topRadius[3] = radius;
                // Assumes the tab strip background is a GradientDrawable; any other drawable type
                // throws ClassCastException here.
                GradientDrawable background = (GradientDrawable)mSlidingTab.getBackground();
                background.setCornerRadii(topRadius);

                nestedScrollY = scrollY;
            }

            @Override
            public void onStatusChanged(int status) {
                // The open state starts the animations and turns light status bar mode off. Any
                // other state stops the animations and turns light mode on.
                if (status == HomeNestedScrollView.STATUS_OPEN) {
                    startAnimations();
                    mTitleBarView.setStatusBarLightMode(false);
                    Log.i("Home.onScrollChange", "onStatusChanged 1 open = " + status + "; nestedScrollY = " + nestedScrollY);
                } else {
                    stopAnimations();
                    mTitleBarView.setStatusBarLightMode(true);
                    Log.i("Home.onScrollChange", "onStatusChanged 2 open= " + status + "; nestedScrollY = " + nestedScrollY);
                    // On closing after any scroll, the fake status bar is forced fully opaque,
                    // because the power curve may have left it partly clear. The stored offset is
                    // then cleared.
                    if ( nestedScrollY > 0) {
                        mFakeStatusBar.setAlpha(1f);
                        nestedScrollY = 0;
                    }
                }
            }

            @Override
            public void onScrollEnd() {

            }
        });
    }

    /**
     * Fills the space left below the tab strip and status bar. For example, a 2000 px scroll view,
     * a 120 px tab strip and an 80 px status bar give a pager height of 1800 px.
     */
    private void initViewPager() {
        int maxScrollDistance = mHomeNestedScrollView.getHeight();
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = maxScrollDistance - mSlidingTab.getHeight() - StatusBarUtil.getStatusBarHeight();
        mViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView
                .setBgColor(Color.TRANSPARENT)
                .setStatusBarLightMode(false);
    }

    /**
     * Matches the placeholder view's height exactly to the system status bar height.
     */
    private void initFakeStatusBar() {
        ViewGroup.LayoutParams layoutParams = mFakeStatusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight();
        mFakeStatusBar.setLayoutParams(layoutParams);
    }

    private void initTopBanner() {
        // The blurred bitmap is used only if one comes back and is not recycled. It starts at
        // alpha 0 so the scroll handler can fade it in.
        BlurKit.init(getActivity());
        Bitmap blurs = BlurKit.getInstance().fastBlur(mBGABanner, 25, 0.12f);
        if(null != blurs && !blurs.isRecycled()){
            mBlurLayout.setAlpha(0);
            mBlurLayout.setImageBitmap(blurs);
        }
    }

    private void initBGABanner() {
        mBGABanner.setAdapter((BGABanner.Adapter<ImageView, BannerItemEntity>) (banner, itemView, model, position) -> {
            GlideManager.loadImg(model.getCoverUrl(), itemView, DrawableUtil.randomGetDrawable());
        });
        mBGABanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                doBannerAction((BannerItemEntity) model);
            }
        });

        // Binding to the DESTROY event drops the response once the fragment is destroyed, so the
        // callback never touches released views.
        ApiRepository.getInstance().homeShow() // 发起网络请求
                .compose(this.<BaseEntity<HomeEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<HomeEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<HomeEntity> responseEntity) {
                        HomeFragment.this.doHandleHomeShow(responseEntity);
                    }
                });
    }

    /**
     * Taps with no entity or an empty action do nothing. Otherwise the action goes to
     * ActionJumpUtil, with a callback that ignores the returned Postcard.
     */
    private void doBannerAction(BannerItemEntity entity) {
        if (entity == null) {
            return;
        }
        String action = entity.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        ActionJumpUtil.handleAction(action, new ActionRetrieveCallback() {
            @Override
            public void retrieve(Postcard postcard) {
            }
        });
    }

    /**
     * A null response, or a null result from ResponseUtil, leaves the banner unchanged. Otherwise
     * the banner list is set together with an empty tips list.
     */
    private void doHandleHomeShow(BaseEntity<HomeEntity> responseEntity) {
        if (responseEntity == null) {
            return;
        }
        if (ResponseUtil.getResponseResult(responseEntity) == null) {
            return;
        }
        List<BannerItemEntity> list = responseEntity.getResult().getBanners();
        List<String> views = new ArrayList<>();
        mBGABanner.setData(list, views);
    }

    private void initAnimImageView() {
        GlideManager.loadGif(R.drawable.anim_skin_analysis, mAnimSkinAnalysis);
        GlideManager.loadGif(R.drawable.anim_eyebrow_shaving, mAnimEyebrowShaving);
    }

    @OnClick(R.id.iv_animSkinAnalysis)
    void onClickAnimSkinAnalysis() {
        ZMStatManager.getInstance().set_kEventId_HomePage_Banner_Skin_Click();
        naviToCameraSkinActivityIfNeed();
    }


    @OnClick(R.id.iv_animEyebrowShaving)
    void onClickAnimEyebrowShaving() {
        ZMStatManager.getInstance().set_kEventId_HomePage_Banner_Eyebrow_Click();
        ARouter.getInstance().build("/eyebrow/fix").navigation();
    }

    /**
     * Pauses banner autoplay and stops each GIF whose drawable is a GifDrawable, skipping other
     * drawables. Any exception is only logged.
     */
    void stopAnimations() {
        if (mBGABanner != null) {
            mBGABanner.stopAutoPlay();
        }
        try {
            if (mAnimSkinAnalysis.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mAnimSkinAnalysis.getDrawable()).stop();
            }
            if (mAnimEyebrowShaving.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mAnimEyebrowShaving.getDrawable()).stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of stopAnimations: it restarts the same animations under the same checks.
     */
    void startAnimations() {
        if (mBGABanner != null) {
            mBGABanner.startAutoPlay();
        }
        try {
            if (mAnimSkinAnalysis.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mAnimSkinAnalysis.getDrawable()).start();
            }
            if (mAnimEyebrowShaving.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) mAnimEyebrowShaving.getDrawable()).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onStart passes the fragment's current visibility, while onStop always reports hidden, so
     * animations pause whenever the fragment stops.
     */
    @Override
    public void onStart() {
        super.onStart();
        onVisibleChanged(isVisible());
    }

    @Override
    public void onStop() {
        super.onStop();
        onVisibleChanged(false);
    }


    /**
     * When visible, animations restart only in the closed scroll state. Light status bar mode is
     * on when closed and off when open. When hidden, everything stops.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            if (mBGABanner != null && mHomeNestedScrollView.isStatusClose()) {
                startAnimations();
            }
            if (mHomeNestedScrollView.isStatusClose()) {
                mTitleBarView.setStatusBarLightMode(true);
            }else {
                mTitleBarView.setStatusBarLightMode(false);
            }
        } else {
            stopAnimations();
        }
    }

    public void naviToCameraSkinActivityIfNeed() {
        PubFuncUtil.naviToCameraSkinActivityIfNeed(mContext);
    }

    /**
     * Returns a string-array resource as a fixed-size list.
     */
    private List<String> getTitles(int resId) {
        return Arrays.asList(getResources().getStringArray(resId));
    }

    /**
     * Rebuilds the tabs from two parallel string arrays, category titles and tags, which must be
     * the same length or an IllegalStateException is thrown. Each tag yields one HomeListFragment
     * page. TabLayoutManager then binds the titles, pages, pager and strip, and the first tab is
     * selected.
     */
    private void setTab() {
        mViewPager.removeAllViews();
        listFragment.clear();

        List<String> tabs = getTitles(R.array.arrays_tab_home_category);
        List<String> tags = getTitles(R.array.arrays_tab_home_tag);
        if (tabs.size() != tags.size()) {
            throw new IllegalStateException("条目与 Tag 数不一致");
        }

        for (int i = 0; i < tags.size(); i++) {
            listFragment.add(HomeListFragment.newInstance(tags.get(i)));
        }

        TabLayoutManager.getInstance().setSlidingTabData(this, mSlidingTab, mViewPager, tabs, listFragment, new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the first three tab positions record a statistics event; tabs beyond those
                // are selected silently.
                if (position == 0) {
                    ZMStatManager.getInstance().set_kEventId_HomePage_Tab_Recommend_Click();
                } else if (position == 1) {
                    ZMStatManager.getInstance().set_kEventId_HomePage_Tab_Skincare_Click();
                } else if (position == 2) {
                    ZMStatManager.getInstance().set_kEventId_HomePage_Tab_Eyebrow_Click();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mSlidingTab.setCurrentTab(0);
    }

    /**
     * Does nothing before the views are bound. Otherwise it posts a re-check of the scroll state.
     * Closed turns light mode on and stops the animations; open turns it off and starts them.
     */
    public void onHomeClick() {
        if (mHomeNestedScrollView == null){
            return;
        }
        mHomeNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (mHomeNestedScrollView.isStatusClose()) {
                    mTitleBarView.setStatusBarLightMode(true);
                    stopAnimations();
                } else {
                    mTitleBarView.setStatusBarLightMode(false);
                    startAnimations();
                }
            }
        });
    }

    /**
     * Opens the scroll view, but only once the views are bound.
     */
    public void openNestedScroll() {
        HomeNestedScrollView homeView = mHomeNestedScrollView;
        if (homeView != null) {
            homeView.openView();
        }
    }
}
