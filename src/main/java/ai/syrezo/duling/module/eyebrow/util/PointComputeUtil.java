/*
 * Static geometry helpers for PointF values: straight-line distance, and a point extended along a
 * line.
 */
package ai.syrezo.duling.module.eyebrow.util;

import android.graphics.PointF;

/**
 * 计算常用的顶点的工具类
 */
public class PointComputeUtil {

    /**
     * 两点之间的距离
     */
    public static float computeDistance(PointF first, PointF second) {
        return computeDistance(first.x, first.y, second.x, second.y);
    }

    /**
     * 两点之间的距离
     */
    public static float computeDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance, so (0, 0) to (3, 4) gives 5.
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * 沿两点连线延长，得到纵坐标偏移 up 后的点
     *
     * @param up 纵坐标的偏移量
     */
    public static PointF computeExtendPoint(PointF first, PointF second, int up) {
        if (first == null || second == null) {
            return new PointF(0, 0);
        }

        float x1 = first.x;
        float y1 = first.y;
        float x2 = second.x;
        float y2 = second.y;

        float y = y2 + up;
        // Moves along the line through first and second, starting at second, by up in y: first (0,
        // 0), second (2, 4) and up 2 give (3, 6); equal y values divide by zero, giving an
        // infinite or NaN x.
        float x = x2 + (y - y2) * ((x2 - x1) / (y2 - y1));

        return new PointF(x, y);
    }

    public static void computeLeftEyebrowContour(PointF[] key) {
    }
}
