/*
 * Connects an AboutActivity to its layout. It assigns tvVersionName by id and sets debouncing
 * click listeners on the user agreement and privacy policy rows, which call the matching activity
 * methods. Only the two clickable rows are kept as fields, because unbind needs them to remove
 * their listeners. unbind also clears the activity's text field and throws if it is called a
 * second time.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View stvUserAgreement;

  private View stvPrivacyPolicy;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the whole window's decor view, so each bound id only has to exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming tvVersionName if the id is missing or the view is not a TextView.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_userAgreement, "method 'onClickUserAgreement'");
    stvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_privacyPolicy, "method 'onClickPrivacyPolicy'");
    stvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Reading target into a local first lets the method clear this.target and still null the
    // activity's field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;

    stvUserAgreement.setOnClickListener(null);
    stvUserAgreement = null;
    stvPrivacyPolicy.setOnClickListener(null);
    stvPrivacyPolicy = null;
  }
}
