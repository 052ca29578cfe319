package com.aries.library.fast.util;

import android.content.Context;

import com.aries.library.fast.FastManager;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for FastLib's FastFileUtil (FastLib is not served by a registry):
 * the app's files folder, and the size and clearing of its cache folders (internal and external).
 */
public class FastFileUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FastFileUtil() {
    }

    /** Absolute path of the app's files folder (external when available). */
    public static String getFilesDir() {
        Context context = FastManager.getInstance().getApplication();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Total size of the cache folders, e.g. "1.2MB". */
    public static String getCacheFolderSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /** Deletes everything inside the cache folders (the folders themselves stay). */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs() {
        Context context = FastManager.getInstance().getApplication();
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }
}
