/*
 * Fades in a filled white dot of 1dp radius centred on a given point. It animates the paint's full
 * ARGB colour from transparent white to opaque white, setting the colour and invalidating the view
 * on each frame.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

public class AnimationDrawDot extends AnimationDrawBase {
Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
float radius = SizeUtil.dp2px(1f);

/**
 * 根据坐标值画点
 *
 * @param x 点的x轴坐标
 * @param y 点的y轴坐标
 */
public AnimationDrawDot(View view, float x, float y) {
    super(view);
    startX = x;
    startY = y;
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // ofArgb interpolates each channel, and the RGB parts are equal at both ends, so only alpha
    // changes. No end listener is added, so the update listener stays attached.
    animator = ValueAnimator.ofArgb(Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            paint.setColor(value);
            view.invalidate();
        }
    });
}

@Override
public void onDraw(Canvas canvas) {
    canvas.drawCircle(startX, startY, radius, paint);
}
}
