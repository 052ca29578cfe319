package ai.syrezo.duling.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * Scroll container that takes no part in nested scrolling: it neither accepts the nested scrolls
 * of its children (a RecyclerView inside scrolls on its own) nor passes its own scrolling to a
 * parent. It scrolls only by its own drags and flings, and never farther than the keep distance
 * set through setKeepDistanceVertical (for example the height of a header above the list);
 * 0, the default, means no limit. At that limit it leaves drags to its children, and takes
 * a drag down back only once the child under the finger is at its own top.
 */
public class NoNestedScrollView extends NestedScrollView {

    private int keepDistanceVertical;
    private float downY;

    public NoNestedScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public NoNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Disabling this means its own scrolling is never dispatched to a parent.
        setNestedScrollingEnabled(false);
    }

    /**
     * Sets the farthest this view scrolls by itself, in pixels, and moves back to it at once if
     * it is already past it.
     */
    public void setKeepDistanceVertical(int keepDistanceVertical) {
        // A negative value becomes 0, which means no limit.
        this.keepDistanceVertical = Math.max(0, keepDistanceVertical);
        if (this.keepDistanceVertical > 0 && getScrollY() > this.keepDistanceVertical) {
            scrollTo(getScrollX(), this.keepDistanceVertical);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Refusing every nested scroll leaves a child such as a RecyclerView to use its drags
        // alone.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // At the limit a drag up cannot move this view, and a drag down goes to the child under
        // the finger until that child is back at its own top.
        if (keepDistanceVertical > 0 && getScrollY() >= keepDistanceVertical) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // downY is recorded only while at the limit. A down below the limit is handled
                    // by NestedScrollView alone.
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move at or above the down point counts as a drag up. It is also not
                    // intercepted while any child under the finger can still scroll up.
                    if (ev.getY() <= downY || canChildScrollUpAt(this, ev.getX(), ev.getY())) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        // Below the limit, or on a drag down once the children are at their tops, NestedScrollView
        // decides as usual.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Whether a visible descendant of group under the point (in group's coordinates) can still
     * scroll towards its top.
     */
    private static boolean canChildScrollUpAt(ViewGroup group, float x, float y) {
        // Children are checked from the last drawn, which is topmost, first.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            // Adding the group's scroll offset converts the point into the child's coordinates
            // before the hit test.
            float childX = x + group.getScrollX() - child.getLeft();
            float childY = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() != View.VISIBLE || childX < 0 || childY < 0
                    || childX >= child.getWidth() || childY >= child.getHeight()) {
                continue;
            }
            // A child that cannot scroll up may still contain one that can, so the search goes
            // down into it.
            if (child.canScrollVertically(-1)
                    || (child instanceof ViewGroup && canChildScrollUpAt((ViewGroup) child, childX, childY))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // This is where programmatic scrolls such as smoothScrollTo land, so they also stop at the
        // limit.
        super.scrollTo(x, clampScrollY(y));
    }

    /**
     * Drags and flings move the view through here (not through scrollTo).
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The clamped value is passed on so a fling cannot overshoot the limit.
        super.onOverScrolled(scrollX, clampScrollY(scrollY), clampedX, clampedY);
    }

    private int clampScrollY(int y) {
        // Only the upper end is limited. For example, with a limit of 300, 420 becomes 300 and 120
        // stays 120.
        return keepDistanceVertical > 0 && y > keepDistanceVertical ? keepDistanceVertical : y;
    }
}
