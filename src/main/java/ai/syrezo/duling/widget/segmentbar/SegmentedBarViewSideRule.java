/*
 * Integer codes for two side rules: SCALE (0) and AVERAGE (1).
 */
package ai.syrezo.duling.widget.segmentbar;

public class SegmentedBarViewSideRule {
    static public final int SCALE = 0;
    static public final int AVERAGE = 1;

}
