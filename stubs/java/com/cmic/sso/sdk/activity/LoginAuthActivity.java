// Plain stand-in of the operator one-key login SDK (not served by a registry), so that its in-tree
// parts (com.mobile.auth.gatewayauth.cmcc.CmccAuth, ctcc.CtccAuth) compile; it does no sign-in work.
package com.cmic.sso.sdk.activity;

public class LoginAuthActivity {
}
