/*
 * Custom view that draws one anti-aliased, 1 dp stroked line across its full width along its top
 * edge, in a fixed color at low opacity. The three constructors set up the same paint, so the line
 * looks the same whether the view is created in code or inflated from XML.
 */
package ai.syrezo.duling.module.skin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;

public class HorizontalLineView extends View {
  Paint paint;

  public HorizontalLineView(Context context) {
    super(context);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(SizeUtil.dp2px(1));
    paint.setColor(Color.parseColor("#FE5478"));
    // setAlpha must follow setColor, because setColor also sets alpha. Sixty out of 255 gives
    // about 24 percent opacity.
    paint.setAlpha(60);
  }

  public HorizontalLineView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(SizeUtil.dp2px(1));
    paint.setColor(Color.parseColor("#FE5478"));
    paint.setAlpha(60);
  }

  public HorizontalLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(SizeUtil.dp2px(1));
    paint.setColor(Color.parseColor("#FE5478"));
    paint.setAlpha(60);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The stroke is centered on y = 0, so about half of its 1 dp width lies above the view's top
    // edge. A zero-width view draws no visible line.
    canvas.drawLine(0, 0, this.getWidth(), 0, paint);
  }
}
