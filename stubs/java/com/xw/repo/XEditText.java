// Stand-in for XEditText (com.xw.repo, not served by a registry): an EditText whose text is read and
// set through getTextEx / setTextEx (no separators are configured, so that is the plain text).
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextEx() {
        return getText() == null ? "" : getText().toString();
    }

    /** Sets the text and puts the cursor at its end. */
    public void setTextEx(String text) {
        setText(text);
        setSelection(length());
    }
}
