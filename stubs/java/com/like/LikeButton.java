// Stand-in for the Like Button library (com.like, not served by a registry): a heart drawn with
// Canvas, filled when liked and outlined when not. A click (tap or performClick) toggles it and
// tells the OnLikeListener; setLiked changes the state without telling it.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a heart scaled to 80% of the padded box and centred in it, filled or outlined by the liked
 * state. The AttributeSet is only passed to View and toggling plays no animation, unlike the Like
 * Button library, which reads its own XML attributes (icon, colours, liked state) and plays a
 * burst animation when liked.
 */
public class LikeButton extends View {

    private static final int LIKED_COLOR = Color.parseColor("#FE5478");
    private static final int UNLIKED_COLOR = Color.rgb(170, 170, 170);

    private boolean mLiked;
    private OnLikeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    private final float mDensity;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setClickable(true);
    }

    public void setLiked(Boolean liked) {
        mLiked = liked != null && liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            mLiked = !mLiked;
            invalidate();
            if (mListener != null) {
                if (mLiked) {
                    mListener.liked(this);
                } else {
                    mListener.unLiked(this);
                }
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * mDensity);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float s = Math.min(w, h) * 0.8f;
        float x = getPaddingLeft() + (w - s) / 2;
        float y = getPaddingTop() + (h - s) / 2;
        mHeart.reset();
        mHeart.moveTo(x + 0.5f * s, y + 0.25f * s);
        mHeart.cubicTo(x + 0.5f * s, y + 0.05f * s, x, y + 0.05f * s, x, y + 0.35f * s);
        mHeart.cubicTo(x, y + 0.6f * s, x + 0.35f * s, y + 0.75f * s, x + 0.5f * s, y + 0.92f * s);
        mHeart.cubicTo(x + 0.65f * s, y + 0.75f * s, x + s, y + 0.6f * s, x + s, y + 0.35f * s);
        mHeart.cubicTo(x + s, y + 0.05f * s, x + 0.5f * s, y + 0.05f * s, x + 0.5f * s, y + 0.25f * s);
        mHeart.close();
        if (mLiked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(LIKED_COLOR);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * mDensity);
            mPaint.setColor(UNLIKED_COLOR);
        }
        canvas.drawPath(mHeart, mPaint);
    }
}
