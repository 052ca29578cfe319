/*
 * Base for helpers tied to an Activity. It holds the activity and an optional view-binding
 * Unbinder that subclasses set, and releases that Unbinder in onDestroy.
 */
package ai.syrezo.duling.base;

import android.app.Activity;

import butterknife.Unbinder;

import com.aries.ui.util.ResourceUtil;

public class BaseHelper {

    protected Activity activity;
    protected Unbinder unbinder;

    public BaseHelper(Activity activity) {
        this.activity = activity;
        // The instance is not kept; only the constructor's work with the activity matters.
        new ResourceUtil(activity);
    }


    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroy call does nothing.
            unbinder = null;
        }
    }
}
