/*
 * Integer codes for three side styles: NORMAL, ROUNDED and ANGLE.
 */
package ai.syrezo.duling.widget.segmentbar;

public class SegmentedBarViewSideStyle {
    static public final int NORMAL = 0;
    static public final int ROUNDED = 1;
    static public final int ANGLE = 2;
}
