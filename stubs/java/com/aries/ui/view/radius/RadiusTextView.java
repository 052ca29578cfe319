// Stand-in for UIWidget (com.aries.ui, not served by a registry): a TextView whose delegate sets a
// rounded background and a drawable above the text.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusTextDelegate;

public class RadiusTextView extends TextView {

    private final RadiusTextDelegate mDelegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout rv_ attributes are ignored in this stub, unlike UIWidget, which reads them.
        mDelegate = new RadiusTextDelegate(this);
    }

    public RadiusTextDelegate getDelegate() {
        return mDelegate;
    }
}
