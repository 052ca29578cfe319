/*
 * Binds SkinAnalysisActivity's views by id into the activity's fields and routes clicks on five
 * views to its handler methods; unbind undoes this. The constructor finds and casts each required
 * view, and fails with the given description if an id is missing or has the wrong type. It keeps
 * the clickable views so unbind can clear their listeners. unbind nulls the activity fields,
 * detaches all five click listeners, and throws if it is called again.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SkinAnalysisActivity_ViewBinding implements Unbinder {
  private SkinAnalysisActivity target;

  private View userIconView;

  private View retakePhotoView;

  private View onkeyFeedbackView;

  private View retakePhotoSharpnessView;

  private View continueSharpnessView;

  @UiThread
  public SkinAnalysisActivity_ViewBinding(SkinAnalysisActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinAnalysisActivity_ViewBinding(final SkinAnalysisActivity target, View source) {
    this.target = target;

    View view;
    target.ivSkinAnalysis = Utils.findRequiredViewAsType(source, R.id.iv_skinAnalysis, "field 'ivSkinAnalysis'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_Progress, "field 'tvProgress'", TextView.class);
    // The description names both the field and the method, so an error for a missing view lists
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_userIcon, "field 'ivSkinUserIcon' and method 'onClickIvUser'");
    target.ivSkinUserIcon = Utils.castView(view, R.id.iv_userIcon, "field 'ivSkinUserIcon'", ImageView.class);
    userIconView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIvUser();
      }
    });
    target.ivSkinUserAnimation = Utils.findRequiredViewAsType(source, R.id.iv_userAnimation, "field 'ivSkinUserAnimation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bt_retakephoto, "field 'btRetakephoto' and method 'onRetakephotoClick'");
    target.btRetakephoto = Utils.castView(view, R.id.tv_bt_retakephoto, "field 'btRetakephoto'", TextView.class);
    retakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetakephotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt_onkey_feedback, "field 'btOnkeyFeedback' and method 'onClickOnkeyFeedback'");
    target.btOnkeyFeedback = Utils.castView(view, R.id.tv_bt_onkey_feedback, "field 'btOnkeyFeedback'", TextView.class);
    onkeyFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnkeyFeedback();
      }
    });
    target.llProgressView = Utils.findRequiredViewAsType(source, R.id.ll_progress_view, "field 'llProgressView'", LinearLayout.class);
    target.llSharpnessView = Utils.findRequiredViewAsType(source, R.id.ll_sharpness_view, "field 'llSharpnessView'", LinearLayout.class);
    // These two sharpness buttons have no activity field; they are held only here so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_bt_retakephoto_1, "method 'onClickRetakephotoBySharpness'");
    retakePhotoSharpnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetakephotoBySharpness();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt_skin_continue, "method 'onClickContinueBySharpness'");
    continueSharpnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinueBySharpness();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinAnalysisActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check instead of touching an
    // activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSkinAnalysis = null;
    target.tvProgress = null;
    target.ivSkinUserIcon = null;
    target.ivSkinUserAnimation = null;
    target.btRetakephoto = null;
    target.btOnkeyFeedback = null;
    target.llProgressView = null;
    target.llSharpnessView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that call into the activity.
    userIconView.setOnClickListener(null);
    userIconView = null;
    retakePhotoView.setOnClickListener(null);
    retakePhotoView = null;
    onkeyFeedbackView.setOnClickListener(null);
    onkeyFeedbackView = null;
    retakePhotoSharpnessView.setOnClickListener(null);
    retakePhotoSharpnessView = null;
    continueSharpnessView.setOnClickListener(null);
    continueSharpnessView = null;
  }
}
