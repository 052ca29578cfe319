// Plain stand-in of the operator one-key login SDK (not served by a registry), so that its in-tree
// parts (com.mobile.auth.gatewayauth.cmcc.CmccAuth, ctcc.CtccAuth) compile; it does no sign-in work.
// The base of the operator-specific auth classes: their settings and the (obfuscated) steps they override.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public abstract class BaseAuth {

    protected Context context;
    protected TokenResultListener resultListener;
    protected String appId;
    protected String appSecret;
    protected String operatorType;
    protected String operatorName;
    protected int timeout;

    public abstract void a(Context context, String appId);

    public abstract void a();

    public abstract void a(String dataString);

    public abstract void a(String dataString, int timeout, PreLoginResultListener listener);

    public abstract void b(String dataString);

    /** Does nothing in this stand-in. */
    protected void a(String first, String second, String third) {
    }

    /** Does nothing in this stand-in. */
    public void a(boolean flag, String first, String second) {
    }

    /** Does nothing in this stand-in. */
    public void b() {
    }
}
