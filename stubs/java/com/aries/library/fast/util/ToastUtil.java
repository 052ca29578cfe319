package com.aries.library.fast.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.aries.library.fast.FastManager;

/**
 * Stand-in for FastLib's ToastUtil (FastLib is not served by a registry):
 * shows a short Toast from any thread (posted to the main thread); a new toast replaces the
 * one still showing. A Builder can place the toast (gravity).
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        show(text, null);
    }

    public static void show(int resId) {
        show(resId, null);
    }

    public static void show(int resId, Builder builder) {
        show(FastManager.getInstance().getApplication().getText(resId), builder);
    }

    private static void show(final CharSequence text, final Builder builder) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, builder);
        } else {
            MAIN.post(() -> showNow(text, builder));
        }
    }

    private static void showNow(CharSequence text, Builder builder) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(FastManager.getInstance().getApplication(), text, Toast.LENGTH_SHORT);
        if (builder != null && builder.mGravity != Builder.NO_GRAVITY) {
            sToast.setGravity(builder.mGravity, 0, 0);
        }
        sToast.show();
    }

    /** Options for one toast. */
    public static class Builder {

        private static final int NO_GRAVITY = -1;
        private int mGravity = NO_GRAVITY;

        /** Gravity constant of android.view.Gravity, e.g. Gravity.CENTER. */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }
    }
}
