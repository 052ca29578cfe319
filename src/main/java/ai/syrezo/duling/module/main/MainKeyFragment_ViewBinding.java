/*
 * Binds MainKeyFragment's title bar and list fields to views in its layout by id, throwing if
 * either is missing or of the wrong type. unbind clears both fields.
 */
package ai.syrezo.duling.module.main;

import ai.syrezo.duling.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;

public class MainKeyFragment_ViewBinding implements Unbinder {
  private MainKeyFragment target;

  @UiThread
  public MainKeyFragment_ViewBinding(MainKeyFragment target, View source) {
    this.target = target;

    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'mTitleBarView'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainKeyFragment target = this.target;
    // unbind works only once; target is nulled before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarView = null;
    target.recyclerView = null;
  }
}
