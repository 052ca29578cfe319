/*
 * Butterknife binder for the list fragment. It finds the content area, hint area and tip text by
 * id, and wires the hint-close and go-test buttons to onClickCloseHint and onClickToSkin. unbind
 * clears the fields and detaches both click listeners.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SkinHistoryFragment_ViewBinding implements Unbinder {
  private SkinHistoryFragment target;

  private View closeHintView;

  private View toSkinView;

  @UiThread
  public SkinHistoryFragment_ViewBinding(final SkinHistoryFragment target, View source) {
    this.target = target;

    target.llContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_contentContainer, "field 'llContentContainer'", LinearLayout.class);
    target.rlHintContainer = Utils.findRequiredViewAsType(source, R.id.rl_hintContainer, "field 'rlHintContainer'", RelativeLayout.class);
    target.tvTipMsg = Utils.findRequiredViewAsType(source, R.id.tv_tipMsg, "field 'tvTipMsg'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from the layout. The view is kept so unbind can
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_hintClose, "method 'onClickCloseHint'");
    closeHintView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the method only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCloseHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toSkin, "method 'onClickToSkin'");
    toSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickToSkin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinHistoryFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContentContainer = null;
    target.rlHintContainer = null;
    target.tvTipMsg = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    closeHintView.setOnClickListener(null);
    closeHintView = null;
    toSkinView.setOnClickListener(null);
    toSkinView = null;
  }
}
