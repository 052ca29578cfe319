package com.aries.library.fast.manager;

import android.util.Log;

/**
 * Stand-in for FastLib's LoggerManager (FastLib is not served by a registry):
 * debug/info logging to android.util.Log, with a default tag when none is given.
 */
public class LoggerManager {

    private static final String TAG = "FastLib";

    private LoggerManager() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
