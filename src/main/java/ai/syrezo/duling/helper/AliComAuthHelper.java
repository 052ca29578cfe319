package ai.syrezo.duling.helper;

import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.module.login.LoginActivity;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.util.FastStackUtil;

/**
 * Starts the sign-in when a page needs a signed-in user, and remembers the page to open once the
 * user has signed in. Without an operator's one-key login on this device the sign-in runs on the
 * phone number and SMS code pages.
 */
public class AliComAuthHelper {

    /**
     * One instance for the whole app, so only one pending destination exists at a time.
     */
    private static final AliComAuthHelper INSTANCE = new AliComAuthHelper();

    /** The route to open after the sign-in, or null. */
    private String destPath;

    public static AliComAuthHelper getInstance() {
        return INSTANCE;
    }

    public void getLoginToken(Fragment fragment) {
        getLoginToken(fragment.getActivity(), 0);
    }

    public void getLoginToken(Context context, int timeout) {
        getLoginToken(context, timeout, null);
    }

    /**
     * @param timeout  how long the one-key login may take in ms (0: its default)
     * @param destPath the route to open after the sign-in, or null
     */
    public void getLoginToken(Context context, int timeout, String destPath) {
        // Each call overwrites the pending route; a later call with null drops an earlier
        // destination.
        this.destPath = destPath;
        ARouter.getInstance().build(RouterPathConstant.PATH_ACTIVITY_LOGIN).navigation(context);
    }

    /**
     * Called once the user has signed in: closes the login page and opens the page that was asked for
     * before the sign-in, once.
     *
     * @return true when such a page was opened
     */
    public boolean routeToDestPageAfterLoginIfNeed() {
        // The login page is closed even when no destination is pending.
        FastStackUtil.getInstance().pop(FastStackUtil.getInstance().getActivity(LoginActivity.class));
        if (TextUtils.isEmpty(destPath)) {
            return false;
        }
        // The route is cleared before navigating, so a second call after one sign-in opens
        // nothing.
        String path = destPath;
        destPath = null;
        ARouter.getInstance().build(path).navigation();
        return true;
    }
}
