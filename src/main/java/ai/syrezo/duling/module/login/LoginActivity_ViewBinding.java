/*
 * Binds LoginActivity's one-key button, agreement label and checkbox fields, and routes clicks on
 * the one-key and WeChat buttons to its handlers, with unbind reversing all of it. When built from
 * the activity alone, views are looked up under the window's decor view. Each lookup fails if the
 * id is missing or the type differs.
 */
package ai.syrezo.duling.module.login;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder
{
	private LoginActivity target;

	private View loginOneKeyView;

	private View loginWeChatView;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source)
	{
		this.target = target;

		View view;
		// The one-key button is both a field and a click target, so one lookup serves both.
		view = Utils.findRequiredView(source, R.id.bt_loginOneKey,
				"field 'btLoginOneKey' and method 'onClickLoginOneKey'");
		target.btLoginOneKey = Utils.castView(view, R.id.bt_loginOneKey,
				"field 'btLoginOneKey'", Button.class);
		loginOneKeyView = view;
		// The debouncing listener drops repeated clicks that arrive in quick succession.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickLoginOneKey();
			}
		});
		target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree,
				"field 'tvAgree'", TextView.class);
		target.rbSureAgree = Utils.findRequiredViewAsType(source,
				R.id.rb_sure_agree, "field 'rbSureAgree'", CheckBox.class);
		// The WeChat button has a handler but no field.
		view = Utils.findRequiredView(source, R.id.bt_loginWeChat,
				"method 'onClickLoginWeChat'");
		loginWeChatView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickLoginWeChat();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		LoginActivity target = this.target;
		// A second unbind throws instead of clearing again.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.btLoginOneKey = null;
		target.tvAgree = null;
		target.rbSureAgree = null;

		// Detaching listeners keeps the views from calling into the activity after unbind.
		loginOneKeyView.setOnClickListener(null);
		loginOneKeyView = null;
		loginWeChatView.setOnClickListener(null);
		loginWeChatView = null;
	}
}
