// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): turns an axis value into its label.
// By default whole numbers show without decimals and others with one.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public abstract class ValueFormatter {

    /**
     * The library's base class returns String.valueOf(value), e.g. "3.0".
     */
    public String getAxisLabel(float value, AxisBase axis) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
