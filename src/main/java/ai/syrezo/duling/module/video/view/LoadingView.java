/*
 * Draws an indeterminate loading bar: a horizontal line, centred in the view, that widens by 10
 * pixels per frame from a minimum width up to the view width, then starts over, fading as it
 * grows. A ValueAnimator with a 16 ms cycle repeats forever and invalidates the view on each
 * repeat, and onDraw advances the width and colour. The animator runs from attach to detach, and
 * onSizeChanged supplies the width and stroke thickness that onDraw depends on.
 */
package ai.syrezo.duling.module.video.view;

import ai.syrezo.duling.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public class LoadingView extends View {
    private int mWidth;//mWidth  view的总宽度
    private int mHeight;//view的总高度
    private int mMinProgressWidth;//最小的宽度
    private int mProgressWidth;//进度条的宽度
    private int mDefaultWidth;//默认的宽度
    private int mDefaultHeight;//默认的高度
    /**
     * Kept as "#RRGGBB"; onDraw inserts an alpha byte after the '#'.
     */
    private String mColor;//画笔颜色
    private ValueAnimator animator;
    /**
     * Length in ms of one animator cycle, read by the constructor; each repeat triggers one
     * redraw.
     */
    private int mTimePeriod = 16;//动画回调频率
    private Paint mPaint;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性，获得TypedArray
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        // The colour must be "#RRGGBB" or the constructor throws.
        String mColor = mTypedArray.getString(R.styleable.LoadingView_loadingColor);
        // When the attributes are absent, the defaults are raw pixels: 600 wide, 5 high and a 100
        // minimum bar width.
        mDefaultWidth = (int) mTypedArray.getDimension(R.styleable.LoadingView_loadingWidth, 600);
        mDefaultHeight = (int) mTypedArray.getDimension(R.styleable.LoadingView_loadingHeight, 5);
        mMinProgressWidth = (int) mTypedArray.getDimension(R.styleable.LoadingView_loadingMinProgressWidth, 100);
        mProgressWidth = mMinProgressWidth;
        // matches() needs the whole string to fit, so "#FF8800" passes while "#F80" or "#FF8800AA"
        // throws; an absent colour falls back to white.
        String regex = "^#[A-Fa-f0-9]{6}";
        Pattern pattern = Pattern.compile(regex);
        if (mColor == null) {
            this.mColor = "#ffffff";
        } else if (pattern.matcher(mColor).matches()) {
            this.mColor = mColor;
        } else {
            throw new IllegalArgumentException("wrong color string type!");
        }
        //别忘了回收
        mTypedArray.recycle();
        //初始化画笔

        mPaint = new Paint();
        // The stroke width is set to the view height in onSizeChanged, so the line is as thick as
        // the view is tall.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        // The values 0 to 1 are never read; the animator serves only as a timer whose repeats call
        // invalidate.
        animator = ValueAnimator
                .ofInt(0, 1)
                .setDuration(mTimePeriod);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                invalidate();
            }
        });
    }

    /**
     * Resolves one dimension. EXACTLY keeps the given size. AT_MOST takes the smaller of the
     * default and the limit, e.g. min(600, 400) = 400 in a 400px parent. UNSPECIFIED uses the
     * default.
     */
    private int getValue(int measureSpec, boolean isWidth) {
        int result;

        int mode = MeasureSpec.getMode(measureSpec);

        int size = MeasureSpec.getSize(measureSpec);
        //mode共有三种情况，取值分别为MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY, MeasureSpec.AT_MOST。


        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if(isWidth){
                    result = Math.min(mDefaultWidth, size);//wrap_content
                }else{
                    result = Math.min(mDefaultHeight, size);//wrap_content
                }

                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                if(isWidth){
                    result = mDefaultWidth;
                }else{
                    result = mDefaultHeight;
                }

        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ending before starting makes each attach restart the timer from a fresh state.
        if (animator != null) {
            //开启动画，重复执行
            animator.end();
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending here stops the redraw loop while the view is detached.
        if (animator != null){
            animator.end();
        }
    }


    /**
     * Each frame adds 10 to the bar width until it reaches mWidth, then resets it to the minimum.
     * With a width of 600 and a minimum of 100, the bar takes 50 frames to widen fully.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mProgressWidth < mWidth) {
            mProgressWidth = mProgressWidth + 10;
        } else {
            mProgressWidth = mMinProgressWidth;
        }
        //由宽到窄的过程中，透明值由全透明到不透明
        int alpha = 255 - 255 * mProgressWidth / mWidth;
        alpha = alpha > 255 ? 255 : alpha;
        // The floor of 30 (hex 1e) also keeps the hex string two digits long, since toHexString
        // gives a single digit below 16 and the colour string would then fail to parse.
        alpha = alpha < 30 ? 30 : alpha;//最小为30
        // E.g. width 600 and bar 100 give 255 - 25500 / 600 = 213, or "d5"; at bar 600 the value
        // is 0 and becomes 30.
        String alphaStr = Integer.toHexString(alpha);
        // Builds "#AARRGGBB" from the alpha hex and the colour without its '#'.
        mPaint.setColor(Color.parseColor("#" + alphaStr + mColor.substring(1, mColor.length())));
        // The line runs half the bar width to either side of the horizontal centre, at a y of half
        // mDefaultHeight rather than half the measured height.
        canvas.drawLine(mWidth / 2 - mProgressWidth / 2, mDefaultHeight / 2, mWidth / 2 + mProgressWidth / 2, mDefaultHeight / 2, mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getValue(widthMeasureSpec, true), getValue(heightMeasureSpec, false));
    }

    /**
     * Width and height come from layout. A width under mMinProgressWidth throws, so by default the
     * view must be at least 100px wide.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        if (mWidth < mMinProgressWidth) {
            throw new IllegalArgumentException("the progressWidth must less than mWidth");
        }
        mPaint.setStrokeWidth(h);
    }

    /**
     * 设置时间周期
     *
     * @param newTime
     */
    public void setTimePeriod(int newTime) {
        if (mTimePeriod > 0) {
            mTimePeriod = newTime;
        }
    }
}
