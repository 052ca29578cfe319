/*
 * Connects BindPhoneActivity's view fields and click handlers to views in its layout, and undoes
 * that in unbind. The one-argument constructor searches under the window's decor view. Each
 * required lookup fails if the id is missing or the view has a different type. The two clicked
 * views are kept so that unbind can detach their listeners after nulling the activity's fields,
 * and a second unbind is refused.
 */
package ai.syrezo.duling.module.login;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindPhoneActivity_ViewBinding implements Unbinder
{
	private BindPhoneActivity target;

	/**
	 * Kept only so that unbind can remove their click listeners.
	 */
	private View loginWeChatView;
	private View acquireVerifyCodeView;

	@UiThread
	public BindPhoneActivity_ViewBinding(BindPhoneActivity target)
	{
		// The decor view is the root, so any view in the activity's window can be found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source)
	{
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
				"field 'tvTitle'", TextView.class);
		target.etPhoneNumber=Utils.findRequiredViewAsType(source,
				R.id.et_phoneNumber, "field 'etPhoneNumber'",
				EditText.class);
		// bt_acquireVerifyCode is both a field and a click target, so it is found once, cast to
		// Button and then given its listener.
		View view = Utils.findRequiredView(source, R.id.bt_acquireVerifyCode,
				"field 'btAcquireVerifyCode' and method 'onClickAcquireVerifyCode'");
		target.btAcquireVerifyCode = Utils.castView(view,
				R.id.bt_acquireVerifyCode, "field 'btAcquireVerifyCode'",
				Button.class);
		acquireVerifyCodeView = view;
		// The debouncing listener ignores further clicks that arrive in quick succession, so one
		// burst of taps calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickAcquireVerifyCode();
			}
		});
		target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree,
				"field 'tvAgree'", TextView.class);
		target.llOtherContainer = Utils.findRequiredViewAsType(source,
				R.id.ll_otherContainer, "field 'llOtherContainer'",
				LinearLayout.class);
		target.rbSureAgree = Utils.findRequiredViewAsType(source,
				R.id.rb_sure_agree, "field 'rbSureAgree'", CheckBox.class);
		// bt_loginWeChat has no field; only its click is bound.
		view = Utils.findRequiredView(source, R.id.bt_loginWeChat,
				"method 'onWeChatLogin'");
		loginWeChatView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onWeChatLogin();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		BindPhoneActivity target = this.target;
		// A second unbind throws instead of clearing again.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvTitle = null;
		target.etPhoneNumber = null;
		target.btAcquireVerifyCode = null;
		target.tvAgree = null;
		target.llOtherContainer = null;
		target.rbSureAgree = null;

		// Listeners are detached after the fields are cleared, so the views no longer call into
		// the released activity.
		acquireVerifyCodeView.setOnClickListener(null);
		acquireVerifyCodeView = null;
		loginWeChatView.setOnClickListener(null);
		loginWeChatView = null;

	}
}
