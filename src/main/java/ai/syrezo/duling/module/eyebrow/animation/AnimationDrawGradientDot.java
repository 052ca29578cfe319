/*
 * Draws a soft white dot that swells from 1 px to a radius RandomUtil picks between 2dp and 4dp.
 * Each animation step rebuilds a radial gradient that is opaque white at the centre and
 * transparent at the current radius. The step then invalidates the view so onDraw paints the
 * circle with that gradient.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import com.aries.library.fast.util.RandomUtil;
import com.aries.library.fast.util.SizeUtil;

public class AnimationDrawGradientDot extends AnimationDrawBase {
Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
/**
 * Starts at 1 to match the initial gradient radius, so a draw before the first update shows a 1 px
 * dot.
 */
float radius = 1;

int targetRadius;
RadialGradient gradient;

/**
 * 根据坐标值画点
 *
 * @param x 点的x轴坐标
 * @param y 点的y轴坐标
 */
public AnimationDrawGradientDot(View view, float x, float y) {
    super(view);
    startX = x;
    startY = y;
    targetRadius = RandomUtil.getRandom(SizeUtil.dp2px(2), SizeUtil.dp2px(4));
    paint.setColor(0xFFFFFFFF);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    gradient = new RadialGradient(startX, startY, 1, 0xFFFFFFFF, 0, Shader.TileMode.CLAMP);
    paint.setShader(gradient);

    animator = ValueAnimator.ofFloat(1, targetRadius);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            radius = (float) animation.getAnimatedValue();
            // A new RadialGradient is needed on each frame because its centre and radius are fixed
            // when it is constructed.
            gradient = new RadialGradient(startX, startY, radius, 0xFFFFFFFF, 0, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            view.invalidate();
        }
    });
}

@Override
public void onDraw(Canvas canvas) {
    canvas.drawCircle(startX, startY, radius, paint);
}
}
