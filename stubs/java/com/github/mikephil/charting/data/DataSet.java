// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): what line and radar data sets share:
// the entries with their bounds, a label, the line colour and width, the fill and the value flags.
// The charts read the getters when they draw.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {

    private List<E> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private float mLineWidth = 1f;
    private Drawable mFillDrawable;
    private boolean mDrawFilled;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private float mXMin, mXMax, mYMin, mYMax;

    protected DataSet(List<E> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
        notifyDataSetChanged();
    }

    /** Replaces the entries and works out their bounds again. */
    public void setValues(List<E> values) {
        mValues = values == null ? new ArrayList<>() : values;
        notifyDataSetChanged();
    }

    /** Works out the x and y bounds again, e.g. after the entry list was changed in place. */
    public void notifyDataSetChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (E e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public List<E> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = Math.max(0f, width);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Entries carry no icons here, so the flag is only kept. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
