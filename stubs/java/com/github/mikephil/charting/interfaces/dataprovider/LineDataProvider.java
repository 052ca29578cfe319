// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the chart handed to an IFillFormatter
// (LineChart implements it).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
