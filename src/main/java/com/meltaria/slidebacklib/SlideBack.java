/*
 * Keeps one slide-back manager per activity in a static map. with creates and stores a manager,
 * the register overloads configure it through with and then register it, and unregister tears down
 * the stored manager and drops it. The map holds its keys weakly, so an entry disappears once its
 * activity is garbage collected.
 */
package com.meltaria.slidebacklib;

import android.app.Activity;

import com.meltaria.slidebacklib.callback.SlideBackCallBack;

import java.util.WeakHashMap;

public class SlideBack {
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_BOTH = 2;

    private static WeakHashMap<Activity, SlideBackManager> map = new WeakHashMap<>();

    public static void register(Activity activity, SlideBackCallBack slideBackCallBack) {
        register(activity, false, slideBackCallBack);
    }

    /**
     * slideOutActivity goes to haveScroll; the two-argument overload passes false.
     */
    public static void register(Activity activity, boolean slideOutActivity, SlideBackCallBack slideBackCallBack) {
        SlideBack.with(activity)
                .haveScroll(slideOutActivity)
                .callBack(slideBackCallBack)
                .register();
    }

    public static void unregister(Activity activity) {
        SlideBackManager pSlideBackManager = map.get(activity);
        if (pSlideBackManager != null) {
            pSlideBackManager.unregister();
        }
        map.remove(activity);
    }

    /**
     * A new manager replaces any one already stored for this activity.
     */
    public static SlideBackManager with(Activity activity) {
        SlideBackManager pSlideBackManager = new SlideBackManager(activity);
        map.put(activity, pSlideBackManager);
        return pSlideBackManager;
    }
}
