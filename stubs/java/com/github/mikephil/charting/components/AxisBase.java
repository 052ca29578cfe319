// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): an axis range (fixed by the app or
// taken from the data), its label count and formatter, and the dash of its grid lines.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private float mAxisMinimum;
    private float mAxisMaximum;
    private boolean mCustomMin;
    private boolean mCustomMax;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private ValueFormatter mValueFormatter;
    private DashPathEffect mGridDashEffect;

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /** The fixed minimum, or the one the chart took from its data when it last drew. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Called by the chart with the data bounds: the ends not fixed by the app follow the data; a
     * range of zero width is widened by one on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomMax) {
            mAxisMaximum = dataMax;
        }
        // For a zero-wide range the library moves both ends out by one, fixed or not; this stub
        // keeps a fixed minimum and raises only the maximum.
        if (mAxisMaximum <= mAxisMinimum) {
            if (!mCustomMin) {
                mAxisMinimum = mAxisMaximum - 1f;
            }
            if (mAxisMaximum <= mAxisMinimum) {
                mAxisMaximum = mAxisMinimum + 1f;
            }
        }
    }

    /** With force, exactly that many labels spread evenly over the range; else about that many at round steps. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter == null ? DEFAULT_FORMATTER : mValueFormatter;
    }

    /** Draws the grid lines of this axis dashed (lengths in dp). */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashEffect;
    }

    /** The values that get a label and a grid line between min and max. */
    public List<Float> labelValues(float min, float max) {
        List<Float> values = new ArrayList<>();
        if (!(max > min)) {
            values.add(min);
            return values;
        }
        if (mForceLabels) {
            for (int i = 0; i < mLabelCount; i++) {
                values.add(min + (max - min) * i / (mLabelCount - 1));
            }
            return values;
        }
        double raw = (max - min) / (double) (mLabelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-6; v += step) {
            values.add((float) v);
        }
        return values;
    }
}
