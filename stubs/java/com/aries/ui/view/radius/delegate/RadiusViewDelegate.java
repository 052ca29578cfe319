// Stand-in for UIWidget (com.aries.ui, not served by a registry): the rounded background of a radius
// view. Set colour, corner radius and stroke, then init() builds the shape and puts it on the view.
package com.aries.ui.view.radius.delegate;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RadiusViewDelegate {

    protected final View mView;
    private int mBackgroundColor;
    private float mRadius;
    private int mStrokeWidth;
    private int mStrokeColor;

    public RadiusViewDelegate(View view) {
        mView = view;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * Corner radius in pixels.
     */
    public RadiusViewDelegate setRadius(float radius) {
        mRadius = radius;
        return this;
    }

    /**
     * Border width in pixels and colour; width 0 means no border.
     */
    public RadiusViewDelegate setStroke(int width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
        return this;
    }

    /**
     * Applies the settings to the view. Until a colour, radius or border is set the view keeps the
     * background it has.
     */
    public void init() {
        if (mBackgroundColor == 0 && mRadius == 0 && mStrokeWidth == 0) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(mBackgroundColor);
        shape.setCornerRadius(mRadius);
        if (mStrokeWidth > 0) {
            shape.setStroke(mStrokeWidth, mStrokeColor);
        }
        mView.setBackground(shape);
    }
}
