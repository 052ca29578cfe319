// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the legend below a line chart (a sample
// line and the label of each data set), drawn while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
