/*
 * Fades in a white dashed cubic Bézier curve over the host view. The constructor builds the path
 * once from the start point, the two control points and the end point. A ValueAnimator then raises
 * the paint alpha from 0 to 255, invalidating the view on each step so the curve is redrawn
 * through onDraw. The caller starts the animator it gets from getAnimator().
 */
package ai.syrezo.duling.module.eyebrow.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

/**
 * @name AnimationCubicLine
 * @description 用三阶贝塞尔曲线画的虚线曲线动画
 */
public class AnimationCubicLine extends AnimationDrawBase {
Path path = new Path();
Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
int strokeWidth = SizeUtil.dp2px(1f);

public AnimationCubicLine(View view, PointF startPoint, PointF endPoint, PointF controlPoint1, PointF controlPoint2) {
    super(view);
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    // Alpha is set after setColor, because setColor also replaces the alpha with the colour's own
    // opaque value.
    paint.setAlpha(0);
    // Dash and gap are 10 raw pixels each, not scaled by screen density.
    paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    path.moveTo(startPoint.x, startPoint.y);
    path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, endPoint.x, endPoint.y);
    animator = ValueAnimator.ofInt(0, 255);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int alpha = (int) animation.getAnimatedValue();
            paint.setAlpha(alpha);
            view.invalidate();
        }
    });
    animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    });
}

@Override
public void onDraw(Canvas canvas) {
    canvas.drawPath(path, paint);
}
}
