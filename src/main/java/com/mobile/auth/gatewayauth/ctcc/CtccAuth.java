/*
 * Binds the same authentication base class to a different operator's gateway SDK. The private
 * constructor only fills the inherited fields and then calls the native a(). Every other method,
 * including the static factory that returns an instance, is native. Unlike the class above, no SDK
 * helper is created in Java, and gatewayClient and preCodeListener are not assigned here.
 */
package com.mobile.auth.gatewayauth.ctcc;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.g;

import com.mobile.auth.gatewayauth.BaseAuth;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class CtccAuth extends BaseAuth {
    private PreCodeListener preCodeListener;
    private g gatewayClient;
    private static CtccAuth instance = null;

    private CtccAuth(Context context, TokenResultListener listener, String appId, String appSecret, int timeout) {
        super.context = context;
        super.resultListener = listener;
        super.appId = appId;
        super.appSecret = appSecret;
        super.timeout = timeout;
        super.operatorType = "ct_sjl";
        super.operatorName = "CTCC";
        // Called last, after the timeout and operator fields are set.
        this.a();
    }

    // The methods below are implemented in the native library loaded in the static block.
    public native static CtccAuth a(Context context, TokenResultListener listener, String appId, String appSecret, int timeout);

    @Override
    public native void a(Context context, String appId);

    @Override
    public native void a();

    @Override
    public native void a(String dataString);

    @Override
    public native void a(String dataString, int timeout, PreLoginResultListener listener);

    @Override
    public native void b(String dataString);

    /**
     * h is the only method here besides the factory that returns a value, and it does not override
     * the base class.
     */
    protected native boolean h();

    static {
        System.loadLibrary("alicomphonenumberauthsdk-log-release_alijtca_plus");
    }
}
