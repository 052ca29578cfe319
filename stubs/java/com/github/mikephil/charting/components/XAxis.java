// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): the x axis of a line chart, labelled
// below or above the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    /**
     * Null gives TOP in this stub; the library stores null as given.
     */
    public void setPosition(XAxisPosition position) {
        mPosition = position == null ? XAxisPosition.TOP : position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
