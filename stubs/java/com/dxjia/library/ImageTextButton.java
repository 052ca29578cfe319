// Stand-in for ImageTextButton (com.dxjia.library, not served by a registry): a clickable icon with a
// text below it. The layout's android:src, android:text and android:textColor give the first icon and text.
package com.dxjia.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class ImageTextButton extends LinearLayout {

    private final ImageView mIconView;
    private final TextView mTextView;

    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mIconView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setGravity(Gravity.CENTER);
        // Attribute ids in ascending order, as obtainStyledAttributes expects.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textColor, android.R.attr.src, android.R.attr.text});
        if (a.hasValue(0)) {
            mTextView.setTextColor(a.getColorStateList(0));
        }
        mIconView.setImageDrawable(a.getDrawable(1));
        mTextView.setText(a.getText(2));
        a.recycle();
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(@DrawableRes int resId) {
        mIconView.setImageResource(resId);
    }

    public void setButtonText(CharSequence text) {
        mTextView.setText(text);
    }

    public TextView getButtonTextView() {
        return mTextView;
    }
}
