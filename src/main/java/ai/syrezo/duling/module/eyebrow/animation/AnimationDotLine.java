/*
 * Grows a dotted straight line from a start point towards an end point while fading it in. A
 * ValueAnimator moves the free end from start to end, stores it in otherX/otherY and invalidates
 * the view. onDraw then draws from the fixed start to that end, with an alpha that grows with the
 * length reached so far.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import ai.syrezo.duling.module.eyebrow.util.PointComputeUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import androidx.annotation.ColorInt;

import com.aries.library.fast.util.SizeUtil;

/**
 * @name AnimationDotLine
 * @description 点状直线动画
 */
public class AnimationDotLine extends AnimationDrawBase {
Paint paint = new Paint();
int strokeWidth = SizeUtil.dp2px(1.5f);

public AnimationDotLine(View view, PointF startPoint, PointF endPoint, @ColorInt int color) {
    super(view);
    totalLength = PointComputeUtil.computeDistance(startPoint, endPoint);
    // Keeps its own copies of the points, so later changes to the caller's PointF objects do not
    // move the line or the animation.
    this.startPoint = new PointF(startPoint.x, startPoint.y);
    this.endPoint = new PointF(endPoint.x, endPoint.y);
    // Until the first update the free end sits on the start point, so an early draw is a
    // zero-length, fully transparent line.
    otherX = this.startPoint.x;
    otherY = this.startPoint.y;

    paint.setColor(color);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAlpha(0);
    paint.setPathEffect(new DashPathEffect(new float[]{SizeUtil.dp2px(3), SizeUtil.dp2px(2)}, 0));

    animator = ValueAnimator.ofObject(new PointFEvaluator(), this.startPoint, this.endPoint);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            otherX = pointF.x;
            otherY = pointF.y;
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
    float length = PointComputeUtil.computeDistance(startPoint.x, startPoint.y, otherX, otherY);
    // Alpha follows progress: when the free end is 80 px along a 200 px line, alpha is
    // (80/200)*255 = 102.
    paint.setAlpha((int) ((length / totalLength) * 255));
    canvas.drawLine(startPoint.x, startPoint.y, otherX, otherY, paint);
}
}
