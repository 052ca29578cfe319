/*
 * start opens this page through the router with the "url" extra; initView loads that url with
 * JavaScript on, keeps navigation inside the WebView and copies each page title into the title
 * bar. Back walks the WebView history first, and only when none is left does the page close. If
 * the url carries an orderId query parameter, the page asks the server for that order's pay status
 * as it closes, and a paid answer hands the matching cached pay status from App to PayUtil.toPay.
 * onDestroy destroys the WebView.
 */
package ai.syrezo.duling.module.web;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.PayStatusEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.PayUtil;
import ai.syrezo.duling.util.ResponseUtil;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;

/**
 * Shows a web page (agreements, payment pages, links from the server) given as the "url" extra.
 */
@Route(path = RouterPathConstant.PATH_ACTIVITY_WEB_APP)
public class WebViewActivity extends FastTitleActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        // Uses the same "url" key that initView and onBackPressed read back.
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
        // With a WebViewClient set, links clicked in the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title bar sets no fixed title, so each loaded page's own title fills it.
                mTitleBar.setTitleMainText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Leaving the pay page of an order: ask the server whether it is paid now.
            String orderId = Uri.parse(getIntent().getStringExtra("url")).getQueryParameter("orderId");
            // For a url such as ".../pay?orderId=42" the id is "42"; without that parameter it is
            // null and no request is made.
            if (orderId != null) {
                queryPayStatus(orderId);
            }
            // The pay query is asynchronous, so the page closes at once and the answer arrives
            // later through the observer.
            super.onBackPressed();
        }
    }

    /** Once the server answers paid (1), the order's cached pay status turns Paid and the order goes on as a paid one. */
    private void queryPayStatus(String orderId) {
        ApiRepository.getInstance().queryPayStatus(orderId).subscribe(new FastObserver<BaseEntity<Integer>>() {
            @Override
            public void _onNext(BaseEntity<Integer> result) {
                // Comparing from the Integer 1 also handles a null result: anything but 1 leaves
                // the cached entities unchanged.
                if (!Integer.valueOf(1).equals(ResponseUtil.getResponseResult(result))) {
                    return;
                }
                // Both cached entities are checked in order, and nulls are skipped; only the first
                // whose orderId matches is marked Paid and passed on.
                for (PayStatusEntity entity : new PayStatusEntity[]{App.getPayStatusEntity(), App.getWmPayStatusEntity()}) {
                    if (entity != null && orderId.equals(entity.getOrderId())) {
                        entity.setPayStatus("Paid");
                        PayUtil.toPay(entity);
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView along with the page; the null check covers an activity closed
            // before initView ran.
            webView.destroy();
        }
        super.onDestroy();
    }
}
