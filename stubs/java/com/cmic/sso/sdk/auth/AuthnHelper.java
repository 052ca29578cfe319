// Plain stand-in of the operator one-key login SDK (not served by a registry), so that its in-tree
// parts (com.mobile.auth.gatewayauth.cmcc.CmccAuth, ctcc.CtccAuth) compile; it does no sign-in work.
// One helper per process; it only keeps the time-out it is given.
package com.cmic.sso.sdk.auth;

import android.content.Context;

public class AuthnHelper {

    private static AuthnHelper instance;
    private long overTime;

    private AuthnHelper() {
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper();
        }
        return instance;
    }

    /** Time-out of the operator's requests, in ms. */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }
}
