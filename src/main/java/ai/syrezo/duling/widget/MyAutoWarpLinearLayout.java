/*
 * onMeasure and onLayout walk the visible children with the same row-breaking rule, the first to
 * size the view and the second to place the children, so both must break rows at the same
 * children. Measuring works in the width left after padding, while layout starts x at the left
 * padding and compares against the right edge minus the right padding, which gives the same
 * breaks. GONE children take neither space nor a gap.
 */
package ai.syrezo.duling.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aries.library.fast.util.SizeUtil;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit, with
 * an 8dp gap between children and between rows (used for the skin status and tag choices).
 */
public class MyAutoWarpLinearLayout extends ViewGroup {

    /**
     * The gap is in pixels, converted once for each instance.
     */
    private final int gap = SizeUtil.dp2px(8);

    public MyAutoWarpLinearLayout(Context context) {
        this(context, null);
    }

    public MyAutoWarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits, so all of them go on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test stops a child wider than the row from leaving an empty row before it;
            // it gets a row to itself. Example: maxWidth 300, gap 24 and three children 120 wide:
            // x becomes 144 and then 288, and 288 + 120 > 300 puts the third child on a new row.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            // Subtracting the gap keeps the trailing gap of a row out of the content width.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is added without a gap below it.
        height += rowHeight;
        // An exact width is kept as given; otherwise the widest row plus padding is fitted to the
        // spec by resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as in onMeasure, with x shifted by the left padding; the breaks match as
            // long as the final width equals the measured one.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
