package ai.syrezo.duling.widget.segmentbar;

import android.graphics.Paint;

/**
 * One band of a segmented bar: a value range on the bar's 0 to 100 scale, a label and a fill
 * colour. Percents are fractions of the whole bar, so Segment(25, 55, ...) starts at 0.25, ends at
 * 0.55 and spans 0.3 of the width.
 */
public class Segment {
    /** Every bar in the app runs from 0 to 100. */
    private static final float SCALE_MAX = 100f;

    private final float minValue;
    private final float maxValue;
    private final String descriptionText;
    private final Paint paint;

    public Segment(float minValue, float maxValue, String descriptionText, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.descriptionText = descriptionText;
        // One paint per segment, made once, so drawing allocates nothing.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /**
     * Fill paint in the segment's colour; a colour of 0 gives a fully transparent band.
     */
    public Paint getPaint() {
        return paint;
    }

    public float getPercentForMinValue() {
        return minValue / SCALE_MAX;
    }

    public float getPercentForMaxValue() {
        return maxValue / SCALE_MAX;
    }

    /**
     * Nothing is clamped: values outside 0 to 100 give percents below 0 or above 1, and minValue
     * above maxValue gives a negative width.
     */
    public float getPercentForSegment() {
        return (maxValue - minValue) / SCALE_MAX;
    }

    /**
     * Package-private, so only classes in the segmentbar package read the label.
     */
    String getDescriptionText() {
        return descriptionText;
    }
}
