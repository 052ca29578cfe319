package com.aries.library.fast.util;

import android.util.DisplayMetrics;

import com.aries.library.fast.FastManager;

/**
 * Stand-in for FastLib's SizeUtil (FastLib is not served by a registry):
 * dp/sp/px conversions and screen size from the application's display metrics.
 */
public class SizeUtil {

    private SizeUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static float px2dp(float px) {
        return px / metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return FastManager.getInstance().getApplication().getResources().getDisplayMetrics();
    }
}
