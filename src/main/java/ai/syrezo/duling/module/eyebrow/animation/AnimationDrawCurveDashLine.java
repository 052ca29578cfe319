/*
 * Fades in a white, finely dashed polyline through a list of points. The path joins the points in
 * order with straight segments. A ValueAnimator raises the paint alpha from 0 to 255 and
 * invalidates the view on each step, so onDraw redraws the path.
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

public class AnimationDrawCurveDashLine extends AnimationDrawBase {
Paint paint = new Paint();
Path path = new Path();
int alpha = 0;

public AnimationDrawCurveDashLine(View view, PointF[] pointFs) {
    super(view);
    // The animator is created before the input check, so getAnimator() returns an animator even
    // when no points are given; in that case it has no listeners and the path stays empty.
    animator = ValueAnimator.ofInt(0, 255);
    if (pointFs == null || pointFs.length < 1) {
        return;
    }
    path.moveTo(pointFs[0].x, pointFs[0].y);
    for (int i = 1; i < pointFs.length; i++) {
        path.lineTo(pointFs[i].x, pointFs[i].y);
    }
    paint.setAntiAlias(true);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(SizeUtil.dp2px(1));
    paint.setAlpha(alpha);
    paint.setPathEffect(new DashPathEffect(new float[]{SizeUtil.dp2px(1), SizeUtil.dp2px(1)}, 0));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            alpha = (int) animation.getAnimatedValue();
            paint.setAlpha(alpha);
            view.invalidate();
        }
    });
    animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Both listener sets are dropped once the fade ends, so restarting the animator leaves
            // the path at full alpha.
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
