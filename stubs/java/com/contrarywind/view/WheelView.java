// Stand-in for Android-PickerView's wheelview (com.contrarywind, not served by a registry): a vertical wheel of
// text items drawn on a Canvas. The current item sits in the middle between two lines, the others above and below
// it (fading out with the distance when the alpha gradient is on). Dragging turns the wheel, a tap on an item
// turns it there; on release it settles on the nearest item and tells the OnItemSelectedListener. A cyclic wheel
// goes round, a non-cyclic one stops at its first and last item.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int CENTER_COLOR = Color.rgb(42, 42, 42);
    private static final int OUTER_COLOR = Color.rgb(168, 168, 168);
    private static final int DIVIDER_COLOR = Color.rgb(213, 213, 213);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6f;
    private boolean alphaGradient;

    /** How far (in pixels) the wheel is turned past currentItem while the finger is down. */
    private float scrollOffset;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Shows the item without telling the listener (as when the wheel is set up). */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    /** The item in the middle, kept within the adapter's items. */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** How many items show at once (made odd, so that one sits in the middle). */
    public void setItemsVisibleCount(int count) {
        itemsVisible = Math.max(3, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    /** Item height as a multiple of the text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
    }

    /** Fades the items out towards the top and bottom edges. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        // The fractional position of the wheel: the item index that is in the middle right now.
        float position = getCurrentItem() + scrollOffset / itemHeight;
        int half = itemsVisible / 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int k = (int) Math.floor(position) - half - 1; k <= (int) Math.ceil(position) + half + 1; k++) {
            int index = k;
            if (cyclic) {
                index = ((k % count) + count) % count;
            } else if (k < 0 || k >= count) {
                continue;
            }
            float distance = k - position;
            float y = centerY + distance * itemHeight;
            textPaint.setColor(Math.abs(distance) < 0.5f ? CENTER_COLOR : OUTER_COLOR);
            if (alphaGradient) {
                float fade = 1f - Math.abs(distance) / (half + 1);
                textPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, fade))));
            }
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up brings later items into the middle.
                    scrollOffset += lastY - event.getY();
                    if (!cyclic) {
                        float itemHeight = itemHeight();
                        float min = -getCurrentItem() * itemHeight;
                        float max = (count() - 1 - getCurrentItem()) * itemHeight;
                        scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                    }
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap turns the wheel to the item under the finger.
                    scrollOffset = Math.round((event.getY() - getHeight() / 2f) / itemHeight()) * itemHeight();
                }
                settle();
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the wheel onto the nearest item and tells the listener which one it is. */
    private void settle() {
        int count = count();
        int target = getCurrentItem() + Math.round(scrollOffset / itemHeight());
        target = cyclic ? ((target % count) + count) % count : Math.max(0, Math.min(count - 1, target));
        scrollOffset = 0;
        currentItem = target;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(target);
        }
    }
}
