// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): a View that draws line data sets
// with Canvas: axis labels from each axis's ValueFormatter, grid lines, the lines and points of the
// sets clipped to the axis ranges, the fill under them and a legend. Touch zooms (pinch) and pans
// (drag) the plot and a tap highlights the nearest point; animateY grows the lines from the bottom.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChart extends View implements LineDataProvider {

    /**
     * Zoom is capped at twenty times on each axis in this stub, while MPAndroidChart's chart sets
     * no upper zoom limit unless the app sets one.
     */
    private static final float MAX_ZOOM = 20f;
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int AXIS_TEXT_COLOR = Color.rgb(120, 120, 120);
    /** Formats the value labels over the points. */
    private static final ValueFormatter VALUE_FORMATTER = new ValueFormatter() {
    };

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private LineData mData;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;

    /** Bounds of the data as of the last setData / notifyDataSetChanged. */
    private float mDataXMin, mDataXMax, mDataYMin, mDataYMax;
    private boolean mHasEntries;

    private float mZoomX = 1f, mZoomY = 1f, mTransX, mTransY;
    private float mPhaseY = 1f;
    private ValueAnimator mAnimator;
    private LineDataSet mHighlightSet;
    private Entry mHighlightEntry;

    private final RectF mContent = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(10f * mDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!mDragEnabled || (mZoomX == 1f && mZoomY == 1f)) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mTransX -= dx;
                mTransY -= dy;
                clampTranslation();
                invalidate();
                return true;
            }

            // MPAndroidChart also zooms in on a double tap by default, but this stub reacts only
            // to single taps, drags and pinches.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                highlightNearest(e.getX(), e.getY());
                performClick();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fx = detector.getScaleFactor();
                float fy = fx;
                // With pinch zoom off and both axes scalable, MPAndroidChart zooms only the axis
                // along which the fingers started further apart, but this stub scales each axis by
                // the change in finger spread along it.
                if (!mPinchZoom) {
                    // Each axis follows the finger spread along it.
                    fx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                    fy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                }
                zoomBy(mScaleXEnabled ? fx : 1f, mScaleYEnabled ? fy : 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Takes the data bounds again (after the data and its sets were notified) and redraws. */
    public void notifyDataSetChanged() {
        mHighlightSet = null;
        mHighlightEntry = null;
        mHasEntries = false;
        if (mData != null) {
            mDataXMin = mData.getXMin();
            mDataXMax = mData.getXMax();
            mDataYMin = mData.getYMin();
            mDataYMax = mData.getYMax();
            mHasEntries = mDataXMin <= mDataXMax;
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** True: a pinch zooms both axes alike; false: each axis follows the spread along it. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Grows the y values from the axis minimum to their place over the given time. */
    public void animateY(int durationMillis) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(Math.max(0, durationMillis));
        mAnimator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        mPhaseY = 0f;
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mHasEntries) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mPhaseY = 1f;
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || !mHasEntries) {
            mTextPaint.setColor(AXIS_TEXT_COLOR);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mXAxis.calculate(mDataXMin, mDataXMax);
        float ySpace = (mDataYMax - mDataYMin) * 0.1f;
        mAxisLeft.calculate(mDataYMin - ySpace, mDataYMax + ySpace);
        mAxisRight.calculate(mDataYMin - ySpace, mDataYMax + ySpace);

        float gap = 4f * mDensity;
        float textHeight = mTextPaint.getTextSize();
        float leftWidth = mAxisLeft.isEnabled() ? labelWidth(mAxisLeft) + gap : 0f;
        float rightWidth = mAxisRight.isEnabled() ? labelWidth(mAxisRight) + gap : 0f;
        float xLabelHeight = mXAxis.isEnabled() ? textHeight + gap : 0f;
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float legendHeight = mLegend.isEnabled() ? textHeight + 2 * gap : 0f;
        mContent.set(getPaddingLeft() + leftWidth + gap,
                getPaddingTop() + textHeight / 2 + (xOnTop ? xLabelHeight : 0f),
                getWidth() - getPaddingRight() - rightWidth - gap,
                getHeight() - getPaddingBottom() - legendHeight - (xOnTop ? 0f : xLabelHeight));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        clampTranslation();

        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, xOnTop);

        canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set);
        }
        drawHighlight(canvas);
        canvas.restore();

        // MPAndroidChart also draws the description text by default, but this stub never draws
        // mDescription, so settings made through getDescription have no visible effect.
        if (mLegend.isEnabled()) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - legendHeight / 2);
        }
    }

    private float labelWidth(AxisBase axis) {
        float width = 0f;
        for (float v : axis.labelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mTextPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        // Labels cover the part of the range that is visible at the current zoom.
        float visibleMin = valueAtY(mContent.bottom, min, max);
        float visibleMax = valueAtY(mContent.top, min, max);
        mTextPaint.setColor(AXIS_TEXT_COLOR);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? mContent.left - 4f * mDensity : mContent.right + 4f * mDensity;
        for (float v : axis.labelValues(visibleMin, visibleMax)) {
            float y = yToPixel(v, min, max);
            drawGridLine(canvas, axis, mContent.left, y, mContent.right, y);
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), textX,
                    y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(GRID_COLOR);
        float x = left ? mContent.left : mContent.right;
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
    }

    private void drawXAxis(Canvas canvas, boolean onTop) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float visibleMin = valueAtX(mContent.left);
        float visibleMax = valueAtX(mContent.right);
        mTextPaint.setColor(AXIS_TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float gap = 4f * mDensity;
        float textY = onTop ? mContent.top - gap : mContent.bottom + gap + mTextPaint.getTextSize() * 0.8f;
        for (float v : mXAxis.labelValues(visibleMin, visibleMax)) {
            float x = xToPixel(v);
            drawGridLine(canvas, mXAxis, x, mContent.top, x, mContent.bottom);
            String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
            // Keep the first and last labels inside the view.
            float half = mTextPaint.measureText(label) / 2;
            float labelX = Math.max(half, Math.min(getWidth() - half, x));
            canvas.drawText(label, labelX, textY, mTextPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(GRID_COLOR);
        float y = onTop ? mContent.top : mContent.bottom;
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity * 0.7f);
        mPaint.setColor(GRID_COLOR);
        mPaint.setPathEffect(axis.getGridDashPathEffect());
        Path line = new Path();
        line.moveTo(x1, y1);
        line.lineTo(x2, y2);
        canvas.drawPath(line, mPaint);
        mPaint.setPathEffect(null);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<PointF> points = pointsOf(set);
        if (points.isEmpty()) {
            return;
        }
        Path line = new Path();
        line.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            PointF prev = points.get(i - 1);
            PointF cur = points.get(i);
            // Only HORIZONTAL_BEZIER gets curves here and every other mode is drawn as straight
            // segments, whereas MPAndroidChart draws its cubic and stepped modes as smooth curves
            // and steps.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = (prev.x + cur.x) / 2f;
                line.cubicTo(cx, prev.y, cx, cur.y, cur.x, cur.y);
            } else {
                line.lineTo(cur.x, cur.y);
            }
        }
        if (set.isDrawFilledEnabled() && points.size() > 1) {
            IFillFormatter formatter = set.getFillFormatter();
            float fillValue = formatter != null ? formatter.getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum();
            float fillY = yToPixel(fillValue, mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
            Path fill = new Path(line);
            fill.lineTo(points.get(points.size() - 1).x, fillY);
            fill.lineTo(points.get(0).x, fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        if (set.getLineWidth() > 0f) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(line, mPaint);
        }
        float radius = set.getCircleRadius() * mDensity;
        if (radius > 0f) {
            mPaint.setStyle(Paint.Style.FILL);
            for (PointF p : points) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, radius / 2f, mPaint);
                }
            }
        }
        // MPAndroidChart draws value labels only while the data has fewer entries in total than
        // the chart's maximum visible count (100 by default, scaled by the x zoom), but this stub
        // draws them for every point whenever both flags allow.
        if (set.isDrawValuesEnabled() && mData.isDrawValuesEnabled()) {
            mTextPaint.setColor(mData.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float oldSize = mTextPaint.getTextSize();
            mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
            List<Entry> sorted = sortedEntries(set);
            for (int i = 0; i < points.size(); i++) {
                PointF p = points.get(i);
                // Every set's labels come from one fixed formatter here, whereas MPAndroidChart
                // formats each value with that data set's own value formatter.
                canvas.drawText(VALUE_FORMATTER.getAxisLabel(sorted.get(i).getY(), mAxisLeft),
                        p.x, p.y - radius - 3f * mDensity, mTextPaint);
            }
            mTextPaint.setTextSize(oldSize);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlightEntry == null || mHighlightSet == null) {
            return;
        }
        PointF p = toPixel(mHighlightEntry);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.rgb(255, 187, 115));
        mPaint.setPathEffect(mHighlightSet.getDashPathEffectHighlight());
        Path lines = new Path();
        lines.moveTo(p.x, mContent.top);
        lines.lineTo(p.x, mContent.bottom);
        lines.moveTo(mContent.left, p.y);
        lines.lineTo(mContent.right, p.y);
        canvas.drawPath(lines, mPaint);
        mPaint.setPathEffect(null);
    }

    private void drawLegend(Canvas canvas, float centerY) {
        float x = getPaddingLeft() + 4f * mDensity;
        mTextPaint.setColor(AXIS_TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet item : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            float formLength = set.getFormSize() * mDensity;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(Math.max(1f, set.getFormLineWidth() * mDensity));
            mPaint.setPathEffect(set.getFormLineDashEffect());
            // Each legend entry is drawn as a short line in this stub, while MPAndroidChart's
            // default legend form is a filled square unless the set or the legend picks another.
            Path form = new Path();
            form.moveTo(x, centerY);
            form.lineTo(x + formLength, centerY);
            canvas.drawPath(form, mPaint);
            mPaint.setPathEffect(null);
            x += formLength + 4f * mDensity;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, centerY + mTextPaint.getTextSize() / 3, mTextPaint);
            x += mTextPaint.measureText(label) + 12f * mDensity;
        }
    }

    // ---- mapping between values and pixels ----

    private List<Entry> sortedEntries(LineDataSet set) {
        List<Entry> sorted = new ArrayList<>(set.getValues());
        Collections.sort(sorted, (a, b) -> Float.compare(a.getX(), b.getX()));
        return sorted;
    }

    private List<PointF> pointsOf(LineDataSet set) {
        List<PointF> points = new ArrayList<>();
        for (Entry e : sortedEntries(set)) {
            points.add(toPixel(e));
        }
        return points;
    }

    /** The pixel of an entry, its y value scaled by the running animation. */
    private PointF toPixel(Entry e) {
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        float y = min + (e.getY() - min) * mPhaseY;
        return new PointF(xToPixel(e.getX()), yToPixel(y, min, max));
    }

    private float xToPixel(float x) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width() * mZoomX + mTransX;
    }

    private float valueAtX(float px) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return min + (px - mContent.left - mTransX) / (mContent.width() * mZoomX) * (max - min);
    }

    private float yToPixel(float y, float min, float max) {
        return mContent.bottom - (y - min) / (max - min) * mContent.height() * mZoomY + mTransY;
    }

    private float valueAtY(float py, float min, float max) {
        return min + (mContent.bottom + mTransY - py) / (mContent.height() * mZoomY) * (max - min);
    }

    private void zoomBy(float fx, float fy, float focusX, float focusY) {
        float newZoomX = Math.max(1f, Math.min(MAX_ZOOM, mZoomX * fx));
        float newZoomY = Math.max(1f, Math.min(MAX_ZOOM, mZoomY * fy));
        // Keep the value under the focus point in place.
        float relX = focusX - mContent.left;
        mTransX = relX - (relX - mTransX) * (newZoomX / mZoomX);
        float relY = focusY - mContent.bottom;
        mTransY = relY - (relY - mTransY) * (newZoomY / mZoomY);
        mZoomX = newZoomX;
        mZoomY = newZoomY;
        clampTranslation();
        invalidate();
    }

    private void clampTranslation() {
        mTransX = Math.max(-(mZoomX - 1f) * mContent.width(), Math.min(0f, mTransX));
        mTransY = Math.max(0f, Math.min((mZoomY - 1f) * mContent.height(), mTransY));
    }

    /** Highlights the entry nearest to the tap, or clears the highlight when it is tapped again. */
    private void highlightNearest(float x, float y) {
        // MPAndroidChart first takes the entries at the x value closest to the tap and then the
        // one nearest in pixels, within a maximum highlight distance (500 dp by default), but this
        // stub takes the entry nearest in pixels over all sets, however far away it is.
        LineDataSet bestSet = null;
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (ILineDataSet item : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) item;
            for (Entry e : set.getValues()) {
                PointF p = toPixel(e);
                float d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = set;
                }
            }
        }
        if (best == mHighlightEntry) {
            best = null;
            bestSet = null;
        }
        mHighlightEntry = best;
        mHighlightSet = bestSet;
        invalidate();
    }
}
