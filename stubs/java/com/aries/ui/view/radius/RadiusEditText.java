// Stand-in for UIWidget (com.aries.ui, not served by a registry): an EditText (the app uses it only as
// a plain text field; its look comes from the layout).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditText extends EditText {

    public RadiusEditText(Context context) {
        super(context);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
