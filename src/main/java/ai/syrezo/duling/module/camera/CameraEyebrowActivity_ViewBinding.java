/*
 * Looks up each required view of the eyebrow camera layout and stores seven of them in the
 * activity's fields. It attaches debounced click listeners that call the activity's handlers for
 * the gallery, help, shutter and switch buttons. The four clicked views are kept here so unbind
 * can remove their listeners. Unbind then nulls every field it set, so the activity holds no views
 * afterwards.
 */
package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

/**
 * Binds the eyebrow camera's preview, scanning circles, hint and buttons (gallery, shutter, switch,
 * help) to the activity; unbind must be called at most once.
 */
public class CameraEyebrowActivity_ViewBinding implements Unbinder {
  private CameraEyebrowActivity target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in the activity's
   * imageViewGallery.
   */
  private View galleryView;

  private View whatView;

  private View shutterView;

  private View switchView;

  @UiThread
  public CameraEyebrowActivity_ViewBinding(CameraEyebrowActivity target) {
    // The search starts from the decor view, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraEyebrowActivity_ViewBinding(final CameraEyebrowActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks the id or the view is of another
    // class, so the layout and these fields must change together.
    target.imageViewSnapShot = Utils.findRequiredViewAsType(source, R.id.bt_snapshot, "field 'imageViewSnapShot'", ImageView.class);
    // One lookup serves both the field and the click handler; castView then checks the type for
    // the field on its own.
    view = Utils.findRequiredView(source, R.id.bt_gallery, "field 'imageViewGallery' and method 'onPictureSelect'");
    target.imageViewGallery = Utils.castView(view, R.id.bt_gallery, "field 'imageViewGallery'", ImageView.class);
    galleryView = view;
    // The debounced listener lets a quick double tap reach onPictureSelect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureSelect();
      }
    });
    target.flImageContainer = Utils.findRequiredViewAsType(source, R.id.fl_imageContainer, "field 'flImageContainer'", FrameLayout.class);
    target.imageViewCircleOuter = Utils.findRequiredViewAsType(source, R.id.iv_scanCircleOuter, "field 'imageViewCircleOuter'", ImageView.class);
    target.imageViewCircleMiddle = Utils.findRequiredViewAsType(source, R.id.iv_scanCircleMiddle, "field 'imageViewCircleMiddle'", ImageView.class);
    target.textViewHint = Utils.findRequiredViewAsType(source, R.id.tv_snapShotHint, "field 'textViewHint'", TextView.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    // These three views only get click handlers and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.bt_what, "method 'onClickTutorial'");
    whatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_camera_shutter, "method 'onTakePhoto'");
    shutterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onSwitchCamera'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraEyebrowActivity target = this.target;
    // Reading the target into a local and nulling the field first makes a second unbind throw
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewSnapShot = null;
    target.imageViewGallery = null;
    target.flImageContainer = null;
    target.imageViewCircleOuter = null;
    target.imageViewCircleMiddle = null;
    target.textViewHint = null;
    target.mCameraView = null;

    // Each anonymous listener captures the activity, so removing them stops the views from
    // referencing it after unbind.
    galleryView.setOnClickListener(null);
    galleryView = null;
    whatView.setOnClickListener(null);
    whatView = null;
    shutterView.setOnClickListener(null);
    shutterView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
