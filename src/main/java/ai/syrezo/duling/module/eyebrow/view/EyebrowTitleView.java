/*
 * A vertical LinearLayout inflates the eyebrow title layout into itself. All three constructors
 * repeat the same steps, so the view can be created in code or from XML, with or without a default
 * style attribute.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class EyebrowTitleView extends LinearLayout {
    public EyebrowTitleView(Context context) {
        super(context);
        // The orientation is set before inflating, so the children stack vertically as they are
        // attached.
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_title, this);
    }

    public EyebrowTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_title, this);
    }

    public EyebrowTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_eyebrow_title, this);
    }
}
