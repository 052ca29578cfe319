package ai.syrezo.duling.widget.segmentbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

/**
 * Level bar over the 0 to 100 scale of {@link Segment}. It is a SampleSegmentedBarView, so the
 * same view can be looked up as either type.
 * <p>
 * With setUserSampleSegmented(true) it keeps the sample look: the coloured bands as one pill, with
 * the part past the value covered in grey. Otherwise it draws a grey track and a rounded bar from
 * 0 to the value, in the colour of the band the value falls in (a default pink when that band has
 * no colour), as the rows of the columnar charts do. With setShowDescriptionText(true) each band's
 * label is written centred under its band and the bar keeps the strip above the labels.
 * setValue(v, true) grows the bar from 0 to v.
 */
public class SegmentedBarView extends SampleSegmentedBarView {
    /**
     * Length of the grow animation in milliseconds; only setValue(v, true) uses it.
     */
    private static final long ANIM_DURATION = 600L;
    /** Same grey as the sample bar's cover. */
    private static final int TRACK_COLOR = Color.parseColor("#fff1f1f1");
    private static final int VALUE_COLOR = Color.parseColor("#FE97BB");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    /**
     * Kept here as well because the bar colour and the label positions read the bands' bounds,
     * colours and texts.
     */
    private List<Segment> segments;
    private float value;
    private boolean showDescriptionText;
    private boolean userSampleSegmented;
    private ValueAnimator animator;

    private Paint trackPaint;
    private Paint valuePaint;
    private Paint textPaint;
    private final RectF barRect = new RectF();

    public SegmentedBarView(Context context) {
        super(context);
        init();
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(TRACK_COLOR);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    @Override
    public void setSegments(List<Segment> segments) {
        this.segments = segments;
        super.setSegments(segments);
    }

    @Override
    public void setShowDescriptionText(boolean showDescriptionText) {
        this.showDescriptionText = showDescriptionText;
        super.setShowDescriptionText(showDescriptionText);
        // The bar strip changes with the labels, so a view that is already sized refits it now.
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    public void setUserSampleSegmented(boolean userSampleSegmented) {
        this.userSampleSegmented = userSampleSegmented;
        invalidate();
    }

    /**
     * Sets the value on the 0 to 100 scale; with isNeedAnim the bar grows from 0 to it.
     */
    public void setValue(float value, boolean isNeedAnim) {
        // A running animation is stopped first so that it cannot overwrite the new value
        // afterwards; cancel leaves the value where it had got to.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!isNeedAnim) {
            applyValue(value);
            return;
        }
        // The animation always starts from 0, not from the current value: going from 80 to 60 with
        // animation drops the bar to 0 and grows it to 60.
        animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> applyValue((float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Callers that hold this view as a SampleSegmentedBarView land here too, so both share one
     * value; null counts as 0.
     */
    @Override
    public void setValue(Float value, boolean isNeedAnim) {
        // A null value is passed on as 0, so the bar shows empty.
        setValue(value == null ? 0f : value, isNeedAnim);
    }

    private void applyValue(float value) {
        this.value = value;
        // Keeps the sample drawing in step; it invalidates the view.
        super.setValue(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A bar scrolled away mid-animation shows its final value when it comes back.
        if (animator != null && animator.isRunning()) {
            // end() jumps to the final value and runs the update listener one last time, so value
            // and the sample drawing both hold it.
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is an 8 dp bar plus the label block when labels show; at density 2
        // without labels that is 16 px. An exact or at-most spec from the parent still wins.
        int wanted = Math.round(dp(8)) + (showDescriptionText ? Math.round(textBlockHeight()) : 0);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sample drawing takes its rectangle from the measured size here, so it is handed the
        // bar strip alone for that call, and the labels keep the rest.
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // The measured height is narrowed to the strip for the super call only. It is restored
        // straight after, so layout still sees the full height.
        setMeasuredDimension(w, Math.round(barBottom(h)));
        super.onSizeChanged(w, h, oldw, oldh);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (userSampleSegmented) {
            // The sample drawing reads the strip rectangle it took in onSizeChanged, so it never
            // paints over the labels.
            super.onDraw(canvas);
        } else {
            drawValueBar(canvas);
        }
        if (showDescriptionText) {
            drawDescriptions(canvas);
        }
    }

    /**
     * Grey track over the whole strip, then the value bar from the left edge. Like the sample bar, a
     * small nonzero value still shows one whole round cap.
     */
    private void drawValueBar(Canvas canvas) {
        float width = getWidth();
        float bottom = barBottom(getHeight());
        if (width <= 0 || bottom <= 0) {
            return;
        }
        float radius = bottom / 2;
        barRect.set(0, 0, width, bottom);
        canvas.drawRoundRect(barRect, radius, radius, trackPaint);

        // Values over 100 fill the whole track. A value of 0 or below draws only the track.
        float percent = Math.min(value / 100f, 1f);
        if (percent <= 0) {
            return;
        }
        // The bar is never narrower than it is high, so its two caps make one circle. On a 300 px
        // track with a 16 px strip, a value of 2 gives 6 px, which is widened to 16.
        barRect.right = Math.max(width * percent, bottom);
        valuePaint.setColor(valueColor(percent));
        canvas.drawRoundRect(barRect, radius, radius, valuePaint);
    }

    /**
     * Colour of the first band holding the value, or the default pink if none does or that band
     * is transparent.
     */
    private int valueColor(float percent) {
        if (segments != null) {
            for (Segment segment : segments) {
                // Both ends are inclusive, so a value on the border of two bands takes the colour
                // of the one listed first.
                if (percent >= segment.getPercentForMinValue() && percent <= segment.getPercentForMaxValue()) {
                    int color = segment.getPaint().getColor();
                    return Color.alpha(color) == 0 ? VALUE_COLOR : color;
                }
            }
        }
        return VALUE_COLOR;
    }

    private void drawDescriptions(Canvas canvas) {
        if (segments == null) {
            return;
        }
        float width = getWidth();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Font ascent is negative, so subtracting it puts the top of the text 4 dp below the bar
        // strip.
        float baseline = barBottom(getHeight()) + dp(4) - fm.ascent;
        for (Segment segment : segments) {
            String text = segment.getDescriptionText();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // Labels are centred on the middle of their band: a band from 0.2 to 0.4 on a 300 px
            // view is centred at 90 px.
            float centerX = width * (segment.getPercentForMinValue() + segment.getPercentForMaxValue()) / 2;
            canvas.drawText(text, centerX, baseline, textPaint);
        }
    }

    /** Bottom of the bar strip: the whole height, or what the label line leaves. */
    private float barBottom(int height) {
        if (!showDescriptionText) {
            return height;
        }
        // The strip keeps at least 1 px even when the view is shorter than the label block.
        return Math.max(1f, height - textBlockHeight());
    }

    /** A 4 dp gap plus one line of label text. */
    private float textBlockHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return dp(4) + fm.descent - fm.ascent;
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
