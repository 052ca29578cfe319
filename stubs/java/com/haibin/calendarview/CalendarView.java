// Stand-in for CalendarView (com.haibin.calendarview, not served by a registry): a View showing one
// month (a week bar and six rows of days, Sunday first) with today and the selection marked.
// Today comes from java.util.Calendar. A tap selects a day and calls the select listeners; a
// horizontal fling or scrollToNext moves to another month. setRange limits what can be selected
// and shown. Setting an OnCalendarRangeSelectListener switches the view to range selection: the
// first tap picks the start, the next tap on or after it the end.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one month itself as a plain View, with a week bar of fixed labels starting on Sunday, and
 * moves between months on a fling or on scrollToNext without paging or animation; the library's
 * CalendarView is instead a FrameLayout that pages between month views, so this stub does not
 * reproduce its layout, scrolling or custom month drawing.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        /** A tap on a day outside the range set by setRange. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected, by a tap (isClick) or by scrollToCalendar / scrollToCurrent. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        /** True keeps the day from being selected; a tap on it goes to onCalendarInterceptClick. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        /** A tap on a day outside the range set by setRange. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** Part of the listener contract; this view sets no length limits on a range, so it is not called. */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        /** The start (isEnd false) or the end (isEnd true) of a range was picked. */
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int ACCENT = Color.parseColor("#FE5478");

    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;
    private OnMonthChangeListener mMonthListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnCalendarRangeSelectListener mRangeListener;

    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    private Calendar mMin;
    private Calendar mMax;

    private final float mDensity;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mShownYear = getCurYear();
        mShownMonth = getCurMonth();
        mSelected = make(getCurYear(), getCurMonth(), getCurDay());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    onDayTapped(day);
                }
                performClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                moveMonths(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    // ---- today ----

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    // ---- listeners ----

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
        invalidate();
    }

    /** Switches to range selection (null switches back to single days). */
    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
        invalidate();
    }

    // ---- range, selection and shown month ----

    /** Only days from the first date to the second (both included) can be selected or shown. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = make(minYear, minMonth, minDay);
        mMax = make(maxYear, maxMonth, maxDay);
        int shown = mShownYear * 12 + mShownMonth - 1;
        if (shown < mMin.getYear() * 12 + mMin.getMonth() - 1) {
            showMonth(mMin.getYear(), mMin.getMonth());
        } else if (shown > mMax.getYear() * 12 + mMax.getMonth() - 1) {
            showMonth(mMax.getYear(), mMax.getMonth());
        }
        invalidate();
    }

    /** In range selection: makes this day the start of a new range (no listener is called). */
    public void setSelectStartCalendar(int year, int month, int day) {
        Calendar start = make(year, month, day);
        if (!inRange(start)) {
            return;
        }
        mRangeStart = start;
        mRangeEnd = null;
        invalidate();
    }

    /** Shows the month of this day and, in single selection, selects it (onCalendarSelect, not a click). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = make(year, month, day);
        if (!inRange(target)) {
            return;
        }
        showMonth(year, month);
        if (mRangeListener == null) {
            mSelected = target;
            invalidate();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(target, false);
            }
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    /** Shows the next month unless it lies after the range. */
    public void scrollToNext() {
        moveMonths(1);
    }

    private void moveMonths(int delta) {
        int index = mShownYear * 12 + mShownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (mMax != null && index > mMax.getYear() * 12 + mMax.getMonth() - 1) {
            return;
        }
        if (mMin != null && index < mMin.getYear() * 12 + mMin.getMonth() - 1) {
            return;
        }
        showMonth(year, month);
    }

    private void showMonth(int year, int month) {
        if (year == mShownYear && month == mShownMonth) {
            return;
        }
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        invalidate();
        if (yearChanged && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(year, month);
        }
    }

    private void onDayTapped(Calendar day) {
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(day)) {
            mInterceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (!inRange(day)) {
            if (mRangeListener != null) {
                mRangeListener.onCalendarSelectOutOfRange(day);
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (mRangeListener != null) {
            if (mRangeStart == null || mRangeEnd != null || day.compareTo(mRangeStart) < 0) {
                mRangeStart = day;
                mRangeEnd = null;
                invalidate();
                mRangeListener.onCalendarRangeSelect(day, false);
            } else {
                mRangeEnd = day;
                invalidate();
                mRangeListener.onCalendarRangeSelect(day, true);
            }
        } else {
            mSelected = day;
            invalidate();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(day, true);
            }
        }
    }

    private boolean inRange(Calendar day) {
        return (mMin == null || day.compareTo(mMin) >= 0) && (mMax == null || day.compareTo(mMax) <= 0);
    }

    private static Calendar make(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    // ---- layout and drawing ----

    private float weekBarHeight() {
        return 32f * mDensity;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom() - weekBarHeight()) / ROWS;
    }

    private float columnWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    /** Column of the 1st of the shown month (0 = Sunday). */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private Calendar dayAt(float x, float y) {
        float top = getPaddingTop() + weekBarHeight();
        if (y < top || x < getPaddingLeft()) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / columnWidth());
        int row = (int) ((y - top) / rowHeight());
        if (column > 6 || row >= ROWS) {
            return null;
        }
        int day = row * 7 + column - firstColumn() + 1;
        return day < 1 || day > daysInShownMonth() ? null : make(mShownYear, mShownMonth, day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * 48 * mDensity) : MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (weekBarHeight() + ROWS * 48 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = columnWidth();
        float rowHeight = rowHeight();
        float left = getPaddingLeft();
        float top = getPaddingTop();

        mTextPaint.setTextSize(12f * mDensity);
        mTextPaint.setColor(Color.rgb(153, 153, 153));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], left + cellWidth * (i + 0.5f),
                    top + weekBarHeight() / 2 + mTextPaint.getTextSize() / 3, mTextPaint);
        }

        Calendar today = make(getCurYear(), getCurMonth(), getCurDay());
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        int first = firstColumn();
        int days = daysInShownMonth();
        mTextPaint.setTextSize(15f * mDensity);
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = left + cellWidth * (cell % 7 + 0.5f);
            float cy = top + weekBarHeight() + rowHeight * (cell / 7 + 0.5f);
            Calendar date = make(mShownYear, mShownMonth, day);
            boolean selectable = inRange(date)
                    && (mInterceptListener == null || !mInterceptListener.onCalendarIntercept(date));
            boolean marked;
            if (mRangeListener != null) {
                boolean isStart = mRangeStart != null && date.compareTo(mRangeStart) == 0;
                boolean isEnd = mRangeEnd != null && date.compareTo(mRangeEnd) == 0;
                boolean inside = mRangeStart != null && mRangeEnd != null
                        && date.compareTo(mRangeStart) > 0 && date.compareTo(mRangeEnd) < 0;
                if (inside) {
                    mFillPaint.setColor(Color.argb(40, Color.red(ACCENT), Color.green(ACCENT), Color.blue(ACCENT)));
                    canvas.drawRect(cx - cellWidth / 2, cy - radius, cx + cellWidth / 2, cy + radius, mFillPaint);
                }
                marked = isStart || isEnd;
            } else {
                marked = mSelected != null && date.compareTo(mSelected) == 0;
            }
            if (marked) {
                mFillPaint.setColor(ACCENT);
                canvas.drawCircle(cx, cy, radius, mFillPaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (!selectable) {
                mTextPaint.setColor(Color.rgb(204, 204, 204));
            } else if (date.compareTo(today) == 0) {
                mTextPaint.setColor(ACCENT);
            } else {
                mTextPaint.setColor(Color.rgb(51, 51, 51));
            }
            canvas.drawText(String.valueOf(day), cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
