/*
 * Binds a SkinReportActivity's views to its fields and wires four clickable views to its handler
 * methods, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under a root view and assigns six fields on the activity. It also keeps the four clickable views
 * in its own fields so unbind can detach their listeners. unbind clears the activity's view fields
 * and those listeners, and it works only once: a second call throws IllegalStateException.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.widget.KeepNestedScrollView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SlidingTabLayout;

public class SkinReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SkinReportActivity target;

  /**
   * Kept only so unbind can remove the click listener; the next three fields serve the same
   * purpose for their views.
   */
  private View viewSkinStatusTagEdit;

  private View viewHelpInfo;

  private View viewSkinProblem;

  private View viewGotoFeedback;

  @UiThread
  public SkinReportActivity_ViewBinding(SkinReportActivity target) {
    // The window's decor view is the lookup root, so every bound id must exist somewhere in the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinReportActivity_ViewBinding(final SkinReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error message.
    target.nsvSkinReport = Utils.findRequiredViewAsType(source, R.id.nsv_skinReport, "field 'nsvSkinReport'", KeepNestedScrollView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_slidingContent, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.flTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tabContainer, "field 'flTabContainer'", FrameLayout.class);
    target.rlUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.rl_userInfoContainer, "field 'rlUserInfoContainer'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_reportContent, "field 'mViewPager'", ViewPager.class);
    target.llSelfUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_self_userinfo_container, "field 'llSelfUserInfoContainer'", LinearLayout.class);
    // The local is reused for each clickable view, and each one is stored in its own field before
    // its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_skin_status_tag_edit, "method 'onSkinStatusTagEdit'");
    viewSkinStatusTagEdit = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onSkinStatusTagEdit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSkinStatusTagEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_info, "method 'onHelp'");
    viewHelpInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skinProblem, "method 'onClickInAccurate'");
    viewSkinProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInAccurate();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_goto_feedback, "method 'onClickGotoFeedback'");
    viewGotoFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGotoFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is copied to a local before being nulled, so the clearing below still reaches
    // the activity while any later unbind fails the check above.
    this.target = null;

    target.nsvSkinReport = null;
    target.slidingTabLayout = null;
    target.flTabContainer = null;
    target.rlUserInfoContainer = null;
    target.mViewPager = null;
    target.llSelfUserInfoContainer = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity after unbinding.
    viewSkinStatusTagEdit.setOnClickListener(null);
    viewSkinStatusTagEdit = null;
    viewHelpInfo.setOnClickListener(null);
    viewHelpInfo = null;
    viewSkinProblem.setOnClickListener(null);
    viewSkinProblem = null;
    viewGotoFeedback.setOnClickListener(null);
    viewGotoFeedback = null;
  }
}
