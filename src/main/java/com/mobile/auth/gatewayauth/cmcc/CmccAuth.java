/*
 * Binds the one-click authentication base class to one mobile operator's SDK. The private
 * constructor fills the inherited fields, prepares the SDK's AuthnHelper with the timeout and then
 * calls the native a(). Every other method is native, including the static factory a that returns
 * an instance. Since the constructor is private, callers go through that factory. The static block
 * loads the native library when the class is initialised, before any native method can run.
 */
package com.mobile.auth.gatewayauth.cmcc;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.BaseAuth;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CmccAuth extends BaseAuth {
    private AuthnHelper authnHelper;
    private TokenListener tokenListener;
    private LoginAuthActivity loginActivity;
    private String sessionId;
    private String authToken;
    private static CmccAuth instance = null;

    private CmccAuth(Context context, TokenResultListener listener, String appId, String appSecret, int timeout) {
        super.context = context;
        super.resultListener = listener;
        super.appId = appId;
        super.appSecret = appSecret;
        // The helper is fetched with the application context, not the context passed in.
        this.authnHelper = AuthnHelper.getInstance(context.getApplicationContext());
        // The helper and the inherited timeout field get the same value.
        this.authnHelper.setOverTime(timeout);
        super.timeout = timeout;
        super.operatorType = "cm_zyhl";
        super.operatorName = "CMCC";
        // Called last, once the helper and every inherited field are set.
        this.a();
    }

    // The methods below are implemented in the native library loaded in the static block.
    public static native CmccAuth a(Context context, TokenResultListener listener, String appId, String appSecret, int timeout);

    @Override
    public native void a(Context context, String appId);

    @Override
    public native void a();

    /**
     * These two overloads take SDK-specific types and are not overrides of the base class.
     */
    public native void a(AuthThemeConfig themeConfig);

    public native void a(LoginAuthActivity activity);

    @Override
    public native void a(String dataString);

    @Override
    public native void a(String dataString, int timeout, PreLoginResultListener listener);

    @Override
    protected native void a(String first, String second, String third);

    @Override
    public native void a(boolean flag, String first, String second);

    @Override
    public native void b();

    @Override
    public native void b(String dataString);

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
}
