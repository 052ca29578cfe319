/*
 * Fills nine fields of the skin camera activity from its layout and wires debounced clicks for
 * five views. The self-switch and the pay button are also stored as fields; the feedback, tutorial
 * and voice-adjust buttons are not. Each clickable view is kept here so unbind can detach its
 * listener. Unbind nulls all nine fields and all five views, and may run only once.
 */
package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dxjia.library.ImageTextButton;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binds the camera page's views and debounced click handlers; unbind must be called at most once.
 */
public class CameraSkinActivity_ViewBinding implements Unbinder {
  private CameraSkinActivity target;

  /**
   * The same view as the activity's itbSelfSwitch, kept here only to clear its listener.
   */
  private View selfSwitchView;

  private View payButtonView;

  private View gotoFeedbackView;

  private View tutorialView;

  private View voiceAdjustView;

  @UiThread
  public CameraSkinActivity_ViewBinding(CameraSkinActivity target) {
    // The decor view is the root of the search, so every id is found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraSkinActivity_ViewBinding(final CameraSkinActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent or the view's class
    // differs, so the layout and the field types must agree.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.flSkinScanContainer = Utils.findRequiredViewAsType(source, R.id.fl_skin_scan_container, "field 'flSkinScanContainer'", FrameLayout.class);
    target.itbVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice_switch, "field 'itbVoice'", ImageView.class);
    target.llbottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottomContainer, "field 'llbottomContainer'", LinearLayout.class);
    // The description names both the field and the method, so one failure message covers both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.bt_self_switch, "field 'itbSelfSwitch' and method 'onClickSkinSelfSwitch'");
    // castView checks that the found view is an ImageTextButton before storing it.
    target.itbSelfSwitch = Utils.castView(view, R.id.bt_self_switch, "field 'itbSelfSwitch'", ImageTextButton.class);
    selfSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkinSelfSwitch();
      }
    });
    target.tvVoiceSwitchStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_switch_status, "field 'tvVoiceSwitchStatus'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // Stored and clicked like the self-switch; debouncing means a quick double tap calls
    // onClickPay once.
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'pay_button' and method 'onClickPay'");
    target.pay_button = Utils.castView(view, R.id.pay_button, "field 'pay_button'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    // These three views only get click handlers and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.bt_goto_feedback, "method 'onClickGotoFeedBack'");
    gotoFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGotoFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tutorial, "method 'onClickTutorial'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTutorial();
      }
    });
    // This listener, like the others, keeps a reference to the activity until unbind removes it.
    view = Utils.findRequiredView(source, R.id.voice_adjust_btn, "method 'onClickVoiceAdjust'");
    voiceAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoiceAdjust();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraSkinActivity target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.flSkinScanContainer = null;
    target.itbVoice = null;
    target.llbottomContainer = null;
    target.itbSelfSwitch = null;
    target.tvVoiceSwitchStatus = null;
    target.tv_tips = null;
    target.pay_button = null;
    target.tv_amount = null;

    // Listeners are detached before the view references are dropped, since each anonymous listener
    // holds the activity.
    selfSwitchView.setOnClickListener(null);
    selfSwitchView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    gotoFeedbackView.setOnClickListener(null);
    gotoFeedbackView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    voiceAdjustView.setOnClickListener(null);
    voiceAdjustView = null;
  }
}
