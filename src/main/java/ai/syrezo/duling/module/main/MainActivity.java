/*
 * Main screen, routed at "/home/home", hosting four tabs in this order: home, main-key, track and
 * mine. A "url" extra, at launch or in a new intent, opens a web page. EventBus events switch to
 * the main-key tab (index 1) or the track tab (index 2). Selecting the mine tab (index 3) while
 * logged out starts a login token request. Tab icons play their frame animation when selected or
 * reselected.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;
import ai.syrezo.duling.eventbus.SwitchMainKeyEvent;
import ai.syrezo.duling.eventbus.SwitchTrackTabEvent;
import ai.syrezo.duling.helper.AliComAuthHelper;
import ai.syrezo.duling.module.main.view.BeautySelectView;
import ai.syrezo.duling.module.mine.MineFragment;
import ai.syrezo.duling.module.track.SkinTrackInitFragment;
import ai.syrezo.duling.module.track.SkinTrackStatusFragment;
import ai.syrezo.duling.module.web.WebViewActivity;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ScanCodeUtile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.entity.FastTabEntity;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.module.activity.FastMainActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.tab.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/home")
public class MainActivity extends FastMainActivity {

    private ArrayList<FastTabEntity> mTabEntities;
    private HomeFragment2 homeFragment;
    private MineFragment mineFragment;

    private MainKeyFragment mainKeyFragment;

    private BasisFragment trackFragment;

    /**
     * Read only when the track fragment is first created. It picks the status fragment when true
     * and the init fragment when false; later changes have no effect once trackFragment is cached.
     */
    boolean trackStatusEnabled = true;

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
    }


    @Override
    public Bundle getSavedInstanceState() {
        // Returns a fresh bundle on every call, holding only the current-tab index 2 (the track
        // tab).
        Bundle savedInstanceState = new Bundle();
        //默认 index:2
        savedInstanceState.putInt("saved_instance_state_current_tab", 2);
        return savedInstanceState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, is handed to a new ScanCodeUtile.
        ScanCodeUtile scanCodeUtile = new ScanCodeUtile();
        scanCodeUtile.setCodes(requestCode, resultCode, data, MainActivity.this);
    }

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();

        // Handles the "url" extra at creation; onNewIntent does the same for intents that reach an
        // activity that is already running.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(mContext, url);
        }
    }

    @Override
    public List<FastTabEntity> getTabList() {
        // The list is rebuilt on each call. The home and mine fragments are recreated, while the
        // main-key and track fragments come from lazy getters and are reused. The add order fixes
        // the indices 0 to 3 that onTabSelect and setCurrentTab depend on.
        mTabEntities = new ArrayList<>();
        homeFragment = HomeFragment2.newInstance();

        mineFragment = MineFragment.newInstance();

        mTabEntities.add(new FastTabEntity(R.string.home, R.drawable.ic_home_normal, R.drawable.ic_home_active, homeFragment));

        mTabEntities.add(new FastTabEntity(R.string.home_center, R.drawable.tab_bar_mkey_normal, R.drawable.tab_bar_mkey_active, getMainKeyFragment()));

        mTabEntities.add(new FastTabEntity(R.string.tab_bar_track, R.drawable.tab_bar_track_normal, R.drawable.tab_bar_track_active, getSkinTrackFragment()));

        mTabEntities.add(new FastTabEntity(R.string.mine, R.drawable.ic_mine_normal, R.drawable.ic_me_active, mineFragment));
        return mTabEntities;
    }

    public MainKeyFragment getMainKeyFragment() {
        if (mainKeyFragment == null) {
            mainKeyFragment = MainKeyFragment.newInstance();
        }

        return mainKeyFragment;
    }

    public BasisFragment getSkinTrackFragment() {
        if (trackFragment == null) {
            if (trackStatusEnabled) {
                trackFragment = SkinTrackStatusFragment.newInstance();
            } else {
                trackFragment = SkinTrackInitFragment.newInstance();
            }

        }

        return trackFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The guide is shown only once: the flag is marked before navigating to the track movie
        // activity.
        if (KeySpManager.getInstance().isShowGuidePage()) {
            KeySpManager.getInstance().markShowGuidePage();

            ARouter.getInstance().build("/activity/track.movie.activity").navigation();
        }

        PubFuncUtil.appVersionCheck(this);
    }

    @Override
    public void setTabLayout(final CommonTabLayout tabLayout) {
        int iconMargin = SizeUtil.dp2px(4);
        tabLayout.getDelegate().setIconMargin(iconMargin);
        // Runs once, after the first layout, to play tab 2's icon animation through onTabReselect,
        // then removes itself.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onTabReselect(2);
                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        LoggerManager.d("OnTabSelectListener:onTabSelect:" + position);
        if (position == 0 && homeFragment != null) {
            ZMStatManager.getInstance().set_kEventId_Tabbar_HomePage_Click();
        }

        startTabIconAnimation(position);

        if (position == 3 && !KeySpManager.getInstance().isLogin()) {
            // Index 3 is the mine tab, so a logged-out user is sent into the login flow when
            // opening it.
            AliComAuthHelper.getInstance().getLoginToken(this,0);
        }


    }

    @Override
    public void onTabReselect(final int position) {
        LoggerManager.d("OnTabSelectListener:onTabReselect:" + position);
        if (position == 0 && homeFragment != null) {
            ZMStatManager.getInstance().set_kEventId_Tabbar_HomePage_Click();
        }

        startTabIconAnimation(position);
    }

    void startTabIconAnimation(int position) {
        // Does nothing until the tab delegate and its layout exist. Only icons whose drawable is
        // an AnimationDrawable are started.
        if (mFastMainTabDelegate != null && mFastMainTabDelegate.mTabLayout != null) {
            ImageView iconView = mFastMainTabDelegate.mTabLayout.getIconView(position);
            if (iconView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) iconView.getDrawable()).start();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoggerManager.i(TAG, "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String url = intent.getStringExtra("url");

        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(mContext, url);
        }
    }

    private void showMainKeyFragment() {
        if (mFastMainTabDelegate != null && mFastMainTabDelegate.mTabLayout != null) {

            // Index 1 is the main-key tab in the order built by getTabList.
            mFastMainTabDelegate.mTabLayout.setCurrentTab(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToMainKeyByCode(SwitchMainKeyEvent event) {
        ZMStatManager.getInstance().set_kEventId_MainTab_Click();

        showMainKeyFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToTrackByCode(SwitchTrackTabEvent event) {
        if (mFastMainTabDelegate != null && mFastMainTabDelegate.mTabLayout != null) {

            mFastMainTabDelegate.mTabLayout.setCurrentTab(2);
        }
    }


    private void animationRotateView(View view) {
        // Rotates the view from 0 to 45 and back to 0 degrees over 400 ms, and drops its listeners
        // when the animation ends.
        final ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 0, 45, 0);
        oa.setDuration(400);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa.removeAllListeners();
            }
        });
        oa.setInterpolator(new AccelerateDecelerateInterpolator());
        oa.start();
    }

    private void addBeautySelectView() {

        // Lays a full-screen selector over the content view. Each option first removes the overlay
        // and records a stat. Skin checking goes through the home fragment when one exists and
        // otherwise to "/skin/analyze"; eyebrow shaving goes to "/eyebrow/fix".
        final BeautySelectView beautySelectView = new BeautySelectView(this);

        final FrameLayout contentView = findViewById(android.R.id.content);
        contentView.addView(beautySelectView, new ViewGroup.LayoutParams(-1, -1));
        beautySelectView.setSelectListener(new BeautySelectView.SelectListener() {
            @Override
            public void onClose() {
                contentView.removeView(beautySelectView);
            }

            @Override
            public void onSkinChecking() {
                onClose();
                ZMStatManager.getInstance().set_kEventId_MainTab_Skin_Click();


                if (homeFragment != null) {
                    homeFragment.naviToCameraSkinActivityIfNeed();
                } else {
                    ARouter.getInstance().build("/skin/analyze").navigation();
                }

            }

            @Override
            public void onEyebrowShaving() {
                onClose();
                ZMStatManager.getInstance().set_kEventId_MainTab_Eyebrow_Click();
                ARouter.getInstance().build("/eyebrow/fix").navigation();
            }
        });
    }
}
