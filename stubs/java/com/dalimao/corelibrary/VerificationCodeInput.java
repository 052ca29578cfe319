// Stand-in for VerificationCodeInput (com.dalimao.corelibrary, not served by a registry): a row of six
// one-digit boxes. Typing a digit moves on to the next box and delete on an empty box goes back;
// when every box holds a digit the input disables itself and calls onComplete with the code.
// setEnabled(true) lets the user edit the code again (the last box takes the focus).
package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String content);
    }

    /** Digits in a code; the app names none, six is the length of the SMS codes it receives. */
    private static final int DIGITS = 6;

    private final EditText[] mBoxes = new EditText[DIGITS];
    private Listener mListener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < DIGITS; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setSingleLine(true);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && index < DIGITS - 1) {
                        mBoxes[index + 1].requestFocus();
                    }
                    checkComplete();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && mBoxes[index].length() == 0 && index > 0) {
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            mBoxes[i] = box;
        }
    }

    public void setOnCompleteListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mBoxes == null || mBoxes[DIGITS - 1] == null) {
            return; // called while the boxes are being built
        }
        for (EditText box : mBoxes) {
            box.setEnabled(enabled);
        }
        if (enabled) {
            mBoxes[DIGITS - 1].requestFocus();
        }
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            if (box.length() != 1) {
                return;
            }
            code.append(box.getText());
        }
        setEnabled(false);
        if (mListener != null) {
            mListener.onComplete(code.toString());
        }
    }
}
