/*
 * Binds VerifyCodeActivity's code input and refresh button fields and routes refresh-button clicks
 * to onGetVerifyCode, with unbind releasing both. When built from the activity alone, lookups
 * search under the window's decor view. A lookup fails if the id is missing or the type differs.
 */
package ai.syrezo.duling.module.login;

import ai.syrezo.duling.R;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalimao.corelibrary.VerificationCodeInput;

public class VerifyCodeActivity_ViewBinding implements Unbinder
{
	private VerifyCodeActivity target;

	private View verifyCodeRefreshView;

	@UiThread
	public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source)
	{
		this.target = target;

		View view;
		target.vciVerifyCode = Utils.findRequiredViewAsType(source,
				R.id.vci_verifyCode, "field 'vciVerifyCode'",
				VerificationCodeInput.class);
		// The refresh button is both a field and a click target, so it is found once and then
		// cast.
		view = Utils.findRequiredView(source, R.id.bt_verifyCodeRefresh,
				"field 'btVerifyCodeRefresh' and method 'onGetVerifyCode'");
		target.btVerifyCodeRefresh = Utils.castView(view,
				R.id.bt_verifyCodeRefresh, "field 'btVerifyCodeRefresh'",
				Button.class);
		verifyCodeRefreshView = view;
		// The debouncing listener ignores further clicks that arrive in quick succession, so a
		// burst of taps requests one code.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onGetVerifyCode();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		VerifyCodeActivity target = this.target;
		// A second unbind throws instead of clearing again.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.vciVerifyCode = null;
		target.btVerifyCodeRefresh = null;

		// Detaching the listener keeps the button from calling the activity after unbind.
		verifyCodeRefreshView.setOnClickListener(null);
		verifyCodeRefreshView = null;
	}
}
