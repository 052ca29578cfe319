package com.aries.library.fast.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for FastLib's FastUtil (FastLib is not served by a registry):
 * the app's version and package name, a device UUID kept in SharedPreferences, a random int.
 */
public class FastUtil {

    private static final String SP_FILE = "fast_util";
    private static final String KEY_UUID = "uuid";
    private static final Random RANDOM = new Random();

    private FastUtil() {
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** A random UUID made on the first call and returned unchanged afterwards. */
    public static synchronized String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** A random int in [0, bound). */
    public static int getRandom(int bound) {
        return RANDOM.nextInt(bound);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
