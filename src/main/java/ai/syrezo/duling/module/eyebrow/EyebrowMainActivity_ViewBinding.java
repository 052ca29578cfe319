/*
 * Connects EyebrowMainActivity's annotated fields and its shaving click to views found under a
 * root view, and later clears them. Each lookup is required, so a layout missing any of the four
 * ids fails while binding.
 */
package ai.syrezo.duling.module.eyebrow;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.eyebrow.view.EyebrowAnimationPhotoView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the eyebrow editor's photo, panel container, root and shaving button, whose click opens the
 * shaving outline; unbind must be called at most once.
 */
public class EyebrowMainActivity_ViewBinding implements Unbinder {
  private EyebrowMainActivity target;

  private View forEyebrowShavingView;

  @UiThread
  public EyebrowMainActivity_ViewBinding(EyebrowMainActivity target) {
    // This form searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyebrowMainActivity_ViewBinding(final EyebrowMainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, so the same view is cast and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.itb_forEyebrowShaving, "field 'itbForEyebrowShaving' and method 'onClickForEyebrowShaving'");
    target.itbForEyebrowShaving = Utils.castView(view, R.id.itb_forEyebrowShaving, "field 'itbForEyebrowShaving'", ImageView.class);
    forEyebrowShavingView = view;
    // The debouncing listener drops a second tap that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForEyebrowShaving();
      }
    });
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.iv_backgroundPhoto, "field 'imageViewBack'", EyebrowAnimationPhotoView.class);
    target.flPanelContainer = Utils.findRequiredViewAsType(source, R.id.fl_panelContainer, "field 'flPanelContainer'", FrameLayout.class);
    target.frameLayoutRoot = Utils.findRequiredViewAsType(source, R.id.fl_containerRoot, "field 'frameLayoutRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyebrowMainActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itbForEyebrowShaving = null;
    target.imageViewBack = null;
    target.flPanelContainer = null;
    target.frameLayoutRoot = null;

    // The listener holds the activity, so it is removed from the view as well.
    forEyebrowShavingView.setOnClickListener(null);
    forEyebrowShavingView = null;
  }
}
