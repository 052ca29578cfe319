/*
 * Attaches the tutorial's only button click to onClickFacingPicture and removes it on unbind; no
 * fields are set on the activity.
 */
package ai.syrezo.duling.module.eyebrow;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the eyebrow tutorial's button to the photo; unbind must be called at most once.
 */
public class EyebrowTutorialActivity_ViewBinding implements Unbinder {
  private EyebrowTutorialActivity target;

  private View facingPictureView;

  @UiThread
  public EyebrowTutorialActivity_ViewBinding(EyebrowTutorialActivity target) {
    // Looks the button up in the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyebrowTutorialActivity_ViewBinding(final EyebrowTutorialActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_facingPicture, "method 'onClickFacingPicture'");
    facingPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacingPicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No field of the activity is bound, so unbind only drops the target and the button's
    // listener; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    facingPictureView.setOnClickListener(null);
    facingPictureView = null;
  }
}
