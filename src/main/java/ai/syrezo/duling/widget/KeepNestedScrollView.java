/*
 * A NestedScrollView whose scroll position is clamped to 0..keepDistanceVertical, so a header of
 * that height collapses before a nested scrolling child moves. In onNestedPreScroll it takes the
 * child's upward scrolls while the header is not fully hidden, and its downward scrolls while the
 * child is at its top, by scrolling itself first. Its own scroll listener tracks isNeedScroll and
 * forwards each change to the listener that setOnScrollChangeListener stores.
 */
package ai.syrezo.duling.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class KeepNestedScrollView extends NestedScrollView {
    /**
     * Defaults to 0, so until it is set, scrollTo clamps every position to 0 and the view does not
     * scroll.
     */
    private int keepDistanceVertical;

    private boolean isNeedScroll = true;

    public KeepNestedScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public KeepNestedScrollView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public KeepNestedScrollView(@NonNull Context context,
                                @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    NestedScrollView.OnScrollChangeListener scrollChangeListener;

    private int scaledTouchSlop;
    private float xDistance, yDistance, xLast, yLast;

    private void init() {
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        super.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= keepDistanceVertical) {
                    //禁用自动滑动
                    isNeedScroll = false;
                } else {
                    isNeedScroll = true;
                }
                if (scrollChangeListener != null) {
                    scrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }

            }
        });
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Hiding: the content moves up (dy > 0) before the limit is reached; showing: it moves
        // down while partly collapsed and the child cannot scroll further up.
        final boolean hiding = dy > 0 && getScrollY() < keepDistanceVertical;
        final boolean showing = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);

        // How far scrolling by dy would pass the limit, floored at 0, e.g. limit 300, scrollY 100
        // and dy 80 give tY -120 and t 0, so consumed[1] becomes 80.
        final int tY = getScrollY() + dy - keepDistanceVertical;
        final int t = tY < 0 ? 0 : tY;
        Log.i("SkinReport.scroll", "onNestedPreScroll dy = " + dy + "; consumed0 = " + consumed[0] + "; consumed1 = " + consumed[1] + "; getScrollY() = " + getScrollY() + "; deltaY = " + t);
        if (hiding || showing) {
            // scrollBy: Push the scroll by some number of pixels in the y axis
            scrollBy(0, dy);
            consumed[1] = t > 0 ? t : dy;  //consume:消费  consumed y轴方向上消费了多少dy =  consumed[1]
        }
    }

    public void setKeepDistanceVertical(int keepDistanceVertical) {
        this.keepDistanceVertical = keepDistanceVertical;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        // Any vertical nested scroll is accepted, whatever isNeedScroll is.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        // E.g. with a limit of 300, y 420 becomes 300 and y -10 becomes 0.
        int newY = y;
        if (y < 0) {
            newY = 0;
        } else if (y > keepDistanceVertical) {
            newY = keepDistanceVertical;
        }
        Log.i("SkinReport.scroll", "scrollTo y = " + newY + "; oldY = " + y + "; getScrollY = " + getScrollY());
        super.scrollTo(x, newY);
    }

    @Override
    public void setOnScrollChangeListener(@Nullable OnScrollChangeListener l) {
        scrollChangeListener = l;
    }
}
