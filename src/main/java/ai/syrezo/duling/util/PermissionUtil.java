/*
 * Wraps the AndroidX permission helpers so they work on an array of permissions. Each method
 * throws IllegalArgumentException for a null context or a null or empty array before checking
 * anything.
 */
package ai.syrezo.duling.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限工具类
 */

public class PermissionUtil {

    public static boolean checkSelfPermission(Context context, String[] permissions) {
        if (context == null || permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("checkSelfPermission either context or permission mustn't be empty or null");
        }
        // Returns false at the first permission that is not granted, so true means every entry in
        // the array is granted.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity context, String[] permissions, int requestCode) {
        if (context == null || permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("requestPermissions either context or permission mustn't be empty or null");
        }
        // The result is not returned here; it arrives later in the activity's
        // onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity context, String[] permissions) {
        if (context == null || permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("requestPermissions either context or permission mustn't be empty or null");
        }

        // Returns true as soon as any one permission should show a rationale, and false only if
        // none of them should.
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i])) {
                return true;
            }
        }
        return false;
    }

}
