// Stand-in for BubbleSeekBar (com.xw.repo, not served by a registry): a seek bar drawn with Canvas
// (track, filled part, thumb) that shows the value in a bubble above the thumb while it is dragged.
// getConfigBuilder().min().max().progress().build() sets range and value; the listener hears each
// change (fromUser for drags), the value when the finger lifts, and the final value.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Collects a new range and value; build() applies them to the seek bar. */
    public static final class ConfigBuilder {

        private final BubbleSeekBar mSeekBar;
        private float mMin;
        private float mMax;
        private float mProgress;

        ConfigBuilder(BubbleSeekBar seekBar) {
            mSeekBar = seekBar;
            mMin = seekBar.mMin;
            mMax = seekBar.mMax;
            mProgress = seekBar.mProgress;
        }

        /**
         * The library's builder also sets colours, sizes, sections and more; this stub's builder
         * keeps only the range and the value.
         */
        public ConfigBuilder min(float min) {
            mMin = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            mMax = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            mProgress = progress;
            return this;
        }

        public void build() {
            mSeekBar.config(mMin, mMax, mProgress);
        }
    }

    private static final int ACCENT = Color.parseColor("#FE5478");
    private static final int TRACK = Color.rgb(221, 221, 221);

    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private boolean mDragging;
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * mDensity);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    private void config(float min, float max, float progress) {
        mMin = min;
        mMax = max > min ? max : min + 1f;
        float old = mProgress;
        mProgress = clamp(progress);
        invalidate();
        if (mProgress != old && mListener != null) {
            mListener.onProgressChanged(this, Math.round(mProgress), mProgress, false);
        }
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    /** The track runs along the lower part; the bubble uses the room above it. */
    private float trackY() {
        return getHeight() - getPaddingBottom() - thumbRadius() - 4 * mDensity;
    }

    private float thumbX() {
        return trackLeft() + (mProgress - mMin) / (mMax - mMin) * (trackRight() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (56 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float x = thumbX();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(TRACK);
        canvas.drawLine(trackLeft(), y, trackRight(), y, mPaint);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(ACCENT);
        canvas.drawLine(trackLeft(), y, x, y, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, thumbRadius(), mPaint);
        // Unlike the library, which shows the bubble in its own window floating above the bar,
        // this stub draws it on the view's canvas, so the bubble must fit in the height asked for
        // in onMeasure.
        if (mDragging) {
            float bubbleRadius = 14 * mDensity;
            float bubbleY = y - thumbRadius() - bubbleRadius - 4 * mDensity;
            canvas.drawCircle(x, bubbleY, bubbleRadius, mPaint);
            canvas.drawText(String.valueOf(Math.round(mProgress)), x, bubbleY + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // A press anywhere on the bar grabs the thumb and jumps the value there at once; the
            // library, unless touch-to-seek is turned on, starts a drag only when the press lands
            // on the thumb.
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                invalidate();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, Math.round(mProgress), mProgress);
                    mListener.getProgressOnFinally(this, Math.round(mProgress), mProgress, true);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0f : (x - trackLeft()) / width;
        float progress = clamp(mMin + fraction * (mMax - mMin));
        invalidate();
        if (progress != mProgress) {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgressChanged(this, Math.round(mProgress), mProgress, true);
            }
        }
    }
}
