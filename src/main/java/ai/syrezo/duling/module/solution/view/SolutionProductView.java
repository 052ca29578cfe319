package ai.syrezo.duling.module.solution.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pager of the product groups on the solution page. Its one child is a horizontal row of pages,
 * each as wide as this view; one page shows at a time. gotoPage moves to a page (a tab was
 * tapped); a swipe moves to the next or previous page and tells the listener, so the tab bar can
 * follow. When the number of pages changes, the listener hears how many there are.
 */
public class SolutionProductView extends FrameLayout {

    public interface TouchChangeItemListener {
        void initImagesListFinish(int listSize);

        void onTouchChangeItem(int lastIndex, int selectIndex);
    }

    private static final int SCROLL_DURATION_MS = 250;

    private TouchChangeItemListener listener;
    private int currentPage = 0;
    /**
     * Starts at -1 so the first layout always reports, even 0 pages.
     */
    private int reportedPageCount = -1;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SolutionProductView(@NonNull Context context) {
        this(context, null);
    }

    public SolutionProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setTouchChangeListener(TouchChangeItemListener listener) {
        this.listener = listener;
    }

    /** Shows the page (clamped to the pages there are); the listener is not told. */
    public void gotoPage(int page) {
        currentPage = clampPage(page);
        scrollToPage(true);
    }

    private int getPageCount() {
        View row = getChildCount() > 0 ? getChildAt(0) : null;
        return row instanceof ViewGroup ? ((ViewGroup) row).getChildCount() : 0;
    }

    private int clampPage(int page) {
        // With 4 pages, 9 becomes 3; with no pages max(0, -1) gives 0.
        return Math.max(0, Math.min(page, getPageCount() - 1));
    }

    private void scrollToPage(boolean animate) {
        int target = currentPage * getWidth();
        // Before the first layout the width is 0; onLayout places the row again without animation.
        if (animate && isLaidOut()) {
            ObjectAnimator.ofInt(this, "scrollX", getScrollX(), target).setDuration(SCROLL_DURATION_MS).start();
        } else {
            scrollTo(target, 0);
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // The row of pages is wider than this view: it gets the width it asks for.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getPageCount();
        // The listener hears only a change; one set after a layout hears the count when it next
        // changes.
        if (count != reportedPageCount) {
            reportedPageCount = count;
            if (listener != null) {
                listener.initImagesListFinish(count);
            }
        }
        // Pages may have been added or the width changed: stay on a page that exists.
        currentPage = clampPage(currentPage);
        // Jumps without animation so a resize does not leave the row between pages.
        scrollToPage(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move past the slop is a swipe of the pager; taps and
                // vertical moves stay with the pages and the list around.
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    // Once the swipe is taken, a parent such as a vertical scroller cannot take
                    // the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pages the touch is not handled and goes on to the views behind.
        if (getPageCount() == 0) {
            return false;
        }
        // One tracker per gesture, released on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With 3 pages 1080 px wide the scroll stays within 0 to 2160.
                int maxScroll = (getPageCount() - 1) * getWidth();
                int x = downScrollX - (int) (event.getX() - downX);
                scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives pixels per second, the unit of minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                float moved = event.getX() - downX;
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                int last = currentPage;
                // Half a page, or a fling, moves one page in that direction.
                if (moved < -getWidth() / 2f || velocity < -minFlingVelocity) {
                    currentPage = clampPage(currentPage + 1);
                } else if (moved > getWidth() / 2f || velocity > minFlingVelocity) {
                    currentPage = clampPage(currentPage - 1);
                }
                scrollToPage(true);
                // gotoPage and onLayout do not notify; only a swipe that changes page does.
                if (listener != null && last != currentPage) {
                    listener.onTouchChangeItem(last, currentPage);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // Taken at the press, so a drag continues from where an animation was when touched.
        downScrollX = getScrollX();
        dragging = false;
    }
}
