/*
 * Shared base for these overlay animations. It holds the host view, a ValueAnimator that each
 * subclass creates, and common coordinate fields that the subclass update listener writes and
 * onDraw reads.
 */
package ai.syrezo.duling.module.eyebrow.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

import java.util.List;

public abstract class AnimationDrawBase {
    float startX, startY, endX, endY;
    /**
     * Moving ends of a segment, pointX/pointY and its counterpart otherX/otherY. Update listeners
     * write them, and they stay zero until the first update.
     */
    float pointX, pointY, otherX, otherY;
    View view;
    ValueAnimator animator;
    /**
     * 起点到终点的总长度，用于按当前绘制长度计算透明度
     */
    float totalLength;
    Paint textPaint;
    PointF startPoint, endPoint, midPoint;
    List<String> texts;

    public AnimationDrawBase(View view) {
        this.view = view;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(SizeUtil.dp2px(11));
    }

    /**
     * 获取动画执行者
     *
     * @return Animator
     */
    public Animator getAnimator() {
        // Null unless the subclass assigned it in its constructor.
        return animator;
    }

    /**
     * 设置显示在中间的动画文字
     */
    public void setTexts(List<String> texts) {
        this.texts = texts;
    }

    /**
     * 绘制当前动画帧，动画更新时会调用View的invalidate()触发重绘
     */
    public abstract void onDraw(Canvas canvas);
}
