/*
 * Process-wide singleton that shows at most one non-cancelable loading dialog over MainActivity.
 * show() finds MainActivity in the activity stack and does nothing if it is missing, destroyed or
 * finishing. hide() dismisses the dialog and clears the reference, so extra calls do nothing.
 */
package ai.syrezo.duling.module.main;

import android.app.Activity;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.widget.FastLoadDialog;

public class LoadingDialogUtil {
    private static LoadingDialogUtil sInstance =  new LoadingDialogUtil();

    /**
     * The dialog currently shown, or null when none is open.
     */
    private FastLoadDialog loadingDialog = null;

    private LoadingDialogUtil() {}

    public static LoadingDialogUtil getInstance() {
        return sInstance;
    }


    public void hide() {
        if (loadingDialog == null) {
            return;
        }

        loadingDialog.dismiss();
        loadingDialog = null;
    }

    public void show() {
        Activity activity = FastStackUtil.getInstance().getActivity(MainActivity.class);
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {

            return;
        }

        // show() closes a dialog that is already open before creating a new one, so only one
        // dialog is held at a time.
        hide();
        loadingDialog = FastManager.getInstance().getLoadingDialog().createLoadingDialog(activity)
                .setCanceledOnTouchOutside(false)
                .setFullTrans(true)
                .setMessage("正在加载...");

        loadingDialog.show();
    }
}
