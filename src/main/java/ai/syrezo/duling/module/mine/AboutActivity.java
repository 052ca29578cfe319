/*
 * About screen, reached through the router path on the class. It shows the app's version name and
 * opens the privacy policy or user agreement in the web activity when their rows are tapped.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;

/**
 * 类描述：关于页面
 */
@Route(path = "/activity/about.activity")
public class AboutActivity extends FastTitleActivity {

    @BindView(R.id.tv_versionName)
    TextView tvVersionName;

    @OnClick(R.id.stv_privacyPolicy)
    void onClickPrivacyPolicy() {
        openWebPage("http://app.example/privacy");
    }

    @OnClick(R.id.stv_userAgreement)
    void onClickUserAgreement() {
        openWebPage("http://app.example/agreement");

    }

    /**
     * Both link rows go through here; the address travels to the web activity's route as the
     * string extra "url".
     */
    void openWebPage(String url) {
        ARouter.getInstance().build("/activity/web.app.activity").withString("url", url).navigation();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The back icon is set to 25 dp square, converted to pixels for the current screen.
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText(R.string.title_about);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Joins the version label and the version name with one space, giving text of the form
        // "<label> <version name>".
        tvVersionName.setText(getString(R.string.label_version) + " " + FastUtil.getVersionName(this));
    }
}
