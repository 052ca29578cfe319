// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): a y axis of a line chart (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
