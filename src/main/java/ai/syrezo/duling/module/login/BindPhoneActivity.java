/*
 * Screen where the user enters an 11-character phone number, accepts the agreement and moves on to
 * the verify-code screen, carrying the number and an optional WeChat open id. beforeInitView reads
 * the title and open id from the launching intent. initView then attaches the length watcher,
 * applies the title and builds the agreement text, and the open id decides whether the agreement
 * row is hidden. The acquire button is enabled only while the field holds exactly PHONE_NUMBER_LEN
 * characters. Pressing it opens the verify-code route and finishes this screen, while WeChat login
 * closes the screen on success through a listener that holds the activity weakly.
 */
package ai.syrezo.duling.module.login;

import ai.syrezo.duling.R;
import ai.syrezo.duling.helper.WeChatLoginHelper;
import ai.syrezo.duling.util.SpannableUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;

import java.lang.ref.WeakReference;

@Route(path = "/activity/bind.phone.activity")
public class BindPhoneActivity extends FastTitleActivity
{
	/**
	 * Exact character count the phone field must hold for the acquire button to be enabled; only
	 * the length is checked, not the characters.
	 */
	public static final int PHONE_NUMBER_LEN = 11;

	/**
	 * Added in initView and removed in onDestroy; only afterTextChanged does any work.
	 */
	TextWatcher phoneNumberWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Rechecked after every edit: 10 characters disables the button, 11 enables it, and
			// anything longer disables it again.
			if (s.length() == PHONE_NUMBER_LEN)
			{
				btAcquireVerifyCode.setEnabled(true);
			}
			else
			{
				btAcquireVerifyCode.setEnabled(false);
			}
		}
	};

	@BindView(R.id.bt_acquireVerifyCode)
	Button btAcquireVerifyCode;
	@BindView(R.id.et_phoneNumber)
	EditText etPhoneNumber;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_otherContainer)
	LinearLayout llOtherContainer;
	@BindView(R.id.rb_sure_agree)
	CheckBox rbSureAgree;

	@BindView(R.id.tv_agree)
	TextView tvAgree;

	/**
	 * Heading from the extra "title_bind_phone"; when it is null or empty the layout's own heading
	 * text stays.
	 */
	private String title;

	// if weChatOpenId is not empty, then it is a wechat bind phone number.
	private String weChatOpenId;

	/**
	 * With an open id present, hides the whole other-options container and stops. Otherwise
	 * rebuilds the label from its first four whitespace-separated words: words 0 and 2 in the
	 * light colour, and words 1 and 3 bold and clickable, opening the privacy and agreement pages
	 * through openWebPage.
	 */
	void initAgreementText()
	{
		if (!TextUtils.isEmpty(weChatOpenId))
		{
			llOtherContainer.setVisibility(View.GONE);
			return;
		}
		String text = tvAgree.getText().toString();
		// For example, a four-word label splits into four parts, while a label with fewer parts is
		// left exactly as laid out; any words after the fourth are dropped from the rebuilt text.
		String[] agreeArray = text.split("\\s+");
		if (agreeArray == null || agreeArray.length < 4)
		{
			return;
		}
		// LinkMovementMethod is what lets the ClickableSpans below receive taps.
		tvAgree.setLinksClickable(true);
		tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableUtil.getBuilder(agreeArray[0] + " ").setForegroundColor(getResources().getColor(R.color.colorTextLight))
				.append(agreeArray[1])
				.setClickSpan(new ClickableSpan()
				{
					@Override
					public void onClick(@NonNull View widget)
					{
						openWebPage("http://app.example/privacy");
					}
				})
				.setForegroundColor(getResources().getColor(R.color.colorTextBold))
				.append(" " + agreeArray[2] + " ").setForegroundColor(
				getResources().getColor(R.color.colorTextLight))
				.append(agreeArray[3])
				.setClickSpan(new ClickableSpan()
				{
					@Override
					public void onClick(@NonNull View widget)
					{
						openWebPage("http://app.example/agreement");
					}
				})
				.setForegroundColor(getResources().getColor(R.color.colorTextBold))
				.into(tvAgree);
	}

	@Override
	public void beforeInitView(Bundle savedInstanceState)
	{
		// Runs before initView, so title and weChatOpenId are set by the time initView reads them;
		// a null intent leaves both null, which means no custom title and plain phone login.
		super.beforeInitView(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null)
		{
			return;
		}
		title = intent.getStringExtra("title_bind_phone");
		weChatOpenId = intent.getStringExtra("open_id");
	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		etPhoneNumber.addTextChangedListener(phoneNumberWatcher);
		if (!TextUtils.isEmpty(title))
		{
			tvTitle.setText(title);
		}
		// Called after the title is set; it reads weChatOpenId, which beforeInitView has already
		// filled.
		initAgreementText();
	}

	@Override
	protected void onDestroy()
	{
		// Covers the case where the binding's unbind has already set the field to null.
		if (etPhoneNumber != null)
		{
			etPhoneNumber.removeTextChangedListener(phoneNumberWatcher);
		}
		super.onDestroy();
	}

	@Override
	public int getContentLayout()
	{
		return R.layout.activity_bind_phone;
	}

	@Override
	public void setTitleBar(TitleBarView titleBar)
	{
		// Back icon sized 25dp square; the bar's title is left empty and the heading is shown in
		// tvTitle instead.
		titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
				.setLeftTextDrawableWidth(SizeUtil.dp2px(25))
				.setLeftTextDrawableHeight(SizeUtil.dp2px(25))
				.setTitleMainText("");
	}

	@OnClick(R.id.bt_acquireVerifyCode)
	void onClickAcquireVerifyCode()
	{
		// Turns a null open id into "" so the extra is always a string; VerifyCodeActivity treats
		// empty and absent alike through TextUtils.isEmpty.
		if (TextUtils.isEmpty(weChatOpenId))
		{
			weChatOpenId = "";
		}

		// The agreement counts as accepted if the box is either checked or selected; otherwise a
		// toast is shown and the screen stays.
		if (!rbSureAgree.isChecked() && !rbSureAgree.isSelected())
		{
			ToastUtil.show("请先阅读并勾选页面底部协议");
			return;
		}

		// Sends the raw field text; its length was enforced only through the button's enabled
		// state. Finishing afterwards means going back from the verify-code screen skips this one.
		ARouter.getInstance().build("/activity/verify.code.activity").withString("phone_number", etPhoneNumber.getText().toString())
				.withString("open_id", weChatOpenId)
				.navigation();
		finish();
	}

	@OnClick(R.id.bt_loginWeChat)
	void onWeChatLogin()
	{
		WeChatLoginHelper.loginWeChat(new WeChatLoginListener(this));
	}

	/**
	 * Static nested class holding a WeakReference, so a pending WeChat callback does not keep the
	 * activity reachable.
	 */
	static class WeChatLoginListener implements WeChatLoginHelper.Listener
	{
		WeakReference<BindPhoneActivity> activityRef;

		WeChatLoginListener(BindPhoneActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onSuccess()
		{
			// Does nothing if the activity has been collected, destroyed or is already finishing.
			if (activityRef.get() == null
					|| activityRef.get().isDestroyed()
					|| activityRef.get().isFinishing())
			{
				return;
			}
			activityRef.get().finish();
		}

		@Override
		public void onError()
		{

		}
	}

	/**
	 * Opens the in-app web screen route, passing the page address as the extra "url".
	 */
	void openWebPage(String url)
	{
		ARouter.getInstance().build("/activity/web.app.activity")
				.withString("url", url).navigation();
	}
}
