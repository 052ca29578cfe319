// Stand-in for SuperTextView (com.allen.library, not served by a registry): a settings row with a
// label on the left and a value on the right. The left label is the layout's android:text.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private final TextView mRightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        int padding = (int) (16 * density);
        setPadding(padding, 0, padding, 0);

        TextView left = new TextView(context);
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        left.setTextColor(Color.rgb(51, 51, 51));
        // The left label is read from android:text here, while SuperTextView itself takes its left
        // text from the sLeftTextString attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        left.setText(a.getText(0));
        a.recycle();
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mRightTextView = new TextView(context);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightTextView.setTextColor(Color.rgb(153, 153, 153));
        mRightTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(mRightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightTextView.setText(text);
        return this;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
