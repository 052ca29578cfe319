// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the type of a line data set; the only
// implementation is LineDataSet, which LineChart draws.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
