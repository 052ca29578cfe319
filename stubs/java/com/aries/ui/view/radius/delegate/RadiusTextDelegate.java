// Stand-in for UIWidget (com.aries.ui, not served by a registry): the delegate of a RadiusTextView -
// the rounded background of RadiusViewDelegate plus a drawable above the text.
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class RadiusTextDelegate extends RadiusViewDelegate {

    private Drawable mTopDrawable;

    public RadiusTextDelegate(TextView view) {
        super(view);
    }

    /**
     * Drawable shown above the text (a drawable resource, 0 for none); applied by init().
     */
    public RadiusTextDelegate setTopDrawable(int resId) {
        mTopDrawable = resId == 0 ? null : ContextCompat.getDrawable(mView.getContext(), resId);
        return this;
    }

    @Override
    public void init() {
        super.init();
        TextView tv = (TextView) mView;
        Drawable[] drawables = tv.getCompoundDrawablesRelative();
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], mTopDrawable, drawables[2], drawables[3]);
    }
}
