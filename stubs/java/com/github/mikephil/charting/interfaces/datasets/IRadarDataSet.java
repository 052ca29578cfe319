// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the type of a radar data set; the only
// implementation is RadarDataSet, which RadarChart draws.
package com.github.mikephil.charting.interfaces.datasets;

public interface IRadarDataSet {
}
