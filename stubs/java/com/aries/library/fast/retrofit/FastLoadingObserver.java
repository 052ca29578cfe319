package com.aries.library.fast.retrofit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.widget.FastLoadDialog;

/**
 * Stand-in for FastLib's FastLoadingObserver (FastLib is not served by a registry).
 * A FastObserver that shows the app's FastLoadDialog on the current activity (FastStackUtil)
 * from subscription until the request errors or completes.
 */
public abstract class FastLoadingObserver<T> extends FastObserver<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int mMessageRes;
    private FastLoadDialog mDialog;

    public FastLoadingObserver() {
        this(0);
    }

    /** @param stringRes text shown in the dialog (0 keeps the dialog's own text) */
    public FastLoadingObserver(int stringRes) {
        mMessageRes = stringRes;
    }

    @Override
    protected void onStart() {
        super.onStart();
        runOnMain(this::showDialog);
    }

    @Override
    public void onError(Throwable e) {
        runOnMain(this::dismissDialog);
        super.onError(e);
    }

    @Override
    public void onComplete() {
        runOnMain(this::dismissDialog);
        super.onComplete();
    }

    private void showDialog() {
        Activity activity = FastStackUtil.getInstance().getCurrent();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mDialog = FastManager.getInstance().getLoadingDialog().createLoadingDialog(activity);
        if (mDialog == null) {
            return;
        }
        if (mMessageRes != 0) {
            mDialog.setMessage(activity.getString(mMessageRes));
        }
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
