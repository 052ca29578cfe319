/*
 * Turns an action string into an ARouter navigation. Strings starting with "http" go to the web
 * activity route, with the whole string passed as the "url" extra. Any other string is parsed as a
 * route URI. The caller's callback receives the Postcard before navigation starts.
 */
package ai.syrezo.duling.arouter;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActionJumpUtil {

    public static final String PREFIX_HTTP = "http";
    public static final String PREFIX_HTTPS = "https";

    public static void handleAction(String action, ActionRetrieveCallback retrieve) {
        // An empty string is rejected just like null, and so is a missing callback.
        if (TextUtils.isEmpty(action) || retrieve == null)
            throw new IllegalArgumentException("Maybe action or callback is null");

        Postcard postcard;
        if (action.startsWith(PREFIX_HTTP) || action.startsWith(PREFIX_HTTPS))
            postcard = ARouter.getInstance().build("/activity/web.app.activity").withString("url", action);
        else postcard = ARouter.getInstance().build(Uri.parse(action));

        // This runs before navigation(), so extras or flags the callback puts on the postcard go
        // with the jump.
        retrieve.retrieve(postcard);

        try {
            postcard.navigation();
        } catch (Exception e) {
        }
    }
}
