// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the values of one radar polygon and
// how RadarChart marks a tapped spoke (circle at the vertex, indicator line).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    private boolean mDrawHighlightCircle;
    private boolean mDrawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircle = enabled;
    }

    public boolean isDrawHighlightCircleEnabled() {
        return mDrawHighlightCircle;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    public boolean isDrawHighlightIndicatorsEnabled() {
        return mDrawHighlightIndicators;
    }
}
