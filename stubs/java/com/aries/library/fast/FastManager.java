// Stand-in for the FastLib fork (not served by a registry): the library's entry point. init keeps
// the Application and records every activity in FastStackUtil's stack while it lives; it also
// holds the shared HttpRequestControl and the loading-dialog factory.
package com.aries.library.fast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.aries.library.fast.i.LoadingDialog;
import com.aries.library.fast.manager.HttpRequestControl;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.widget.FastLoadDialog;

public class FastManager {

    private static final FastManager INSTANCE = new FastManager();

    private Application mApplication;
    private final HttpRequestControl mHttpRequestControl = new HttpRequestControl();
    private final LoadingDialog mLoadingDialog = FastLoadDialog::new;

    private FastManager() {
    }

    public static void init(Application application) {
        if (INSTANCE.mApplication == application) {
            return;
        }
        INSTANCE.mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                FastStackUtil.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only taken off the stack: the activity is already finishing or being recreated.
                FastStackUtil.getInstance().pop(activity, false);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static FastManager getInstance() {
        return INSTANCE;
    }

    /** The Application given to init, or null before init. */
    public Application getApplication() {
        return mApplication;
    }

    public HttpRequestControl getHttpRequestControl() {
        return mHttpRequestControl;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }
}
