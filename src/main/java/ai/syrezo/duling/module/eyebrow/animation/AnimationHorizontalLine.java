/*
 * Draws a horizontal line that opens from its midpoint out to both ends with a streak of light. A
 * ValueAnimator moves the left tip from the midpoint to the left end, and the right tip is its
 * mirror through the midpoint. Each update rebuilds a linear gradient spanning the current
 * segment, then invalidates the view. onDraw fades the line in by the ratio of the current span to
 * the full length.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import ai.syrezo.duling.module.eyebrow.util.PointComputeUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

public class AnimationHorizontalLine extends AnimationDrawBase {
Paint paint;
int strokeWidth = SizeUtil.dp2px(1f);
LinearGradient gradient;

/**
 * 根据起点终点画横向直线, 流光效果
 *
 * @param startX 起点x轴坐标
 * @param startY 起点y轴坐标
 * @param endX   结束点x轴坐标
 * @param endY   结束点y轴坐标
 */
public AnimationHorizontalLine(View view, float startX, float startY, float endX, float endY) {
    super(view);
    this.totalLength = PointComputeUtil.computeDistance(startX, startY, endX, endY);

    //选取左边点作为起始点、小区域开始位置等信息坐标
    this.startX = Math.min(startX, endX);
    this.startY = startY;
    this.endX = Math.max(startX, endX);
    this.endY = endY;
    this.startPoint = new PointF(this.startX, this.startY);
    this.endPoint = new PointF(this.endX, this.endY);
    this.midPoint = new PointF((this.startX + this.endX) / 2, (this.startY + this.endY) / 2);

    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(strokeWidth);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAlpha(0);
    // Built before any update, while pointX and otherX are still 0; the update listener replaces
    // this shader on every frame.
    gradient = new LinearGradient(pointX, this.startY, otherX, this.endY, new int[]{Color.TRANSPARENT, 0xFFFFFFFF, 0xFFFFFFFF, Color.TRANSPARENT}, new float[]{0f, 0.3f, 0.7f, 1f}, Shader.TileMode.CLAMP);
    paint.setShader(gradient);

    animator = ValueAnimator.ofObject(new PointFEvaluator(), this.midPoint, this.startPoint);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            pointX = pointF.x;
            pointY = pointF.y;
            otherX = midPoint.x * 2 - pointX;
            otherY = midPoint.y * 2 - pointY;
            // The gradient is rebuilt on each frame because its end coordinates are fixed. The
            // line is transparent at both tips and full white between 30% and 70%, so a span from
            // 150 to 250 is solid from 180 to 220.
            gradient = new LinearGradient(pointX, pointY, otherX, otherY, new int[]{Color.TRANSPARENT, 0xFFFFFFFF, 0xFFFFFFFF, Color.TRANSPARENT}, new float[]{0f, 0.3f, 0.7f, 1f}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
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
    // Before the first update both tips are at 0, so length and alpha are 0 and nothing shows.
    paint.setAlpha((int) ((length / totalLength) * 255));

    //画线
    canvas.drawLine(pointX, pointY, otherX, otherY, paint);
}
}
