/*
 * Wires the three buttons of a BeautySelectView to its handler methods. For each button, the
 * constructor looks it up by id under source, keeps a reference, and sets a debouncing click
 * listener that calls onClose, onEyebrowShaving or onSkinChecking on the target. unbind removes
 * those listeners and drops the references; it may run once only, because a second call finds
 * target null and throws.
 */
package ai.syrezo.duling.module.main.view;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BeautySelectView_ViewBinding implements Unbinder {
  private BeautySelectView target;

  private View ibClose;

  private View btnEyebrowShaving;

  private View btnSkinChecking;

  @UiThread
  public BeautySelectView_ViewBinding(BeautySelectView target) {
    // The view is both target and search root, because the buttons are children inflated directly
    // into it.
    this(target, target);
  }

  @UiThread
  public BeautySelectView_ViewBinding(final BeautySelectView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClose'");
    ibClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eyebrowShaving, "method 'onEyebrowShaving'");
    btnEyebrowShaving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEyebrowShaving();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skinChecking, "method 'onSkinChecking'");
    btnSkinChecking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinChecking();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // BeautySelectView sets its unbinder to null right after calling this, so its own detach path
    // never reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ibClose.setOnClickListener(null);
    ibClose = null;
    btnEyebrowShaving.setOnClickListener(null);
    btnEyebrowShaving = null;
    btnSkinChecking.setOnClickListener(null);
    btnSkinChecking = null;
  }
}
