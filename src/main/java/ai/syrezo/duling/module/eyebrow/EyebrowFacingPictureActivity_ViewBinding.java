package ai.syrezo.duling.module.eyebrow;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.eyebrow.view.EyebrowCommonPhotoView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the shaving outline page's photo and its help link; unbind must be called at most once.
 */
public class EyebrowFacingPictureActivity_ViewBinding implements Unbinder {
  private EyebrowFacingPictureActivity target;

  private View titleRightView;

  @UiThread
  public EyebrowFacingPictureActivity_ViewBinding(EyebrowFacingPictureActivity target) {
    // Binding to the decor view needs setContentView to have run, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyebrowFacingPictureActivity_ViewBinding(final EyebrowFacingPictureActivity target, View source) {
    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", EyebrowCommonPhotoView.class);
    // The help link only gets a click handler and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClickHelp'");
    // Kept so unbind can remove the listener, which holds the activity, from the view.
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EyebrowFacingPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws instead of acting on released views.
    this.target = null;

    target.photoView = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
