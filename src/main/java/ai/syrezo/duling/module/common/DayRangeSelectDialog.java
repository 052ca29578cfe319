/*
 * A bottom sheet, as wide as the screen and 44 dp shorter than it, for picking a span of days that
 * starts today. onCreate looks up the views, limits the calendar to the coming year, preselects
 * today as the start and fills the start, end and count labels. Each completed range selection
 * updates the end label and the day count, and month changes keep the two month titles current.
 * Commit accepts a span of 7 to 28 days, passes today and the chosen end to Listener.onCommit, and
 * dismisses. MyDialogBuilder supplies the content view and the listener, and its create method
 * returns the dialog.
 */
package ai.syrezo.duling.module.common;

import ai.syrezo.duling.R;
import ai.syrezo.duling.util.PubFuncUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.widget.BasisDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class DayRangeSelectDialog extends BasisDialog<DayRangeSelectDialog>
        implements CalendarView.OnCalendarInterceptListener,
        CalendarView.OnCalendarRangeSelectListener,
        CalendarView.OnMonthChangeListener {

    public static final String TAG = "DayRangeSelectDialog";

    public DayRangeSelectDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }


    CalendarView calendarView;

    TextView currMonthView;
    TextView nextMonthView;
    View nextMonthLayout;

    //开始
    TextView dayStartView;
    //To
    TextView dayEndView;
    //多少天
    TextView dayCountView;

    //提交
    TextView commitView;

    /**
     * Copied in from MyDialogBuilder during create. It may be null, and every call on it is
     * guarded.
     */
    Listener listener;

    /**
     * Today, with year, month and day only. It is rebuilt by getCurrentDay on create and on each
     * range end, and is sent as the start to onCommit.
     */
    public Calendar currentDay;
    /**
     * The chosen end day; null until a range end has been selected.
     */
    public Calendar nextCalendar;

    private void setListener(Listener listener) {
        this.listener = listener;
    }

    private int mYear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenHeight = SizeUtil.getScreenHeight();

        int dp44 = SizeUtil.dp2px(44);
        if (b != null && b.findViewById(R.id.lLayout_rootActionSheetDialog) != null) {
            f = b.findViewById(R.id.lLayout_rootActionSheetDialog);
        }

        // Lookups run after super.onCreate so the content view is in place. The layout must define
        // every id used here, since calendarView, nextMonthLayout, commitView and iv_close are
        // used below without a null check.
        currMonthView = b.findViewById(R.id.tv_curr_month);
        nextMonthView = b.findViewById(R.id.tv_next_month);
        nextMonthLayout = b.findViewById(R.id.ll_next_month);

        dayStartView = b.findViewById(R.id.tv_day_start);
        dayEndView = b.findViewById(R.id.tv_day_end);
        dayCountView = b.findViewById(R.id.tv_day_count);

        commitView = b.findViewById(R.id.tv_commit);

        calendarView = b.findViewById(R.id.cv_calendar);
        mYear = calendarView.getCurYear();
        calendarView.setOnCalendarRangeSelectListener(this);

        calendarView.setOnMonthChangeListener(this);

        calendarView.setOnCalendarInterceptListener(this);  //设置日期拦截事件

        //设置日期范围
        calendarView.setRange(calendarView.getCurYear(),
                calendarView.getCurMonth(),
                calendarView.getCurDay(),
                calendarView.getCurYear() + 1,
                calendarView.getCurMonth(),
                calendarView.getCurDay());

        // The range set above spans today to the same month and day one year later, so earlier
        // days cannot be picked. Today is then preselected as the range start.
        calendarView.setSelectStartCalendar(calendarView.getCurYear(),
                calendarView.getCurMonth(),
                calendarView.getCurDay());


        // Posted so the scroll happens after the calendar has been attached and laid out, which
        // has not yet happened inside onCreate.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.scrollToCurrent();
            }
        });

        // Initial labels: both month titles from today, the start as today, an empty end label and
        // a count of 0.
        updateMonthTitles(calendarView.getCurYear(), calendarView.getCurMonth());
        updateStartDay(calendarView.getCurMonth(), calendarView.getCurDay());

        if (dayEndView != null) {
            dayEndView.setText(String.format("结束日:"));
        }
        updateDayCount(0);

        // Fills currentDay so it is set even before any end day has been picked.
        getCurrentDay();

        b.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        // Runs on every dismissal, including after a commit. closeDialog already calls onClose
        // before dismissing, so the close icon leads to onClose being called twice.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (listener != null) {
                    listener.onClose();
                }
            }
        });


        // Only scrolls the calendar; the month titles follow through onMonthChange.
        nextMonthLayout.setOnClickListener(v -> {
            if (calendarView != null) {
                calendarView.scrollToNext();
            }
        });
        commitView.setOnClickListener(v -> {
            int delta = PubFuncUtil.calcDays(nextCalendar, currentDay);
            // Accepts 7 to 28 inclusive. A count of 6 or 29 shows a toast and leaves the dialog
            // open, while 7 or 28 goes on to the listener. The count comes from
            // PubFuncUtil.calcDays on the end and today, the same call that fills the count label.
            if (delta < 7) {
                ToastUtil.show(String.format("最少只能选 7 天"));
                return;
            }
            if (delta > 28) {
                ToastUtil.show(String.format("最多只能选 28 天"));
                return;
            }
            // onCommit runs before dismiss, and dismiss then also triggers onClose through the
            // dismiss listener.
            if (listener != null) {
                listener.onCommit(currentDay, nextCalendar);
            }
            dismiss();
        });
    }

    /**
     * Builds a new Calendar on each call and replaces the field, so references handed out earlier
     * keep their old object.
     */
    private Calendar getCurrentDay() {
        currentDay = new com.haibin.calendarview.Calendar();
        currentDay.setYear(calendarView.getCurYear());
        currentDay.setMonth(calendarView.getCurMonth());
        currentDay.setDay(calendarView.getCurDay());
        return currentDay;
    }


    void closeDialog() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    @Override
    public void onMonthChange(int year, int month) {
        updateMonthTitles(year, month);
    }

    /**
     * Returning false for every day means this interceptor blocks no date; the range set in
     * onCreate is the only limit.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        // Only the end of a range, flagged by isEnd, updates the labels; the first tap that starts
        // the range is ignored.
        if (isEnd && calendar != null) {
            // nextCalendar is stored only here. The count is measured from a freshly built today,
            // not from the start the user tapped.
            updateEndDay(calendar.getMonth(), calendar.getDay());
            nextCalendar = calendar;
            updateDayCount(PubFuncUtil.calcDays(calendar, getCurrentDay()));
        }
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    public interface Listener {
        void onClose();

        void onCommit(Calendar currentDay, Calendar nextCalendar);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    void updateStartDay(int month, int day) {
        if (dayStartView == null) {
            return;
        }
        // Zero-padded month and day: month 3, day 5 gives 03/05.
        dayStartView.setText(String.format("开始日: %02d/%02d", month, day));
    }


    void updateEndDay(int month, int day) {
        if (dayEndView == null) {
            return;
        }
        dayEndView.setText(String.format("结束日: %02d/%02d", month, day));
    }

    void updateDayCount(int cnt) {
        if (dayCountView != null) {
            dayCountView.setText(String.format("共%d天", cnt));
        }
    }

    /**
     * Only currMonthView is null-checked; nextMonthView is assumed present whenever the current
     * title exists.
     */
    void updateMonthTitles(int year, int month) {
        if (currMonthView == null) {
            return;
        }
        currMonthView.setText(String.format("%d年%02d月", year, month));

        // December wraps to January of the next year, so year Y, month 12 shows Y年12月 and then
        // Y+1年01月. The year increment changes only the local parameter.
        int nextMonth = month + 1;
        if (nextMonth > 12) {
            nextMonth = 1;
            year++;
        }
        nextMonthView.setText(String.format("%d年%02d月", year, nextMonth));
    }


    /**
     * Builds the content view and holds the listener until create hands it to the dialog.
     */
    static public class MyDialogBuilder extends BasisBuilder<MyDialogBuilder> {
        Listener listener;

        public MyDialogBuilder(Context context) {
            super(context);
            // This white background is replaced by a transparent one when createContentView runs.
            setBackgroundColor(Color.WHITE);
        }

        private View createContentView() {

            e = new LinearLayout(b);
            int screenHeight = SizeUtil.getScreenHeight();

            int dp44 = SizeUtil.dp2px(44);

            //设置内容区域
            e.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  //宽度
                    screenHeight - dp44));  //高度
            // The root and the inflated layout are both full width and as tall as the screen minus
            // 44 dp; for example, 2340 px minus 132 px at 3x density gives 2208 px.
            e.setOrientation(LinearLayout.VERTICAL);
            e.setId(R.id.lLayout_rootActionSheetDialog);

            LayoutInflater inflater = LayoutInflater.from(b);

            View contentView = inflater.inflate(R.layout.layout_day_range_select_dialog, null);

            //设置背景为透明
            setBackground(new ColorDrawable(Color.TRANSPARENT));
            d();

            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - dp44);

            e.addView(contentView, layoutParams);

            e.setPadding(0, 0, 0, 0);
            return e;
        }

        /**
         * setListener must be called before create, because the listener is copied into the dialog
         * here and later changes to the builder do not reach it.
         */
        public DayRangeSelectDialog create() {
            d = new DayRangeSelectDialog(b);

            int screenHeight = SizeUtil.getScreenHeight();

            int dp44 = SizeUtil.dp2px(44);

            ((DayRangeSelectDialog) d).setListener(listener);

            d.setContentView(createContentView());
            d.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Window height matches the content height and the dialog is pinned to the bottom,
            // leaving a 44 dp strip above it.
            d.setHeight(screenHeight - dp44);
            d.setGravity(Gravity.BOTTOM);
            d.create();
            return (DayRangeSelectDialog) d;
        }

        /**
         * Returns the builder for chaining.
         */
        public MyDialogBuilder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }
}
