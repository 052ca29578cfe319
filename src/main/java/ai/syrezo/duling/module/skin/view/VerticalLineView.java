/*
 * Draws one dashed vertical line down the left edge of a view. Each of the three constructors
 * builds the same paint, and onDraw draws the line from the top to the current height.
 */
package ai.syrezo.duling.module.skin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;

public class VerticalLineView extends View {
    /**
     * The stroke is 1 dp wide, with 10 px dashes and 10 px gaps; setAlpha(60) comes after setColor
     * because setColor replaces the alpha with the colour's own.
     */
    Paint dashPaint;
    public VerticalLineView(Context context) {
        super(context);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(SizeUtil.dp2px(1));
        dashPaint.setColor(Color.parseColor("#FE5478"));
        PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setAlpha(60);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Uses getHeight() on every draw, so the line follows the view's height after each layout.
        canvas.drawLine(0, 0, 0, getHeight(), dashPaint);
    }
    public VerticalLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(SizeUtil.dp2px(1));
        dashPaint.setColor(Color.parseColor("#FE5478"));
        PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setAlpha(60);
    }

    public VerticalLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(SizeUtil.dp2px(1));
        dashPaint.setColor(Color.parseColor("#FE5478"));
        PathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setAlpha(60);
    }
}
