/*
 * Decides whether the device counts as a tablet from its screen size class.
 */
package ai.syrezo.duling.util;

import android.content.Context;
import android.content.res.Configuration;

public class AppUtil {
    /**
     * 是否是PAD
     */
    public static boolean isPad(Context context) {
        // Large and extra-large size classes both qualify.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
