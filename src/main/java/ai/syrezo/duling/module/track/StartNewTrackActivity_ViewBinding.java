/*
 * Binds the new-track activity's recycler view and refresh layout for ButterKnife's Unbinder, and
 * unbind sets both back to null. A second call to unbind throws because the target is already
 * cleared.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StartNewTrackActivity_ViewBinding implements Unbinder {
  private StartNewTrackActivity target;

  @UiThread
  public StartNewTrackActivity_ViewBinding(StartNewTrackActivity target) {
    // This form searches the whole window decor view, so the activity's content must be set before
    // it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartNewTrackActivity_ViewBinding(StartNewTrackActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or a view of the wrong class makes the lookup throw.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout_rootFastLib, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartNewTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind sees null and throws.
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
  }
}
