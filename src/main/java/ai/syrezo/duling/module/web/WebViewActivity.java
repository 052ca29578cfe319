package ai.syrezo.duling.module.web;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;

/**
 * Shows a web page (agreements, payment pages, links from the server) given as the "url" extra.
 */
@Route(path = RouterPathConstant.PATH_ACTIVITY_WEB_APP)
public class WebViewActivity extends FastTitleActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        ARouter.getInstance().build(RouterPathConstant.PATH_ACTIVITY_WEB_APP).withString("url", url).navigation(context);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
