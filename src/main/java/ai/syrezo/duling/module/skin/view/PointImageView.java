/*
 * Draws marker dots over an image. Each PointEntity becomes an outer and an inner circle centred
 * at its x and y multiplied by the view's width and height, so coordinates are fractions of the
 * view size. Colours and radii are read from XML attributes with defaults. Each setter updates the
 * field and calls postInvalidate so the next draw uses it.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.PointEntity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

public class PointImageView extends AppCompatImageView {

    /**
     * The paints hold only the colours; the radii are kept in fields and passed at draw time.
     */
    Paint outCirclePaint = new Paint();
    Paint innerCirclePaint = new Paint();

    List<PointEntity> data;

    int outCircleColor = Color.BLACK;
    int innerCircleColor = Color.BLUE;
    /**
     * Defaults are raw pixel values used when no attribute overrides them.
     */
    float outCircleRadius = 2;
    float innerCircleRadius = 1;

    public PointImageView(Context context) {
        this(context, null);
    }

    public PointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, every lookup falls back to its
     * default.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        outCirclePaint.setAntiAlias(true);
        innerCirclePaint.setAntiAlias(true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PointImageView);
        outCircleColor = ta.getColor(R.styleable.PointImageView_out_circle_color, Color.BLACK);
        innerCircleColor = ta.getColor(R.styleable.PointImageView_inner_circle_color, Color.BLUE);
        // getDimension returns pixels, converting dp or sp values from XML; the fallback 2 is
        // already pixels.
        outCircleRadius = ta.getDimension(R.styleable.PointImageView_out_circle_radius, 2);
        innerCircleRadius = ta.getDimension(R.styleable.PointImageView_inner_circle_radius, 1);
        outCirclePaint.setColor(outCircleColor);
        innerCirclePaint.setColor(innerCircleColor);
        // The TypedArray is recycled only after every value has been read from it.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the circles end up on top of it.
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // With no data set, only the image is drawn.
        if (data != null) {
            for (PointEntity entity : data) {
                // Example: x 0.25 on a 400 px wide view gives centre x 100. The outer circle is
                // drawn first, so a smaller inner circle shows as a dot inside a ring.
                canvas.drawCircle((float) (entity.getX() * width), (float) (entity.getY() * height), outCircleRadius, outCirclePaint);
                canvas.drawCircle((float) (entity.getX() * width), (float) (entity.getY() * height), innerCircleRadius, innerCirclePaint);
            }
        }
    }

    /**
     * The list is kept by reference; postInvalidate lets this be called from a background thread.
     */
    public void setData(List<PointEntity> datas) {
        this.data = datas;
        this.postInvalidate();
    }

    public void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
        this.innerCirclePaint.setColor(this.innerCircleColor);
        this.postInvalidate();
    }

    /**
     * No paint update is needed because the radius is read directly in onDraw.
     */
    public void setInnerCircleRadius(float innerCircleRadius) {
        this.innerCircleRadius = innerCircleRadius;
        this.postInvalidate();
    }

    public void setOutCircleColor(int outCircleColor) {
        this.outCircleColor = outCircleColor;
        this.outCirclePaint.setColor(this.outCircleColor);
        this.postInvalidate();
    }

    public void setOutCircleRadius(float outCircleRadius) {
        this.outCircleRadius = outCircleRadius;
        this.postInvalidate();
    }
}
