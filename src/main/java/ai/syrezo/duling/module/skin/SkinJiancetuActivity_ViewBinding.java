/*
 * Binds six views found under a source view into fields of a SkinJiancetuActivity and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails with an exception naming the field if the id is missing or the view has another
 * type.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.R;
import ai.syrezo.duling.module.skin.view.JiancetuImageView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SkinJiancetuActivity_ViewBinding implements Unbinder {
  private SkinJiancetuActivity target;

  @UiThread
  public SkinJiancetuActivity_ViewBinding(SkinJiancetuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkinJiancetuActivity_ViewBinding(SkinJiancetuActivity target, View source) {
    this.target = target;

    // The order of lookups does not matter, but every id must exist in the layout, because all six
    // are required bindings.
    target.flHeadTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_headTabContainer, "field 'flHeadTabContainer'", FrameLayout.class);
    target.flSkinJiancetuContent = Utils.findRequiredViewAsType(source, R.id.fl_skin_jiancetu_content, "field 'flSkinJiancetuContent'", LinearLayout.class);
    target.flFooterBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_footerBannerContainer, "field 'flFooterBannerContainer'", FrameLayout.class);
    target.jiancetuImageView = Utils.findRequiredViewAsType(source, R.id.jiv_jiancetu_image_view, "field 'jiancetuImageView'", JiancetuImageView.class);
    target.jiancetuImageList = Utils.findRequiredViewAsType(source, R.id.ll_jiancetu_image_list, "field 'jiancetuImageList'", LinearLayout.class);
    target.flFooterDiaglogContainer = Utils.findRequiredViewAsType(source, R.id.fl_footerDiaglogContainer, "field 'flFooterDiaglogContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinJiancetuActivity target = this.target;
    // unbind may run only once: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHeadTabContainer = null;
    target.flSkinJiancetuContent = null;
    target.flFooterBannerContainer = null;
    target.jiancetuImageView = null;
    target.jiancetuImageList = null;
    target.flFooterDiaglogContainer = null;
  }
}
