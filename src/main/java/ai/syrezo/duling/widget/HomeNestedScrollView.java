/*
 * A NestedScrollView for a two-panel screen where the top panel collapses by scrolling and the
 * view settles either fully open (scrollY 0) or fully closed (scrollY mMaxScrollDistance). After
 * the first layout, onFinishInflate's listener computes mMaxScrollDistance from the first panel's
 * height, the second panel's top margin and the status bar height. The scroll listener keeps the
 * first panel at the visible top while partly scrolled and toggles isNeedScroll, which gates both
 * touch interception and nested scrolling. When the finger lifts, onTouchEvent animates to the
 * nearer end using a one-third threshold, and the animation end reports STATUS_OPEN or
 * STATUS_CLOSED.
 */
package ai.syrezo.duling.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.aries.library.fast.manager.LoggerManager;
import com.aries.ui.util.StatusBarUtil;

public class HomeNestedScrollView extends NestedScrollView {
    public static final String TAG = "HomeNestedScrollView";
    /**
     * Passed to onStatusChanged: STATUS_OPEN when an animation ends at scrollY 0, STATUS_CLOSED
     * when it ends anywhere else.
     */
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSED = 1;
    private StatusChangeListener mListener;
    //判断下滑多少偏移量为显示或隐藏提醒栏
    private static final int thresholdOfOpen = 3;
    //控制手动滑动开关
    private boolean isNeedScroll = true;
    //由于特殊区域子element
    private View mSpecialChildView;
    //控制是否需要特殊处理：部分区域可以进行滑动，使用展开
    private boolean isNeedScrollSpecial = false;

    private View mFirstChildView;

    private View mSecondChildView;
    //缓存元素坐标
    private int[] mSpecialLocation = new int[2];

    /**
     * True from animation start to end; while set, new animations, interception and lift handling
     * are all skipped.
     */
    private boolean isAnimation = false;

    /**
     * Stays 0 until the first global layout, so before then scrollY 0 already counts as at-or-past
     * the limit.
     */
    private int mMaxScrollDistance;


    private int scaledTouchSlop;

    /**
     * Sums of absolute pointer travel since ACTION_DOWN, plus the last pointer position.
     */
    private float xDistance, yDistance, xLast, yLast;


