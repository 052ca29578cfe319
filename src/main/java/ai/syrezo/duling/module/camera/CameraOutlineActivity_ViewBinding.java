/*
 * Finds the outline page's preview and overlay views and stores them in the activity. It gives the
 * photo button and the help text debounced listeners that call onClickFacingPicture and
 * onClickHelp. Only the two clickable views are kept here. Unbind nulls the activity's two fields,
 * removes both listeners and makes any later unbind throw.
 */
package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.R;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

/**
 * Binds the shaving outline's preview, overlay, photo button and help link; unbind must be called
 * at most once.
 */
public class CameraOutlineActivity_ViewBinding implements Unbinder {
  private CameraOutlineActivity target;

  private View facingPictureView;

  private View titleRightView;

  @UiThread
  public CameraOutlineActivity_ViewBinding(CameraOutlineActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole page.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraOutlineActivity_ViewBinding(final CameraOutlineActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class fails here with the quoted description.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    target.surfaceViewOutline = Utils.findRequiredViewAsType(source, R.id.sv_eyebrowOutline, "field 'surfaceViewOutline'", SurfaceView.class);
    // The two buttons only get click handlers and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.bt_facingPicture, "method 'onClickFacingPicture'");
    facingPictureView = view;
    // A fast double tap runs the handler once, so the photo page is not opened twice by one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacingPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClickHelp'");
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
    CameraOutlineActivity target = this.target;
    // The target is cleared before the fields, so a second call stops at the check above with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.surfaceViewOutline = null;

    facingPictureView.setOnClickListener(null);
    facingPictureView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
