/*
 * Draws a horizontal dashed measurement line that opens outward from its midpoint to both ends. It
 * has filled arrowheads at the two moving tips and optional labels stacked above the centre. A
 * ValueAnimator moves one tip from the midpoint to the left end, and the update listener mirrors
 * that tip through the midpoint to get the right tip. The listener also rebuilds the arrow paths
 * and invalidates the view. onDraw fades the line, arrows and text together by the ratio of the
 * current span to the full length.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import ai.syrezo.duling.module.eyebrow.util.PointComputeUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

import java.util.List;

/**
 * 根据起始坐标画横向虚线,从中间向两端展开，带箭头和文字
 */
public class AnimationHorizontalDotArrow extends AnimationDrawBase {
public static final String TAG = "HorizontalDotArrow";
Paint linePaint;
Paint arrowPaint;
int strokeWidth = SizeUtil.dp2px(1f);
int arrowHeight = SizeUtil.dp2px(5);
int arrowWidth = SizeUtil.dp2px(7);
Path startArrowPath, endArrowPath;

/**
 * 根据起点终点画横向直线
 *
 * @param startX    起点x轴坐标
 * @param startY    起点y轴坐标
 * @param endX      结束点x轴坐标
 * @param endY      结束点y轴坐标
 */
public AnimationHorizontalDotArrow(View view, float startX, float startY, float endX, float endY) {
    super(view);
    // Measured from the unsorted arguments. Only the x values are swapped, so the fully opened
    // span has this same length and alpha reaches 255 at the end.
    this.totalLength = PointComputeUtil.computeDistance(startX, startY, endX, endY);

    //选取左边点作为起始点、小区域开始位置等信息坐标
    this.startX = Math.min(startX, endX);
    this.startY = startY;
    this.endX = Math.max(startX, endX);
    this.endY = endY;
    this.startPoint = new PointF(this.startX, this.startY);
    this.endPoint = new PointF(this.endX, this.endY);
    this.midPoint = new PointF((this.startX + this.endX) / 2, (this.startY + this.endY) / 2);

    linePaint = new Paint();
    linePaint.setColor(Color.WHITE);
    linePaint.setAntiAlias(true);
    linePaint.setStrokeWidth(strokeWidth);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setAlpha(0);
    linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));

    arrowPaint = new Paint();
    arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    arrowPaint.setAntiAlias(true);
    arrowPaint.setColor(Color.WHITE);
    arrowPaint.setAlpha(0);

    textPaint.setAlpha(0);

    startArrowPath = new Path();
    endArrowPath = new Path();

    animator = ValueAnimator.ofObject(new PointFEvaluator(), this.midPoint, this.startPoint);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            pointX = pointF.x;
            pointY = pointF.y;
            // Mirror of the moving tip through the midpoint: with ends at x 100 and 300 (midpoint
            // 200), a tip at 150 puts the other tip at 250.
            otherX = midPoint.x * 2 - pointX;
            otherY = midPoint.y * 2 - pointY;

            //箭头移动适当距离后绘制
            float distance = otherX - pointX;
            // The arrows are built only once the span exceeds two arrow widths, so the two
            // triangles, each 7dp long and pointing outward, cannot overlap. Before that the paths
            // stay empty and draw nothing.
            if (distance > arrowWidth + arrowWidth) {
                //绘制箭头直角的顶点在左侧
                startArrowPath.reset();
                startArrowPath.moveTo(pointX + arrowWidth, pointY - arrowHeight / 2f);
                startArrowPath.lineTo(pointX + arrowWidth, pointY + arrowHeight / 2f);
                startArrowPath.lineTo(pointX, pointY);
                startArrowPath.close();

                //绘制箭头直角的顶点在右侧
                endArrowPath.reset();
                endArrowPath.moveTo(otherX - arrowWidth, pointY - arrowHeight / 2f);
                endArrowPath.lineTo(otherX - arrowWidth, pointY + arrowHeight / 2f);
                endArrowPath.lineTo(otherX, pointY);
                endArrowPath.close();
            }

            view.invalidate();
        }
    });
    animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation, boolean isReverse) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    });
}

@Override
public void onDraw(Canvas canvas) {
    float length = PointComputeUtil.computeDistance(pointX, pointY, otherX, otherY);

    // Example: a span of 100 out of a 200 px total gives alpha (100/200)*255 = 127.
    linePaint.setAlpha((int) ((length / totalLength) * 255));
    arrowPaint.setAlpha((int) ((length / totalLength) * 255));
    textPaint.setAlpha((int) ((length / totalLength) * 255));

    //画线
    canvas.drawLine(pointX, pointY, otherX, otherY, linePaint);

    //画箭头
    canvas.drawPath(startArrowPath, arrowPaint);
    canvas.drawPath(endArrowPath, arrowPaint);

    if (texts != null && texts.size() > 0) {
        int textX = (int) ((pointX + otherX) / 2f);
        int textY = (int) ((pointY + otherY) / 2f);
        // Labels are laid out from the last one upward. The last baseline sits 4dp above the line,
        // and each earlier label rises by one 11sp line plus another 4dp, so with two labels the
        // first sits at textY - 11sp - 8dp.
        for (int i = texts.size() - 1; i >= 0; i--) {
            String text = texts.get(i);
            float textWidth = textPaint.measureText(text);
            float x = textX - textWidth / 2;
            float y = textY - (texts.size() - 1 - i) * SizeUtil.sp2px(11) - (texts.size() - i) * SizeUtil.dp2px(4);
            canvas.drawText(text, x, y, textPaint);
        }
    }
}
}
