// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the chart's description. The app sets
// no description text, so there is nothing to draw; only the switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
