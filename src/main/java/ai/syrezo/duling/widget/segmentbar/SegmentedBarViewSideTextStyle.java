/*
 * Integer codes for the ONE_SIDED (0) and TWO_SIDED (1) side text styles.
 */
package ai.syrezo.duling.widget.segmentbar;

public class SegmentedBarViewSideTextStyle {
    static public final int ONE_SIDED = 0;
    static public final int TWO_SIDED = 1;

}
