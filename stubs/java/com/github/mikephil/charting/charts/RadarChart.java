// Stand-in for MPAndroidChart 3.1.0 (not served by a registry): a View that draws radar data with
// Canvas: the web (one spoke per entry and five rings) and, for each data set, the polygon of its
// values from the centre (0) to the rim (the largest value), filled and outlined, with value labels.
// A tap marks the nearest spoke (indicator line and vertex circles, as each set allows).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;
import java.util.Locale;

public class RadarChart extends View {

    private static final int WEB_RINGS = 5;
    private static final int WEB_COLOR = Color.rgb(205, 205, 205);

    private ChartData<IRadarDataSet> mData;
    private int mHighlightIndex = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setData(ChartData<IRadarDataSet> data) {
        mData = data;
        mHighlightIndex = -1;
        invalidate();
    }

    private int spokeCount() {
        int count = 0;
        if (mData != null) {
            for (IRadarDataSet set : mData.getDataSets()) {
                count = Math.max(count, ((RadarDataSet) set).getEntryCount());
            }
        }
        return count;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /** Room is left around the web for the value labels. */
    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(w, h) / 2f - 16f * mDensity);
    }

    private PointF pointAt(int index, int count, float distance) {
        double angle = Math.toRadians(-90 + 360.0 * index / count);
        return new PointF(centerX() + (float) (Math.cos(angle) * distance),
                centerY() + (float) (Math.sin(angle) * distance));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Unlike MPAndroidChart's radar chart, this stub draws no x axis labels around the web, no
        // legend and no description.
        int count = spokeCount();
        if (count == 0) {
            mTextPaint.setColor(Color.rgb(120, 120, 120));
            mTextPaint.setTextSize(10f * mDensity);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float radius = radius();
        // The centre stands for 0 and the rim for the largest value (1 when no value is above 0),
        // whereas MPAndroidChart maps the centre and rim to the y axis minimum and maximum, which
        // it takes from the data range unless the app sets them.
        float max = mData.getYMax() > 0f ? mData.getYMax() : 1f;

        // The web: spokes and rings.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(WEB_COLOR);
        for (int i = 0; i < count; i++) {
            PointF p = pointAt(i, count, radius);
            canvas.drawLine(centerX(), centerY(), p.x, p.y, mPaint);
        }
        for (int ring = 1; ring <= WEB_RINGS; ring++) {
            canvas.drawPath(polygon(count, radius * ring / WEB_RINGS, null, max), mPaint);
        }

        for (IRadarDataSet item : mData.getDataSets()) {
            RadarDataSet set = (RadarDataSet) item;
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path shape = polygon(count, radius, set.getValues(), max);
            if (set.isDrawFilledEnabled()) {
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    canvas.save();
                    canvas.clipPath(shape);
                    drawable.setBounds((int) (centerX() - radius), (int) (centerY() - radius),
                            (int) (centerX() + radius), (int) (centerY() + radius));
                    drawable.draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor());
                    mPaint.setAlpha(85);
                    canvas.drawPath(shape, mPaint);
                }
            }
            if (set.getLineWidth() > 0f) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getColor());
                mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
                canvas.drawPath(shape, mPaint);
            }
            if (set.isDrawValuesEnabled() && mData.isDrawValuesEnabled()) {
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextSize(mData.getValueTextSize() * mDensity);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float value = set.getValues().get(i).getY();
                    PointF p = pointAt(i, count, radius * clamp(value / max) + 8f * mDensity);
                    canvas.drawText(format(value), p.x, p.y + mTextPaint.getTextSize() / 3, mTextPaint);
                }
            }
            drawHighlight(canvas, set, count, radius, max);
        }
    }

    private void drawHighlight(Canvas canvas, RadarDataSet set, int count, float radius, float max) {
        if (mHighlightIndex < 0 || mHighlightIndex >= set.getEntryCount()) {
            return;
        }
        PointF vertex = pointAt(mHighlightIndex, count,
                radius * clamp(set.getValues().get(mHighlightIndex).getY() / max));
        if (set.isDrawHighlightIndicatorsEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(Color.rgb(255, 187, 115));
            PointF rim = pointAt(mHighlightIndex, count, radius);
            canvas.drawLine(centerX(), centerY(), rim.x, rim.y, mPaint);
        }
        if (set.isDrawHighlightCircleEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(vertex.x, vertex.y, 4f * mDensity, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2f * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawCircle(vertex.x, vertex.y, 4f * mDensity, mPaint);
        }
    }

    /** A ring of the given radius (values == null) or the polygon of the values. */
    private Path polygon(int count, float radius, List<RadarEntry> values, float max) {
        Path path = new Path();
        int n = values == null ? count : values.size();
        for (int i = 0; i < n; i++) {
            float distance = values == null ? radius : radius * clamp(values.get(i).getY() / max);
            PointF p = pointAt(i, count, distance);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        return path;
    }

    private static float clamp(float fraction) {
        return Math.max(0f, Math.min(1f, fraction));
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MPAndroidChart's radar chart also rotates the web when the user drags around it
        // (rotation is on by default), but this stub reacts only to the lifted finger, to mark a
        // spoke.
        if (event.getAction() == MotionEvent.ACTION_UP && spokeCount() > 0) {
            selectSpoke(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    /** Marks the spoke nearest the tap inside the web; a second tap on it, or a tap outside, clears it. */
    private void selectSpoke(float x, float y) {
        int count = spokeCount();
        float dx = x - centerX();
        float dy = y - centerY();
        int index = -1;
        if (Math.hypot(dx, dy) <= radius()) {
            double degrees = Math.toDegrees(Math.atan2(dy, dx)) + 90;
            degrees = (degrees % 360 + 360) % 360;
            index = (int) Math.round(degrees / (360.0 / count)) % count;
        }
        mHighlightIndex = index == mHighlightIndex ? -1 : index;
        invalidate();
    }
}
