/*
 * Settings screen that shows and clears the cache, opens the about and feedback screens, and signs
 * the user out. Clicks arrive through the generated binding. The sign-out text and the confirmed
 * account-cancel dialog both end in mySignOut. mySignOut drops the stored token, closes this
 * screen and posts a SwitchMainKeyEvent to event-bus subscribers.
 */
package ai.syrezo.duling.module.mine;

import ai.syrezo.duling.R;
import ai.syrezo.duling.eventbus.SwitchMainKeyEvent;
import ai.syrezo.duling.module.common.ConfirmDialog;
import ai.syrezo.duling.util.KeySpManager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.FastFileUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * @description：设置页面
 */
@Route(path = "/activity/setting.activity")
public class SettingActivity extends FastTitleActivity {

    @BindView(R.id.stv_clearCache)
    SuperTextView mStvClearCache;

    @BindView(R.id.tv_signOut)
    TextView mStvSingOut;

    @BindView(R.id.stv_feedback)
    SuperTextView mStvFeedback;

    @BindView(R.id.stv_about_kpj)
    SuperTextView mStvAboutKpj;

    /**
     * 调试专用
     */
    @BindView(R.id.stv_test)
    SuperTextView stvTest;

    @BindView(R.id.stv_account_cancel)
    SuperTextView mStvAccountCancel;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills the right-hand text of the clear-cache row with the current cache folder size when
        // the screen is built.
        mStvClearCache.setRightString(FastFileUtil.getCacheFolderSize());
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25));
    }

    /**
     * 布局 id
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.stv_clearCache)
    void onClickClearCache() {
        FastFileUtil.clearCache();
        mStvClearCache.setRightString(FastFileUtil.getCacheFolderSize());
        // The size is read again after clearing so the row shows the new value; clearing also
        // hides the debug-only test row.
        stvTest.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_signOut)
    void onClickSignOut() {
        mySignOut();

    }

    /**
     * 点击事件-关于
     */
    @OnClick(R.id.stv_about_kpj)
    public void onClickAboutKPJ() {
        ARouter.getInstance().build("/activity/about.activity").navigation();
    }

    /**
     * 点击事件-反馈
     */
    @OnClick(R.id.stv_feedback)
    public void onClickFeedback() {
        ARouter.getInstance().build("/activity/feed.back.activity").navigation();
    }

    /**
     * 点击事件-测试
     */
    @OnClick(R.id.stv_test)
    public void onClickTest() {

    }

    /**
     * 点击事件-注销
     */
    @OnClick(R.id.stv_account_cancel)
    void onClickAccountCancel() {


        ConfirmDialog.HintBuilder hintBuilder = new ConfirmDialog.HintBuilder(this);
        // The confirm listener calls mySignOut, so account cancellation goes through the same
        // local sign-out path as the sign-out text; no request is sent from this method.
        ConfirmDialog hintDialog = hintBuilder.create("确认退出注销账号？", "取消", "确认注销", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //最终退出登录的地方
                        mySignOut();
                    }
                });
        hintDialog.show();
    }

    //退出：清除token，关闭页面并通知主页切换
    private void mySignOut() {
        // The token is cleared first, so it is already gone when the screen closes and the event
        // is posted.
        KeySpManager.getInstance().clearAuthorToken();
        finish();
        EventBus.getDefault().post(new SwitchMainKeyEvent());

    }
}
