/*
 * Shows a PopupWindow below an anchor view with optional offsets; on Android 7.0 it places the
 * window itself from the anchor's screen position instead of calling showAsDropDown.
 */
package ai.syrezo.duling.util;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtil {

    /**
     * 安全弹出式菜单
     */
    public static void showAsDropDown(PopupWindow window, View anchor) {
        showAsDropDown(window, anchor, 0, 0);
    }

    /**
     * 安全弹出式菜单，带偏移量
     */
    public static void showAsDropDown(PopupWindow window, View anchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {		//7.0 PopupWindow解决方案
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Places the window at the anchor's bottom-left corner on screen, plus the offsets.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + xOff, location[1] + anchor.getHeight() + yOff);
        } else {
            window.showAsDropDown(anchor, xOff, yOff);
        }
    }

}
