/*
 * Paints a horizontal pill-shaped bar. Each Segment is filled with its own paint across its share
 * of the width. A background-coloured shape is then drawn from the current value to the right end,
 * so segments stay visible only left of the value. Drawing reads mRectF, which is built in
 * onSizeChanged, so a size change must happen before onDraw. Setters store state and call
 * invalidate and requestLayout to schedule a redraw.
 */
package ai.syrezo.duling.widget.segmentbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class SampleSegmentedBarView extends View {
    private RectF mRectF;
    private Float value = 0f;
    private Paint bgPaint;
    private int bgColor = Color.parseColor("#fff1f1f1");
    private List<Segment> segments;
    private boolean showDescriptionText;
    private int barHeight;

    public SampleSegmentedBarView(Context context) {
        super(context);
        init(context, null);
    }

    public SampleSegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
    }


    /**
     * Delegates to setValue(Float), which overwrites the zero stored first, so the argument is
     * what ends up drawn.
     */
    public void setValue(Float value, boolean isNeedAnim) {
        this.value = 0f;
        setValue(value);
    }

    /**
     * Chooses the outline by position. A lone segment gets the whole rounded bar. The first gets a
     * left half-circle plus a rectangle. The last gets a rectangle ending in a right half-circle.
     * Middle ones get a plain rectangle between their min and max fractions of the width.
     */
    private void drawOneSegment(Canvas canvas, Segment segment, int position) {
        Path bgPath = new Path();
        float bgRadius = (mRectF.bottom - mRectF.top) / 2;
        float bgAllWidth = mRectF.right - mRectF.left;
        if (segments.size() == 1) {
            bgPath.addRoundRect(mRectF, bgRadius, bgRadius, Path.Direction.CW);
            canvas.drawPath(bgPath, segment.getPaint());
        } else if (position == 0) {
            RectF startRectF = new RectF(mRectF.left, mRectF.top, mRectF.left + bgRadius * 2, mRectF.bottom);
            // The arc runs from the bottom (90°) clockwise through the left edge to the top
            // (270°), so the following lineTo continues along the top edge. Example: width 300,
            // height 20 and fraction 0.4 put the right edge at x=120.
            bgPath.addArc(startRectF, 90, 180);
            float segmentRight = mRectF.left + bgAllWidth * segment.getPercentForSegment();
            bgPath.lineTo(segmentRight, mRectF.top);
            bgPath.lineTo(segmentRight, mRectF.bottom);
            bgPath.lineTo(mRectF.left + bgRadius, mRectF.bottom);
            bgPath.close();
            canvas.drawPath(bgPath, segment.getPaint());
        } else if (position == segments.size() - 1) {
            float startLeft = mRectF.left + segment.getPercentForMinValue() * bgAllWidth;
            bgPath.moveTo(startLeft, mRectF.top);
            // afterLeft is the centre of the closing half-circle, one radius short of the
            // segment's end, so the arc's rightmost point lands exactly on the max fraction.
            float afterLeft = mRectF.left + segment.getPercentForMaxValue() * bgAllWidth - bgRadius;
            bgPath.lineTo(afterLeft, mRectF.top);
            RectF endRectF = new RectF(afterLeft - bgRadius, mRectF.top, mRectF.left + segment.getPercentForMaxValue() * bgAllWidth, mRectF.bottom);
            bgPath.addArc(endRectF, 270, 180);
            bgPath.lineTo(startLeft, mRectF.bottom);
            bgPath.lineTo(startLeft, mRectF.top);
            bgPath.close();
            canvas.drawPath(bgPath, segment.getPaint());

        } else {
            segment.getPercentForSegment();
            RectF startRectF = new RectF(mRectF.left + segment.getPercentForMinValue() * bgAllWidth, mRectF.top, mRectF.left + segment.getPercentForMaxValue() * bgAllWidth, mRectF.bottom);
            bgPath.addRect(startRectF, Path.Direction.CW);
            canvas.drawPath(bgPath, segment.getPaint());
        }
    }

    private void drawSegmentsBg(Canvas canvas) {
        // Only the segment layer is skipped; onDraw still draws the value layer.
        if (segments == null) {
            return;
        }
        for (int i = 0, l = segments.size(); i < l; i++) {
            Segment segment = segments.get(i);
            drawOneSegment(canvas, segment, i);
        }

    }

    /**
     * Covers the bar from the value to the right end with the background paint; value is read as a
     * percentage of the width.
     */
    public void drawSegmentsValue(Canvas canvas) {
        Path bgPath = new Path();
        float bgRadius = (mRectF.bottom - mRectF.top) / 2;
        float bgWidth = mRectF.right - mRectF.left;
        Float v = bgWidth * (value / 100f);
        // At zero the whole bar is covered, so no segment colour shows.
        if (value.equals(0f)) {
            bgPath.addRoundRect(mRectF, bgRadius, bgRadius, Path.Direction.CW);
            canvas.drawPath(bgPath, getBgPaint());
            return;
        }
        // The width is clamped to at least one diameter so the left arc never reaches past the
        // bar's left edge.
        if (v <= bgRadius * 2) {
            v = bgRadius * 2;
        }
        float left = mRectF.left + v - bgRadius;
        bgPath.moveTo(left, mRectF.top);
        bgPath.lineTo(mRectF.right - bgRadius, mRectF.top);
        RectF rectF = new RectF(mRectF.right - 2 * bgRadius, mRectF.top, mRectF.right, mRectF.bottom);
        bgPath.addArc(rectF, 270, 180);
        bgPath.lineTo(left, mRectF.bottom);
        rectF = new RectF(left - bgRadius, mRectF.top, left + bgRadius, mRectF.bottom);
        // This arc sweeps -180° through the right side of a circle centred at left, giving the
        // cover a concave left edge. Example: width 300, height 20, value 50 gives v=150 and
        // left=140. The visible colour then reaches x=150 at mid-height and x=140 at the top and
        // bottom.
        bgPath.arcTo(rectF, 90, -180);
        bgPath.close();
        canvas.drawPath(bgPath, getBgPaint());
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }


    /**
     * The colour is copied from bgColor only when the paint is first built.
     */
    public Paint getBgPaint() {
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(bgColor);
        }
        return bgPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Segments are drawn first so the background layer painted next hides the part right of
        // the value.
        super.onDraw(canvas);
        drawSegmentsBg(canvas);
        drawSegmentsValue(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar fills the view's full measured size.
        mRectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setValue(Float value) {
        this.value = value;
        invalidate();
        requestLayout();
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
        invalidate();
        requestLayout();
    }

    public void setShowDescriptionText(boolean showDescriptionText) {
        this.showDescriptionText = showDescriptionText;
        invalidate();
        requestLayout();
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        invalidate();
        requestLayout();
    }
}
