/*
 * Integer codes for two bar line styles: SOLID (0) and DASH (1).
 */
package ai.syrezo.duling.widget.segmentbar;

public class SegmentedBarViewLineStyle {
    static public final int SOLID = 0;
    static public final int DASH = 1;
}
