/*
 * String identifiers for face-shape categories: six shapes plus a standard face. Each value is the
 * lowercase form of its constant's name.
 */
package ai.syrezo.duling.constant;

public class FaceType {
    public static final String OVAL_FACE = "oval_face";//鹅蛋脸
    public static final String ROUND_FACE = "round_face";//圆形脸
    public static final String DIAMOND_FACE = "diamond_face";//菱形脸
    public static final String POINTED_FACE = "pointed_face";//尖长脸
    public static final String LONG_FACE = "long_face";//长形脸
    public static final String SQUARE_FACE = "square_face";//方形脸

    public static final String NORMAL_FACE = "normal_face";//标准脸
}
