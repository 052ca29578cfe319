/*
 * Binds four MineFragment view fields from a source view by resource id when the binding is built.
 * unbind sets those fields back to null and clears the target, so a binding can be unbound only
 * once.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.widget.NoNestedScrollView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'flContainer'", NoNestedScrollView.class);
    target.frameLayoutRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.fl_layout_recycler_container, "field 'frameLayoutRecyclerContainer'", FrameLayout.class);
    target.llmineHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_mine_header_container, "field 'llmineHeaderContainer'", LinearLayout.class);
    target.llstatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_status_container, "field 'llstatusContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The first unbind clears target, so a second call reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.frameLayoutRecyclerContainer = null;
    target.llmineHeaderContainer = null;
    target.llstatusContainer = null;
  }
}
