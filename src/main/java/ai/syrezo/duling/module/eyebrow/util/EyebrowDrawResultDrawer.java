/*
 * Draws eyebrow detection results from an EyebrowDrawResult onto a Canvas: the left and right
 * contours as closed white outlines and the key points as small two-layer squares. Each result
 * array holds interleaved x, y values, which are multiplied by rateW and rateH before drawing; a
 * negative scaled coordinate marks a point that is absent. The three Paint objects are built once
 * in the constructor and shared by all four draw methods.
 */
package ai.syrezo.duling.module.eyebrow.util;

import ai.syrezo.plastic.eyebrow.EyebrowDrawResult;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.aries.library.fast.util.SizeUtil;

/**
 * 绘制眉毛检测结果
 */
public class EyebrowDrawResultDrawer {

    private Paint eyebrowContourPaint;
    /**
     * Fill for the outer key-point square; the inline paint fills the smaller square drawn over
     * it.
     */
    private Paint eyebrowKeyOutlinePaint;
    private Paint eyebrowKeyInlinePaint;

    /**
     * Side lengths for the outer and inner key-point squares, fixed when the drawer is
     * constructed.
     */
    private final float outWidth = SizeUtil.dp2px(3f);
    private final float inlineWidth = SizeUtil.dp2px(2f);
    private final float dp1 = SizeUtil.px2dp(0.5f);

    public EyebrowDrawResultDrawer() {
        eyebrowContourPaint = new Paint();
        eyebrowContourPaint.setColor(Color.WHITE);
        eyebrowContourPaint.setStyle(Paint.Style.STROKE);
        eyebrowContourPaint.setStrokeWidth(SizeUtil.dp2px(1f));

        eyebrowKeyOutlinePaint = new Paint();
        eyebrowKeyOutlinePaint.setColor(Color.parseColor("#50C8D6"));
        eyebrowKeyOutlinePaint.setStyle(Paint.Style.FILL);

        eyebrowKeyInlinePaint = new Paint();
        eyebrowKeyInlinePaint.setColor(Color.parseColor("#FFFFFF"));
        eyebrowKeyInlinePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 画左眉毛的轮廓（连线）
     *
      * @param canvas 画布
     * @param rateW 线条结果坐标的宽度压缩比
     * @param rateH 线条结果坐标的高度压缩比（和宽度的压缩比一致）
     */
    public void drawLeftContourPoint(Canvas canvas, float rateW, float rateH, EyebrowDrawResult result) {

        if (canvas == null || result == null) {
            return;
        }

        // Values come in pairs, 0 and 1 for the first point, 2 and 3 for the next, and the loop
        // reads i and i+1, so len is expected to be even.
        int len = result.getLeftLen();
        if (len < 2) {
            return;
        }

        float startX = result.getLeftPoint(0) * rateW;
        float startY = result.getLeftPoint(1) * rateH;

        // 负数表示不存在
        if (startX < 0 || startY < 0) {
            // If the first point is absent nothing is drawn, because every later point is joined
            // from it.
            return;
        }

        Path path = new Path();
        path.moveTo(startX, startY);
        // Absent later points are skipped, so the line runs straight from the previous valid point
        // to the next one; with points A, (-1, -1), C the path goes from A to C.
        for (int i = 2; i < len; i += 2) {
            float x = result.getLeftPoint(i) * rateW;
            float y = result.getLeftPoint(i + 1) * rateH;
            // 跳过非法坐标
            if (x < 0 || y < 0) {
                continue;
            }

            path.lineTo(x, y);
        }

        // close adds the segment from the last drawn point back to the start, making the contour a
        // loop.
        path.close();
        canvas.drawPath(path, eyebrowContourPaint);
    }

    /**
     * 画左眉毛的关键点
     *
      * @param canvas 画布
     * @param rateW 关键点坐标的宽度压缩比
     * @param rateH 关键点坐标的高度压缩比（和宽度的压缩比一致）
     */
    public void drawLeftKeyPoint(Canvas canvas, float rateW, float rateH, EyebrowDrawResult result) {
        if (canvas == null || result == null) {
            return;
        }
        int len = result.getLeftKeyLen();
        if (len <= 0) {
            return;
        }

        float x;
        float y;
        // Example with rateW = rateH = 0.5: a stored point (200, 100) is drawn at (100, 50).
        for (int i = 0; i < len; i+=2) {
            x = result.getLeftKey(i) * rateW;
            y = result.getLeftKey(i + 1) * rateH;

            // 负数表示不存在
            if (x < 0 || y < 0) {
                continue;
            }

            float offW1 = outWidth / 2;
            float offW2 = inlineWidth / 2;

            // Each square spans from x - width/2 to x + width on both axes; the white inner square
            // is drawn second so it sits on top of the outer one, leaving a border in the outline
            // color.
            canvas.drawRect(x - offW1, y - offW1, x + outWidth, y + outWidth, eyebrowKeyOutlinePaint);
            canvas.drawRect(x - offW2, y - offW2, x + inlineWidth, y + inlineWidth, eyebrowKeyInlinePaint);
        }
    }

    /**
     * 画右眉毛的轮廓（连线）
     *
      * @param canvas 画布
     * @param rateW 线条结果坐标的宽度压缩比
     * @param rateH 线条结果坐标的高度压缩比（和宽度的压缩比一致）
     */
    public void drawRightContourPoint(Canvas canvas, float rateW, float rateH, EyebrowDrawResult result) {
        if (canvas == null || result == null) {
            return;
        }

        int len = result.getRightLen();
        // Returns when there are at most two values, that is one point or fewer, while the left
        // version returns only below two.
        if (len <= 2) {
            return;
        }

        float startX = result.getRightPoint(0) * rateW;
        float startY = result.getRightPoint(1) * rateH;

        // 负数表示不存在
        if (startX < 0 || startY < 0) {
            return;
        }

        Path path = new Path();
        path.moveTo(startX, startY);
        for (int i = 2; i < len; i += 2) {
            float x = result.getRightPoint(i) * rateW;
            float y = result.getRightPoint(i + 1) * rateH;
            // 跳过非法坐标
            if (x < 0 || y < 0) {
                continue;
            }
            path.lineTo(x, y);
        }

        path.close();
        canvas.drawPath(path, eyebrowContourPaint);
    }

    /**
     * 画右眉毛的关键点
     *
      * @param canvas 画布
     * @param rateW 关键点坐标的宽度压缩比
     * @param rateH 关键点坐标的高度压缩比（和宽度的压缩比一致）
     */
    public void drawRightKeyPoint(Canvas canvas, float rateW, float rateH, EyebrowDrawResult result) {
        if (canvas == null || result == null) {
            return;
        }

        int len = result.getRightKeyLen();
        if (len <= 0) {
            return;
        }

        float x;
        float y;
        // Same drawing as drawLeftKeyPoint, but reading the right key array.
        for (int i = 0; i < len; i+=2) {
            x = result.getRightKey(i) * rateW;
            y = result.getRightKey(i + 1) * rateH;

            // 负数表示不存在
            if (x < 0 || y < 0) {
                continue;
            }


            float offW1 = outWidth / 2;
            float offW2 = inlineWidth / 2;

            canvas.drawRect(x - offW1, y - offW1, x + outWidth, y + outWidth, eyebrowKeyOutlinePaint);
            canvas.drawRect(x - offW2, y - offW2, x + inlineWidth, y + inlineWidth, eyebrowKeyInlinePaint);
        }
    }
}
