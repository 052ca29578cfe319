/*
 * Animates a vertical dashed line that grows outward from the midpoint of two points toward both
 * ends, with no arrows or text. An animator moves one end from the midpoint to the upper point,
 * and the other end mirrors it. Each update rebuilds a gradient across the current segment that is
 * transparent at both tips and solid white in the middle. onDraw also scales the paint alpha by
 * how much of the full length has grown.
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
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

/**
 * 纵向正负虚线
 */
public class AnimationVerticalDotLine extends AnimationDrawBase {
    Paint linePaint = new Paint();
    int strokeWidth = SizeUtil.dp2px(1);
    LinearGradient gradientShader;

    public AnimationVerticalDotLine(View view, float startX, float startY, float endX, float endY) {
        super(view);
        totalLength = PointComputeUtil.computeDistance(startX, startY, endX, endY);
        this.startX = startX;
        // Sorting the y values makes startPoint the upper end, which the animator moves toward.
        this.startY = Math.min(startY, endY);
        this.endX = endX;
        this.endY = Math.max(startY, endY);
        this.startPoint = new PointF(this.startX, this.startY);
        this.endPoint = new PointF(this.endX, this.endY);
        this.midPoint = new PointF((this.startX + this.endX) / 2, (this.startY + this.endY) / 2);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAlpha(0);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        // The stops make the line fade in over its first 30 percent, stay opaque to 70 percent,
        // then fade out; CLAMP keeps the transparent end colors past either end. Each animation
        // update replaces this shader.
        gradientShader = new LinearGradient(this.startX, this.pointY, this.endX, this.otherY, new int[]{0x00000000, 0xFFFFFFFF, 0xFFFFFFFF, 0x00000000}, new float[]{0, .3f, .7f, 1}, Shader.TileMode.CLAMP);
        linePaint.setShader(gradientShader);
        // Moves from midPoint to startPoint; the lower end is its mirror through midPoint.
        animator = ValueAnimator.ofObject(new PointFEvaluator(), midPoint, startPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF animatedValue = (PointF) animation.getAnimatedValue();
                pointX = animatedValue.x;
                pointY = animatedValue.y;
                otherX = midPoint.x * 2 - pointX;
                otherY = midPoint.y * 2 - pointY;
                // A new gradient is needed each frame because a LinearGradient's end points are
                // fixed when it is created, and they must follow the growing segment.
                gradientShader = new LinearGradient(pointX, pointY, otherX, otherY, new int[]{0x00000000, 0xFFFFFFFF, 0xFFFFFFFF, 0x00000000}, new float[]{0, .3f, .7f, 1}, Shader.TileMode.CLAMP);
                linePaint.setShader(gradientShader);
                AnimationVerticalDotLine.this.view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Removes both listeners once the animation finishes, so no further updates reach
                // the view.
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        float currentLength = PointComputeUtil.computeDistance(pointX, pointY, otherX, otherY);
        // Paint alpha scales the shader colors, so the whole line fades in; half the full length
        // gives alpha 127.
        linePaint.setAlpha((int) (currentLength / totalLength * 255));
        canvas.drawLine(pointX, pointY, otherX, otherY, linePaint);
    }
}
