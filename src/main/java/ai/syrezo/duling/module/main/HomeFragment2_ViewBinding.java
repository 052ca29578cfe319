/*
 * Binds HomeFragment2's view fields to views of the inflated layout by id, failing if a required
 * id is missing or has the wrong type, and routes clicks on the mDianwoBianmei image to
 * onClickDianwoBianmei through a debouncing listener. unbind undoes this by clearing every target
 * field and the click listener, and it can run only once.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.title.TitleBarView;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View dianwoBianmeiBoundView;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarView'", TitleBarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click method; the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_home_dianwo_bianmei, "field 'mDianwoBianmei' and method 'onClickDianwoBianmei'");
    target.mDianwoBianmei = Utils.castView(view, R.id.iv_home_dianwo_bianmei, "field 'mDianwoBianmei'", ImageView.class);
    dianwoBianmeiBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDianwoBianmei();
      }
    });
    target.mSysStatusView = Utils.findRequiredView(source, R.id.v_sys_status_view, "field 'mSysStatusView'");
    target.mContentTabView = Utils.findRequiredView(source, R.id.ll_content_tab_view, "field 'mContentTabView'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.tabLayout_slidingContent, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.mViewPager = null;
    target.mDianwoBianmei = null;
    target.mSysStatusView = null;
    target.mContentTabView = null;
    target.mSlidingTab = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    dianwoBianmeiBoundView.setOnClickListener(null);
    dianwoBianmeiBoundView = null;
  }
}
