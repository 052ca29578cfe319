/*
 * Animates a vertical dashed line with a filled arrowhead at each end. The line grows outward from
 * the midpoint of two points, fades in as it lengthens, and can show labels stacked beside its
 * center. The constructor sorts the ends so the start is the upper one, builds paints at zero
 * alpha, and sets up an animator from the midpoint to the start point. Each update stores the
 * moving end in pointX/pointY, mirrors it into otherX/otherY, rebuilds the arrows and invalidates
 * the view. onDraw reads only those shared fields.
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
 * 纵向虚线箭头
 */
public class AnimationVerticalDotArrow extends AnimationDrawBase {

    public static final String TAG = "VerticalDotArrow";
    Paint dashPaint;
    Paint fillPaint;
    Path upArrowPath, downArrowPath;
    /**
     * Sizes are converted from dp to pixels once, at construction.
     */
    int strokeWidth = SizeUtil.dp2px(1);
    int arrowWidth = SizeUtil.dp2px(5);
    int arrowHeight = SizeUtil.dp2px(7);


    public AnimationVerticalDotArrow(View view, float startX, float startY, float endX, float endY) {
        super(view);
        // Distance doesn't depend on which point comes first, so it can be taken before sorting;
        // onDraw measures growth against it.
        totalLength = PointComputeUtil.computeDistance(startX, startY, endX, endY);
        this.startX = startX;
        // Taking min and max puts the smaller y in startY, so startPoint is always the upper end.
        this.startY = Math.min(startY, endY);
        this.endX = endX;
        this.endY = Math.max(startY, endY);
        this.startPoint = new PointF(this.startX, this.startY);
        this.endPoint = new PointF(this.endX, this.endY);
        this.midPoint = new PointF((this.startX + this.endX) / 2, (this.startY + this.endY) / 2);
        dashPaint = new Paint();
        dashPaint.setColor(Color.WHITE);
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAlpha(0);
        // Dashes are 10 pixels drawn, then 10 pixels skipped.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAlpha(0);
        // Text also starts invisible, so the labels fade in with the line.
        textPaint.setAlpha(0);
        upArrowPath = new Path();
        downArrowPath = new Path();
        // Interpolates from midPoint to the upper startPoint; the update listener mirrors it to
        // get the lower end.
        animator = ValueAnimator.ofObject(new PointFEvaluator(), midPoint, startPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF animatedValue = (PointF) animation.getAnimatedValue();
                pointX = animatedValue.x;
                pointY = animatedValue.y;
                // Reflects through the midpoint: with start (100, 50) and end (100, 250) the
                // midpoint is (100, 150), so a point at (100, 100) puts the other end at (100,
                // 200).
                otherX = midPoint.x * 2 - pointX;
                otherY = midPoint.y * 2 - pointY;
                // Arrows are rebuilt only once the line is at least two arrow heights long, so the
                // triangles can't overlap; until then both paths stay empty.
                if (otherY - pointY >= arrowHeight + arrowHeight) {
                    upArrowPath.reset();
                    // Triangle with its tip at the top end and a base arrowWidth wide, arrowHeight
                    // below the tip.
                    upArrowPath.moveTo(pointX - arrowWidth / 2f, pointY + arrowHeight);
                    upArrowPath.lineTo(pointX + arrowWidth / 2f, pointY + arrowHeight);
                    upArrowPath.lineTo(pointX, pointY);
                    upArrowPath.close();
                    downArrowPath.reset();
                    // Mirror of the upper arrow with its tip at the lower end; it uses pointX, so
                    // both arrows share one x.
                    downArrowPath.moveTo(pointX - arrowWidth / 2f, otherY - arrowHeight);
                    downArrowPath.lineTo(pointX + arrowWidth / 2f, otherY - arrowHeight);
                    downArrowPath.lineTo(pointX, otherY);
                    downArrowPath.close();
                }
                AnimationVerticalDotArrow.this.view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                // Drops both listeners once the animation finishes, so the finished animator no
                // longer updates this object or the view.
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        float currentLength = PointComputeUtil.computeDistance(pointX, pointY, otherX, otherY);
        // Alpha follows the grown fraction: in the example above a 100 pixel line out of 200 gives
        // 127. It reaches 255 when the two ends arrive at startPoint and endPoint.
        dashPaint.setAlpha((int) (currentLength / totalLength * 255));
        fillPaint.setAlpha((int) (currentLength / totalLength * 255));
        textPaint.setAlpha((int) (currentLength / totalLength * 255));

        canvas.drawLine(pointX, pointY, otherX, otherY, dashPaint);
        canvas.drawPath(upArrowPath, fillPaint);
        canvas.drawPath(downArrowPath, fillPaint);

        List<String> texts = this.texts;
        if (null != texts && texts.size() > 0) {
            int textX = (int) ((pointX + otherX) / 2);
            int textY = (int) ((pointY + otherY) / 2);
            int lastIndex = this.texts.size() - 1;
            // Moves the baseline down by half the label block height, which is 11sp per line plus
            // 4dp between lines, so the block centers on the line. The compound assignment
            // truncates the result to int.
            textY += (this.texts.size() * SizeUtil.sp2px(11) + SizeUtil.dp2px(4) * lastIndex) / 2f;
            // Draws from the last label upward. With two labels, the last sits 4dp above the
            // shifted baseline and the first a further 11sp plus 4dp higher, each 4dp right of the
            // line.
            for (int index = lastIndex; index >= 0; index--) {
                canvas.drawText(this.texts.get(index), textX + SizeUtil.dp2px(4), textY - (lastIndex - index) * SizeUtil.sp2px(11) - (lastIndex + 1 - index) * SizeUtil.dp2px(4), textPaint);
            }
        }
    }
}
