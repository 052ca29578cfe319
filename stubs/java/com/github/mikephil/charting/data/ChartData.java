// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the data sets of a chart, their joint
// bounds, and the value label settings (shown only where both the data and the set allow them).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T> {

    private final List<T> mDataSets;
    private boolean mDrawValues = true;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private float mXMin, mXMax, mYMin, mYMax;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    /** Works out the bounds over all sets again (each set's own bounds must be current). */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            // Every data set interface here is implemented by a DataSet.
            DataSet<?> s = (DataSet<?>) set;
            if (s == null || s.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, s.getXMin());
            mXMax = Math.max(mXMax, s.getXMax());
            mYMin = Math.min(mYMin, s.getYMin());
            mYMax = Math.max(mYMax, s.getYMax());
        }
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

    /**
     * The library passes this flag, like text size and colour, on to every data set; this stub
     * keeps its own copy and leaves the sets unchanged.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Text size of value labels in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
