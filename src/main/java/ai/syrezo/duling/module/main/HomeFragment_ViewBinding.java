/*
 * Binds HomeFragment's ten view fields to views of the inflated layout by id, including a nested
 * scroll view, a BGABanner, a blur image and a status view, and fails if a required id is missing
 * or has the wrong type. Two image views also get debouncing click listeners that call
 * onClickAnimSkinAnalysis and onClickAnimEyebrowShaving on the fragment. unbind nulls all of these
 * fields, detaches both listeners and may be called only once.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;
import ai.syrezo.duling.widget.HomeNestedScrollView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.title.TitleBarView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held so unbind can clear this view's click listener independently of the fragment field.
   */
  private View animSkinAnalysisBoundView;

  /**
   * Held for the same reason, for the second clickable image.
   */
  private View animEyebrowShavingBoundView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mHomeNestedScrollView = Utils.findRequiredViewAsType(source, R.id.hnsv_home, "field 'mHomeNestedScrollView'", HomeNestedScrollView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.bga_banner_home, "field 'mBGABanner'", BGABanner.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarView'", TitleBarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mViewPager'", ViewPager.class);
    target.mBVContainer = Utils.findRequiredViewAsType(source, R.id.bv_banner_container, "field 'mBVContainer'", FrameLayout.class);
    target.mBlurLayout = Utils.findRequiredViewAsType(source, R.id.bl_topBlur, "field 'mBlurLayout'", ImageView.class);
    // Reused for each view that needs both a field and a click handler, so the cast and the
    // listener apply to the same lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_animSkinAnalysis, "field 'mAnimSkinAnalysis' and method 'onClickAnimSkinAnalysis'");
    target.mAnimSkinAnalysis = Utils.castView(view, R.id.iv_animSkinAnalysis, "field 'mAnimSkinAnalysis'", ImageView.class);
    animSkinAnalysisBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnimSkinAnalysis();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_animEyebrowShaving, "field 'mAnimEyebrowShaving' and method 'onClickAnimEyebrowShaving'");
    target.mAnimEyebrowShaving = Utils.castView(view, R.id.iv_animEyebrowShaving, "field 'mAnimEyebrowShaving'", ImageView.class);
    animEyebrowShavingBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAnimEyebrowShaving();
      }
    });
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.tabLayout_slidingContent, "field 'mSlidingTab'", SlidingTabLayout.class);
    // Bound as a plain View because only its position or size is needed, not a specific type.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.v_fakeStatusBar, "field 'mFakeStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeNestedScrollView = null;
    target.mBGABanner = null;
    target.mTitleBarView = null;
    target.mViewPager = null;
    target.mBVContainer = null;
    target.mBlurLayout = null;
    target.mAnimSkinAnalysis = null;
    target.mAnimEyebrowShaving = null;
    target.mSlidingTab = null;
    target.mFakeStatusBar = null;

    // Both listeners are removed after the fields are cleared; each holds the fragment reference
    // captured in the constructor.
    animSkinAnalysisBoundView.setOnClickListener(null);
    animSkinAnalysisBoundView = null;
    animEyebrowShavingBoundView.setOnClickListener(null);
    animEyebrowShavingBoundView = null;
  }
}
