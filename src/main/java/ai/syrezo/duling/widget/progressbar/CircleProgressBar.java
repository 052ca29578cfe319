package ai.syrezo.duling.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress view: a grey ring, the progress drawn over it as an arc that starts at 12 o'clock
 * and runs clockwise, and the progress text in the middle. Progress runs from 0 to 100, so 25 fills
 * a quarter of the ring; values outside that range are drawn as 0 or a full ring. The text comes
 * from the ProgressFormatter, given the shown progress and the maximum of 100.
 */
public class CircleProgressBar extends View {
    private static final int MAX = 100;
    private static final long ANIM_DURATION = 800L;
    private static final int RING_COLOR = Color.parseColor("#F1F1F1");
    private static final int PROGRESS_COLOR = Color.parseColor("#FE5478");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private int progress;
    private ProgressFormatter progressFormatter;
    private ValueAnimator animator;

    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private final RectF arcRect = new RectF();

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    /**
     * Shows progress at once, or with isNeedAnim lets the arc and the text count up from 0 to it.
     */
    public void setProgress(int progress, boolean isNeedAnim) {
        // A running count-up is cancelled, so two animators never write progress at once.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!isNeedAnim) {
            applyProgress(progress);
            return;
        }
        // The count always starts at 0, not at the progress shown before.
        animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> applyProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    private void applyProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A ring scrolled away mid-animation shows its final progress when it comes back.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view wants an 80 dp square (240 px at density 3), unless the parent fixes or limits
        // the size.
        int wanted = Math.round(80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;

        // The stroke is centred on the circle, so the circle is inset by half of it to stay inside.
        float stroke = diameter * 0.08f;
        // Example: a 200 px box gives a 16 px stroke and a radius of 92, so the outer edge of the
        // stroke is at 92 + 8 = 100.
        float radius = (diameter - stroke) / 2;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // The full grey ring is drawn first so the progress arc covers it.
        canvas.drawArc(arcRect, 0, 360, false, ringPaint);
        int shown = Math.max(0, Math.min(progress, MAX));
        if (shown > 0) {
            // -90 degrees is 12 o'clock, and positive sweeps run clockwise. Progress 25 sweeps 90
            // degrees.
            canvas.drawArc(arcRect, -90, 360f * shown / MAX, false, progressPaint);
        }

        // The text gets the raw progress, not the clamped one, so it can show values below 0 or
        // above 100.
        CharSequence text = progressFormatter != null
                ? progressFormatter.format(progress, MAX) : String.valueOf(progress);
        // With null or empty text, only the rings are drawn.
        if (text == null || text.length() == 0) {
            return;
        }
        // At 30 % of the diameter, the text scales with the ring.
        textPaint.setTextSize(diameter * 0.3f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text block vertically: the baseline sits half the ascent-plus-descent below
        // the centre.
        float baseline = centerY - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, 0, text.length(), centerX, baseline, textPaint);
    }
}
