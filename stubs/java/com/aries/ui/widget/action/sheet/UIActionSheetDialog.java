// Stand-in for UIWidget (com.aries.ui, not served by a registry): bottom action sheet. ListSheetBuilder
// lays out a list of items (from a string-array resource) and a separate cancel button; tapping an
// item calls the OnItemClickListener and closes the sheet, tapping cancel just closes it.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    private UIActionSheetDialog(Context context) {
        super(context);
    }

    public static class ListSheetBuilder extends BasisBuilder<ListSheetBuilder> {

        private static final int COLOR_TEXT = 0xFF333333;
        private static final int COLOR_DIVIDER = 0xFFE5E5E5;

        private final List<CharSequence> mItems = new ArrayList<>();
        private int mItemsTextColor = COLOR_TEXT;
        private int mItemsMinHeight;
        private CharSequence mCancel;
        private int mCancelTextColor = COLOR_TEXT;
        private int mCancelMarginTop;
        private OnItemClickListener mOnItemClickListener;

        public ListSheetBuilder(Context context) {
            super(context);
            mItemsMinHeight = dp(50);
            // The grey root shows through the gap above the cancel button.
            setBackgroundColor(0xFFF2F2F2);
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, b.getResources().getDisplayMetrics());
        }

        /**
         * Adds every entry of a string-array resource as an item.
         */
        public ListSheetBuilder addItems(int arrayRes) {
            mItems.addAll(Arrays.asList(b.getResources().getTextArray(arrayRes)));
            return this;
        }

        public ListSheetBuilder setItemsTextColorResource(int colorRes) {
            mItemsTextColor = ContextCompat.getColor(b, colorRes);
            return this;
        }

        /**
         * Minimum height of each item, in pixels.
         */
        public ListSheetBuilder setItemsMinHeight(int minHeight) {
            mItemsMinHeight = minHeight;
            return this;
        }

        /**
         * Text of the cancel button (a string resource); without it there is no cancel button.
         */
        public ListSheetBuilder setCancel(int stringRes) {
            mCancel = b.getText(stringRes);
            return this;
        }

        /**
         * Gap above the cancel button, in pixels.
         */
        public ListSheetBuilder setCancelMarginTop(int marginTop) {
            mCancelMarginTop = marginTop;
            return this;
        }

        public ListSheetBuilder setCancelTextColorResource(int colorRes) {
            mCancelTextColor = ContextCompat.getColor(b, colorRes);
            return this;
        }

        public ListSheetBuilder setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        private TextView newRow(CharSequence text, int color) {
            TextView row = new TextView(b);
            row.setText(text);
            row.setTextColor(color);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER);
            row.setMinHeight(mItemsMinHeight);
            row.setPadding(dp(16), dp(8), dp(16), dp(8));
            row.setBackgroundColor(Color.WHITE);
            return row;
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(b);
            d = dialog;
            e = new LinearLayout(b);
            e.setOrientation(LinearLayout.VERTICAL);
            d();

            for (int i = 0; i < mItems.size(); i++) {
                if (i > 0) {
                    View divider = new View(b);
                    divider.setBackgroundColor(COLOR_DIVIDER);
                    e.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                final int position = i;
                TextView item = newRow(mItems.get(i), mItemsTextColor);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onClick(dialog, v, position);
                        }
                        dialog.dismiss();
                    }
                });
                e.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (!TextUtils.isEmpty(mCancel)) {
                TextView cancel = newRow(mCancel, mCancelTextColor);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = mItems.isEmpty() ? 0 : mCancelMarginTop;
                e.addView(cancel, lp);
            }

            dialog.setContentView(e);
            dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
