/*
 * Screen that requests an SMS code for the phone number passed in, then either logs in or binds
 * the phone to a WeChat account once the code input is complete. beforeInitView reads
 * "phone_number" and "open_id". initView then saves the refresh button's label, hooks up the code
 * input and requests a code at once. Each request, whether it succeeds or fails, starts a
 * 60-second countdown on a lazily created Handler, which keeps the refresh button disabled until
 * it ends. Both outcomes go through handleLoginResult, which stores the token and finishes on
 * success.
 */
package ai.syrezo.duling.module.login;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.LoginEntity;
import ai.syrezo.duling.entity.SmsVerifyEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.ResponseUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.dalimao.corelibrary.VerificationCodeInput;
import com.trello.rxlifecycle3.android.ActivityEvent;

@Route(path = "/activity/verify.code.activity")
public class VerifyCodeActivity extends FastTitleActivity
{
	@BindView(R.id.vci_verifyCode)
	VerificationCodeInput vciVerifyCode;
	@BindView(R.id.bt_verifyCodeRefresh)
	Button btVerifyCodeRefresh;

	/**
	 * The refresh button's label as laid out, saved in initView and used as the prefix of the
	 * countdown text.
	 */
	private String btText = "";
	private String phoneNumber;

	// if weChatOpenId is not empty, then it is a wechat bind phone number.
	private String weChatOpenId;
	/**
	 * Created on the first getHandler call, using the Looper of the thread that makes that call.
	 */
	private Handler handler;


	@Override
	public void beforeInitView(Bundle savedInstanceState)
	{
		super.beforeInitView(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null)
		{
			return;
		}

		phoneNumber = intent.getStringExtra("phone_number");
		weChatOpenId = intent.getStringExtra("open_id");

	}

	public Handler getHandler(){
		if (handler==null){
			handler=new Handler();
		}
		return handler;
	}


	@Override
	public void initView(Bundle savedInstanceState)
	{
		btText = btVerifyCodeRefresh.getText().toString();
		vciVerifyCode.setOnCompleteListener(new VerificationCodeInput.Listener()
		{
			@Override
			public void onComplete(String content)
			{
				handleVerifyCode(content);
			}
		});

		// Requests the first code as soon as the screen is built; the same method is also the
		// refresh button's click handler.
		onGetVerifyCode();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing the runnable stops any further ticks once the activity is destroyed.
		getHandler().removeCallbacks(countdownRunnable);
		timeOut=0;
	}

	@Override
	public int getContentLayout()
	{
		return R.layout.activity_verify_code;
	}

	@Override
	public void setTitleBar(TitleBarView titleBar)
	{
		titleBar.setTitleMainText("")
				.setLeftTextDrawableWidth(SizeUtil.dp2px(25))
				.setLeftTextDrawableHeight(SizeUtil.dp2px(25))
				.setLeftTextDrawable(R.drawable.ic_back_black);
	}

	@OnClick(R.id.bt_verifyCodeRefresh)
	void onGetVerifyCode()
	{
		// With no number, no request is sent and no countdown starts, so the button stays enabled.
		if (TextUtils.isEmpty(phoneNumber))
		{
			return;
		}

		// bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
		// callback runs after that.
		ApiRepository.getInstance().sendVerify(phoneNumber).compose(
					bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new FastObserver<BaseEntity<SmsVerifyEntity>>()
				{
					@Override
					public void _onError(Throwable e)
					{
						super._onError(e);
						// The countdown also starts on error, so the button is locked for 60
						// seconds either way.
						startCountdown();
					}

					@Override
					public void _onNext(BaseEntity<SmsVerifyEntity> entity)
					{
						startCountdown();
					}
				});
	}

	/**
	 * Resets timeOut to 60 and posts the runnable, so the first tick runs without delay.
	 */
	void startCountdown()
	{
		btVerifyCodeRefresh.setEnabled(false);
		timeOut = 60;
		getHandler().post(countdownRunnable);
	}

	/**
	 * Seconds left, shared by startCountdown, the runnable and onDestroy.
	 */
	private int timeOut = 60;
	// Ticks once per second; re-enables the refresh button when the countdown ends.
	Runnable countdownRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Trace: the first tick shows "(60s)", drops the count to 59 and reposts after one
			// second. The tick that shows "(0s)" drops it to -1, so the label is restored and the
			// button enabled after 61 ticks, about 60 seconds.
			btVerifyCodeRefresh.setText(btText + "(" + timeOut + "s)");
			timeOut--;
			if (timeOut >= 0)
			{
				getHandler().postDelayed(this, 1000);
			}
			else
			{
				btVerifyCodeRefresh.setText(btText);
				btVerifyCodeRefresh.setEnabled(true);
			}
		}
	};

	/**
	 * On error it shows the login-failure toast and re-enables the code input so another code can
	 * be entered.
	 */
	void loginWithSms(String verifyCode)
	{
		ApiRepository.getInstance().smsLogin(phoneNumber, verifyCode).compose(
					bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new FastLoadingObserver<BaseEntity<LoginEntity>>()
				{
					@Override
					public void _onNext(BaseEntity<LoginEntity> entity)
					{
						handleLoginResult(entity, R.string.msg_login_success);
					}

					@Override
					public void _onError(Throwable e)
					{
						super._onError(e);
						ToastUtil.show(R.string.msg_login_fail);
						vciVerifyCode.setEnabled(true);
					}
				});
	}

	/**
	 * Empty codes are ignored; a null or empty open id means SMS login, and any other value means
	 * binding the number to that WeChat account.
	 */
	void handleVerifyCode(String newVerifyCode)
	{
		if (TextUtils.isEmpty(newVerifyCode))
		{
			return;
		}
		if (TextUtils.isEmpty(weChatOpenId))
		{
			loginWithSms(newVerifyCode);
		}
		else
		{
			bindPhone(newVerifyCode);
		}
	}

	void bindPhone(String verifyCode)
	{
		ApiRepository.getInstance().bindMobile(phoneNumber, verifyCode, weChatOpenId).compose(
					bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new FastLoadingObserver<BaseEntity<LoginEntity>>()
				{
					@Override
					public void _onNext(BaseEntity<LoginEntity> entity)
					{
						handleLoginResult(entity, R.string.msg_bind_phone_success);
					}

					@Override
					public void _onError(Throwable e)
					{
						super._onError(e);
						ToastUtil.show(R.string.msg_bind_phone_fail);
						vciVerifyCode.setEnabled(true);
					}
				});
	}

	/**
	 * A non-null result from ResponseUtil.getResponseResult counts as success: the token is saved,
	 * the given message is shown and the screen finishes. Every other outcome re-enables the code
	 * input, and only code CODE_40012 also shows its reason as a toast.
	 */
	void handleLoginResult(BaseEntity<LoginEntity> entity, @StringRes int successTipsId)
	{
		if (ResponseUtil.getResponseResult(entity) != null)
		{
			KeySpManager.getInstance().setAuthorToken(entity.getResult().getToken());
			ToastUtil.show(successTipsId);
			finish();
		}
		else
		{
			if (entity.getCode() == HttpBusinessCode.CODE_40012.code)
			{
				ToastUtil.show(HttpBusinessCode.CODE_40012.reason);
			}
			vciVerifyCode.setEnabled(true);
		}
	}
}
