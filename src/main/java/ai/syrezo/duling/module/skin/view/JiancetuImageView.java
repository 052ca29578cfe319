package ai.syrezo.duling.module.skin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Horizontal pager of the detection images. Its one child is the image list (one screen-wide page
 * per image), laid out at its full width and scrolled page by page: by code with gotoPage, or by a
 * swipe, which is reported to the listener.
 */
public class JiancetuImageView extends FrameLayout {

    public interface TouchChangeItemListener {
        /**
         * The image list has been laid out with a new set of pages; currentPage is the page shown.
         */
        void initImagesListFinish(int currentPage);

        /**
         * A swipe moved the pager from one page to another.
         */
        void onTouchChangeItem(int oldItemIndex, int newItemIndex);
    }

    private final OverScroller scroller;
    private final int touchSlop;
    private TouchChangeItemListener listener;
    private int currentPage;
    /** Page count last reported by initImagesListFinish; -1 reports the next layout. */
    private int reportedPageCount = -1;
    private float downX;
    private int downScrollX;
    private boolean dragging;

    public JiancetuImageView(Context context) {
        this(context, null);
    }

    public JiancetuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchChangeListener(TouchChangeItemListener listener) {
        this.listener = listener;
        // The pages are reported once the next layout has put them in place.
        reportedPageCount = -1;
        requestLayout();
    }

    /**
     * Shows the page at once; an index outside the list is clamped to the first or last page.
     */
    public void gotoPage(int page) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // With 5 pages, gotoPage(7) shows page 4 and gotoPage(-1) page 0; the listener is not
        // told.
        currentPage = Math.max(0, Math.min(page, count - 1));
        // Stops a running spring-back, which would otherwise pull the view away from the new page.
        scroller.forceFinished(true);
        scrollTo(currentPage * getPageWidth(), 0);
    }

    private int getPageCount() {
        View list = getChildCount() > 0 ? getChildAt(0) : null;
        return list instanceof ViewGroup ? ((ViewGroup) list).getChildCount() : 0;
    }

    private int getPageWidth() {
        if (getPageCount() > 0) {
            // The first image's width is taken for every page; before the images are laid out it
            // falls back to this view's width.
            int width = ((ViewGroup) getChildAt(0)).getChildAt(0).getWidth();
            if (width > 0) {
                return width;
            }
        }
        return getWidth();
    }

    /**
     * The image list may be wider than this view, so it is measured without a width limit.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-aligns to the current page after a layout, but not mid-drag or mid-animation, so a
        // touch is not yanked.
        if (!dragging && scroller.isFinished()) {
            scrollTo(currentPage * getPageWidth(), 0);
        }
        int count = getPageCount();
        // Reported once per page count; an empty list is never reported.
        if (listener != null && count > 0 && count != reportedPageCount) {
            reportedPageCount = count;
            listener.initImagesListFinish(currentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Down is not taken, so a tap still reaches the children; only the start point is
            // recorded.
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal drag is taken from the children; taps still reach them.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured from the down point, not the last move, so the list follows the finger.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Taking the down keeps the rest of the gesture here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // With 3 pages 1080 px wide the scroll stays within 0 to 2160.
                    int maxScroll = Math.max(0, (getPageCount() - 1) * getPageWidth());
                    scrollTo(Math.max(0, Math.min(maxScroll, (int) (downScrollX - dx))), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap that never passed the slop just ends, without moving a page.
                if (dragging) {
                    dragging = false;
                    endDrag(dx);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        scroller.forceFinished(true);
        downScrollX = getScrollX();
        dragging = false;
    }

    /**
     * A drag of more than a fifth of a page turns to the next or previous page; a shorter one
     * springs back to the page it started on.
     */
    private void endDrag(float dx) {
        int pageWidth = getPageWidth();
        int target = currentPage;
        // With a 1080 px page the threshold is 216 px: a drag of -300 turns to the next page, -100
        // springs back.
        if (dx < -pageWidth / 5f) {
            target++;
        } else if (dx > pageWidth / 5f) {
            target--;
        }
        target = Math.max(0, Math.min(target, getPageCount() - 1));
        int old = currentPage;
        currentPage = target;
        // Animates over 250 ms from wherever the drag left off; computeScroll drives it.
        scroller.startScroll(getScrollX(), 0, target * pageWidth - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
        // Only a swipe that changes page is reported; a spring-back is not.
        if (old != target && listener != null) {
            listener.onTouchChangeItem(old, target);
        }
    }

    @Override
    public void computeScroll() {
        // Steps the animation each frame until the scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
