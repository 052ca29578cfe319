/*
 * Fades in a key-point marker made of two concentric squares, a blue outer one and a white inner
 * one. One ValueAnimator feeds the same alpha, 0 to 255, into both paints and invalidates the
 * view. onDraw paints the outer square first, so the inner square covers its centre.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

public class AnimationDrawKeyDot extends AnimationDrawBase {
Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

/**
 * 外部矩形半边
 */
float outerHalfSize = SizeUtil.dp2px(1.5f);
/**
 * 内部矩形半边
 */
float innerHalfSize = SizeUtil.dp2px(1);

/**
 * 关键点动画---内部白色矩形+外部蓝色矩形组成
 *
 * @param startX 点x轴坐标
 * @param startY 点y轴坐标
 */
public AnimationDrawKeyDot(View view, float startX, float startY) {
    super(view);
    this.startX = startX;
    this.startY = startY;
    //内部矩形
    innerPaint.setColor(Color.WHITE);
    innerPaint.setAntiAlias(true);
    innerPaint.setStyle(Paint.Style.FILL);
    // Alpha is applied after setColor, since setColor resets alpha to the colour's own value.
    innerPaint.setAlpha(0);
    //外部矩形
    outerPaint.setColor(0xFF62E3F2);
    outerPaint.setAntiAlias(true);
    outerPaint.setStyle(Paint.Style.FILL);
    outerPaint.setAlpha(0);

    animator = ValueAnimator.ofInt(0, 255);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int alpha = (int) animation.getAnimatedValue();
            innerPaint.setAlpha(alpha);
            outerPaint.setAlpha(alpha);
            view.invalidate();
        }
    });
    animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Listeners are dropped at the end, so later restarts of this animator leave both
            // paints at full alpha.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    });
}

/**
 * With half sizes of 1.5dp and 1dp, the outer square is 3dp wide and the inner one 2dp, which
 * leaves a 0.5dp blue border on each side.
 */
@Override
public void onDraw(Canvas canvas) {
    //蓝色矩形
    canvas.drawRect(startX - outerHalfSize, startY - outerHalfSize, startX + outerHalfSize, startY + outerHalfSize, outerPaint);
    //白色矩形
    canvas.drawRect(startX - innerHalfSize, startY - innerHalfSize, startX + innerHalfSize, startY + innerHalfSize, innerPaint);
}
}
