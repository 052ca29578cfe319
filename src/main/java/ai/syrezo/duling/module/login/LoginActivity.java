/*
 * Entry login screen with a one-key login button, a WeChat login button and an agreement checkbox.
 * initView rebuilds the agreement label into coloured segments with two clickable spans, and
 * leaves the label unchanged if it has fewer than four whitespace-separated words. One-key login
 * requires the agreement to be accepted, then routes to the bind-phone screen without finishing
 * this one. WeChat login finishes this screen on success.
 */
package ai.syrezo.duling.module.login;

import ai.syrezo.duling.R;
import ai.syrezo.duling.helper.WeChatLoginHelper;
import ai.syrezo.duling.util.SpannableUtil;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;

@Route(path = "/activity/login.activity")
public class LoginActivity extends FastTitleActivity
{
	@BindView(R.id.bt_loginOneKey)
	Button btLoginOneKey;
	@BindView(R.id.tv_agree)
	TextView tvAgree;
	@BindView(R.id.rb_sure_agree)
	CheckBox rbSureAgree;

	@Override
	public void initView(Bundle savedInstanceState)
	{
		// Same split rule as the bind page: words 0 and 2 are light, words 1 and 3 are bold, and
		// any words after the fourth are dropped.
		String text = tvAgree.getText().toString();
		String[] agreeArray = text.split("\\s+");
		if (agreeArray == null || agreeArray.length < 4)
		{
			return;
		}
		SpannableUtil.getBuilder(agreeArray[0]+" ").setForegroundColor(getResources().getColor(R.color.colorTextLight))
				.append(agreeArray[1])
				.setClickSpan(new ClickableSpan()
				{
					@Override
					public void onClick(@NonNull View widget)
					{

					}
				})
				.setForegroundColor(getResources().getColor(R.color.colorTextBold))
				.append(" "+agreeArray[2]+" ").setForegroundColor(
				getResources().getColor(R.color.colorTextLight))
				.append(agreeArray[3])
				.setClickSpan(new ClickableSpan()
				{
					@Override
					public void onClick(@NonNull View widget)
					{

					}
				})
				.setForegroundColor(getResources().getColor(R.color.colorTextBold))
				.into(tvAgree);
	}

	@Override
	public void setTitleBar(TitleBarView titleBar)
	{
		// Removes the left icon and shows a 25dp close icon on the right that finishes the
		// activity; the bar's title is left empty.
		titleBar.setLeftTextDrawable(0).setRightTextDrawable(R.drawable.ic_close_camera)
				.setRightTextDrawableWidth(TitleBarView.dip2px(25))
				.setRightTextDrawableHeight(TitleBarView.dip2px(25))
				.setOnRightTextClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				})
				.setTitleMainText("");
	}
	@Override
	public int getContentLayout()
	{
		return R.layout.activity_main_login;
	}

	@OnClick(R.id.bt_loginOneKey)
	void onClickLoginOneKey()
	{
		// Accepted means the box is either checked or selected; otherwise a toast is shown and
		// nothing navigates.
		if (!rbSureAgree.isChecked() && !rbSureAgree.isSelected())
		{
			ToastUtil.show("请先阅读并勾选页面底部协议");
			return;
		}
		// No extras are passed, so the bind page opens with its layout title and no open id, which
		// means plain phone login; this screen stays underneath it.
		ARouter.getInstance().build("/activity/bind.phone.activity").navigation();
	}

	@OnClick(R.id.bt_loginWeChat)
	void onClickLoginWeChat()
	{
		// As on the bind page: this page closes once WeChat signs the user in or opens the bind page.
		WeChatLoginHelper.loginWeChat(new WeChatLoginHelper.Listener()
		{
			@Override
			public void onSuccess()
			{
				finish();
			}

			@Override
			public void onError()
			{

			}
		});
	}
}
