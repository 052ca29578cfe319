// Stand-in for the FastLib fork (not served by a registry): the loading dialog shown while a
// request runs - a spinner and an optional message on a dark rounded panel. Setters chain; the
// Dialog itself is kept inside because Dialog.setCanceledOnTouchOutside returns nothing.
package com.aries.library.fast.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FastLoadDialog {

    private static final float DIM_AMOUNT = 0.5f;

    private final Activity mActivity;
    private final Dialog mDialog;
    private final TextView mMessageView;

    public FastLoadDialog(Activity activity) {
        mActivity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = Math.round(20 * density);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        panel.addView(new ProgressBar(activity));
        mMessageView = new TextView(activity);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setPadding(0, Math.round(10 * density), 0, 0);
        mMessageView.setVisibility(View.GONE);
        panel.addView(mMessageView);

        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(panel);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(DIM_AMOUNT);
        }
    }

    public FastLoadDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** True: the screen behind is not dimmed. */
    public FastLoadDialog setFullTrans(boolean fullTrans) {
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setDimAmount(fullTrans ? 0f : DIM_AMOUNT);
        }
        return this;
    }

    /** The text under the spinner; empty hides it. */
    public FastLoadDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void show() {
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
