package com.aries.library.fast.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for FastLib's FastFormatUtil (FastLib is not served by a registry):
 * formats epoch milliseconds with a SimpleDateFormat pattern in the default time zone.
 */
public class FastFormatUtil {

    private FastFormatUtil() {
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
