// Stand-in for UIWidget (com.aries.ui, not served by a registry): soft keyboard helper - opens and
// closes the keyboard for a view, and watches a window (a dialog's, else the activity's) to report
// when the keyboard appears or disappears.
package com.aries.ui.helper.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

    /**
     * Called when the keyboard opens or closes. heightDiff is the height of the screen covered at the
     * bottom (keyboard plus navigation bar), navigationHeight the navigation bar's height. The
     * return value says whether the listener handled the change; the helper does nothing more
     * either way, since the window is resized by the system (adjustResize).
     */
    public interface OnKeyboardVisibilityChangedListener {
        boolean onKeyboardVisibilityChanged(Activity activity, boolean isOpen, int heightDiff, int navigationHeight);
    }

    private final Activity mActivity;
    private final Window mWindow;
    private OnKeyboardVisibilityChangedListener mListener;
    private boolean mKeyboardOpen;
    private boolean mEnabled;

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    private KeyboardHelper(Activity activity, Dialog dialog) {
        mActivity = activity;
        if (dialog != null && dialog.getWindow() != null) {
            mWindow = dialog.getWindow();
        } else {
            mWindow = activity != null ? activity.getWindow() : null;
        }
    }

    /**
     * Watches the dialog's window when a dialog is given, else the activity's.
     */
    public static KeyboardHelper with(Activity activity, Dialog dialog) {
        return new KeyboardHelper(activity, dialog);
    }

    /**
     * Lets the window resize for the keyboard and starts watching it. The keyboard counts as closed
     * at first; the listener is only called when that state changes.
     */
    public KeyboardHelper setEnable() {
        if (mWindow == null || mEnabled) {
            return this;
        }
        mEnabled = true;
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mWindow.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        return this;
    }

    public KeyboardHelper setOnKeyboardVisibilityChangedListener(OnKeyboardVisibilityChangedListener listener) {
        mListener = listener;
        return this;
    }

    private void checkKeyboard() {
        View decor = mWindow.getDecorView();
        if (decor.getHeight() <= 0) {
            return;
        }
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        DisplayMetrics screen = new DisplayMetrics();
        mWindow.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        // Everything between the visible frame and the bottom of the screen is covered by the
        // keyboard (and the navigation bar, if any).
        int heightDiff = screen.heightPixels - visible.bottom;
        int navigationHeight = getNavigationBarHeight();
        boolean open = heightDiff - navigationHeight > screen.heightPixels / 5;
        if (open == mKeyboardOpen) {
            return;
        }
        mKeyboardOpen = open;
        if (mListener != null) {
            mListener.onKeyboardVisibilityChanged(mActivity, open, heightDiff, navigationHeight);
        }
    }

    private static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Hides the keyboard shown for the window that holds this view.
     */
    public static void closeKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /**
     * Focuses the field and shows the keyboard for it; when the field is not attached yet the
     * keyboard is requested as soon as it is.
     */
    public static void openKeyboard(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