    public HomeNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public HomeNestedScrollView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HomeNestedScrollView(@NonNull Context context,
                                @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Calling setOnScrollChangeListener on this view would replace this listener, so outside
        // code should observe scrolling through setStatusListener.
        super.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once at or past the limit, scroll changes are not forwarded to mListener and the
                // first panel is no longer repositioned.
                if (scrollY >= mMaxScrollDistance) {
                    //禁用自动滑动
                    isNeedScroll = false;
                } else {
                    isNeedScroll = true;
                    //保证第一个item不滑动
                    translationFirstChildView();
                    if (mListener != null) {
                        mListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                }

            }
        });
    }

    /**
     * 滚动动画
     *
     * @param x        x
     * @param endValue 结束值
     */
    private void scrollToAnimation(int x, int endValue) {
        // A request made during an animation is dropped, not queued.
        if (isAnimation) {
            return;
        }
        // Animates from the current scrollY to endValue over 200 ms; every caller passes x = 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), endValue);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            scrollTo(x, value);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimation = false;
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
                if (mListener != null) {
                    // Only a final scrollY of exactly 0 counts as open, so anything else,
                    // including an animation that ends short, reports closed.
                    if (getScrollY() == 0) {
                        mListener.onStatusChanged(STATUS_OPEN);
                    } else {
                        mListener.onStatusChanged(STATUS_CLOSED);
                    }

                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimation = true;
            }
        });

        valueAnimator.start();


    }

    /*
     * 平移控制第一个版面
     */
    private void translationFirstChildView() {
        // Lays the first panel out at y = scrollY with its own size, so it moves down as fast as
        // the content scrolls up and stays at the visible top, e.g. scrollY 120 and height 600
        // give 120..720.
        mFirstChildView.layout(0, getScrollY(), mFirstChildView.getWidth(), getScrollY() + mFirstChildView.getHeight());
    }

    /**
     * 关闭面板
     */
    public void closeView() {
        scrollToAnimation(0, mMaxScrollDistance);
    }

    /**
     * 获得可滑动的最大高度：移动到下边方块消失，且第二个item顶部移到屏幕顶端，然后进行占位
     */
    public int getMaxScrollDistance() {
        return mMaxScrollDistance;
    }

    /**
     * @return 面板的状态
     */
    public boolean isStatusClose() {
        // Needs the limit to have been measured, so before the first layout this returns false
        // even at scrollY 0.
        return getScrollY() >= mMaxScrollDistance && mMaxScrollDistance != 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //获取一级子元素
        ViewGroup firstChildView;
        // A first child that is not a ViewGroup throws ClassCastException, which is turned into
        // IllegalStateException here.
        try {
            firstChildView = (ViewGroup) getChildAt(0);
        } catch (Exception e) {
            throw new IllegalStateException(String.format("%s must have only a child of ViewGroup", HomeNestedScrollView.class.getName()));
        }
        if (firstChildView == null) {
            throw new IllegalStateException(String.format("%s must have only a child of ViewGroup", HomeNestedScrollView.class.getName()));
        }
        //获得第一个版面
        mFirstChildView = firstChildView.getChildAt(0);
        // The second panel must exist and be a ViewGroup with at least one child, whose first
        // child becomes the special region; this lookup has no guard.
        mSecondChildView = firstChildView.getChildAt(1);
        //获取第二个子元素的子元素
        mSpecialChildView = ((ViewGroup) mSecondChildView).getChildAt(0);
        if (mFirstChildView == null) {
            throw new IllegalStateException(String.format("You must add a view to child of %s", HomeNestedScrollView.class.getName()));
        }
        // Measured once, on the first global layout, and then the listener is removed, so later
        // size changes do not update the limit.
        mFirstChildView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The second panel's layout params must be LinearLayout.LayoutParams, so the
                // wrapping child has to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSecondChildView.getLayoutParams();
                //获得可滑动的最大高度：移动到下边方块消失，且第二个item顶部移到屏幕顶端，然后进行占位
                mMaxScrollDistance = mFirstChildView.getMeasuredHeight() + layoutParams.topMargin - StatusBarUtil.getStatusBarHeight();

                mFirstChildView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with fresh distance totals and records where the pointer is.
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                //获取纵坐标
                mSpecialChildView.getLocationOnScreen(mSpecialLocation);
                // Both sides are screen coordinates, so any touch above the special child's
                // bottom, the first panel included, counts as special.
                if (ev.getRawY() < (mSpecialLocation[1] + mSpecialChildView.getHeight())) {
                    isNeedScrollSpecial = true;
                } else {
                    isNeedScrollSpecial = false;
                }
                if (mListener != null) {
                    mListener.onScrollBegin();
                }
                LoggerManager.d(TAG, "onInterceptTouchEvent ACTION_DOWN ev.getRawY() = " + ev.getRawY() + ";mSecondLocation[1] = " + mSecondChildView.getHeight());
                break;
            case MotionEvent.ACTION_MOVE:

                final float curX = ev.getX();
                final float curY = ev.getY();
                // The totals grow with every step regardless of direction, so back-and-forth
                // motion keeps adding to them.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                float direct = curY - yLast;
                xLast = curX;
                yLast = curY;
                boolean intercept = false;
                // A drag counts as vertical when its total vertical travel beats the horizontal,
                // reaches touch slop, and no animation is running.
                if (xDistance < yDistance && yDistance >= scaledTouchSlop && !isAnimation) {
                    intercept = true;
                }
                if ((intercept && isNeedScroll) || (intercept && isNeedScrollSpecial)) {
                    result = true;
                }
                // downward drag while scrolling is allowed is left to the nested child
                if (intercept && isNeedScroll && direct > 0) {
                    result = false;
                }
                Log.e("HomeScrollDebug", "xDistance ：" + xDistance + "---yDistance:" + yDistance +
                        "; distanceCondition=" + intercept + "; ret=" + result +
                        "; isNeedScroll=" + isNeedScroll + "; direct=" + direct);

                // MOVE returns directly, so super.onInterceptTouchEvent sees only the other
                // actions.
                return result;
        }
        return super.onInterceptTouchEvent(ev);

    }

    /**
     * 平滑打开
     */
    public void openView() {
        scrollToAnimation(0, 0);
    }

    /**
     * onScrollBegin fires on each intercepted ACTION_DOWN, onScrollEnd on each handled lift,
     * onScrollChange only while below the limit, and onStatusChanged at each animation end.
     */
    public interface StatusChangeListener {
        void onScrollEnd();

        void onScrollBegin();

        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onStatusChanged(int status);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are accepted, and only while not closed, so once closed the
        // nested child scrolls on its own.
        boolean dispatch = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        return dispatch && isNeedScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // During an animation a lift is neither snapped nor reported through onScrollEnd.
                if (isAnimation) return false;
                int scrollY = getScrollY();
                // With a limit of 768, the threshold is 256 (integer division): scrollY 255
                // animates open and 256 animates closed.
                if (scrollY < (mMaxScrollDistance / 3)) {
                    scrollToAnimation(0, 0);
                } else {
                    scrollToAnimation(0, mMaxScrollDistance);
                }

                if (mListener != null) {
                    mListener.onScrollEnd();
                }
                LoggerManager.d(TAG, "onInterceptTouchEvent ACTION_UP");
                // Returning true keeps UP and CANCEL from super.onTouchEvent, so
                // NestedScrollView's own release handling, including flinging, does not run.
                return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * A single listener is kept; null is allowed because every call site checks it.
     */
    public void setStatusListener(StatusChangeListener mListener) {
        this.mListener = mListener;
    }
}
