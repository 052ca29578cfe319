/*
 * Lets the user choose a tracking date range and shows it in dateTextView as "MM月dd日-MM月dd日".
 * Tapping one of four preset buttons goes through selectCycle to genNextCalendar, which builds a
 * range of 7, 14, 21 or 28 days starting today. Tapping the calendar icon opens a lazily built
 * DayRangeSelectDialog, whose commit reaches onDateRangeSelected; only spans of 7 to 28 days are
 * kept there. Both paths write the shared fields currentDay and nextCalendar, so whichever ran
 * last defines the range. Binding starts with a 7-day range, which matches the initial
 * currentCycleIndex of 0.
 */
package ai.syrezo.duling.module.track.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.SkinTrackItemEntity;
import ai.syrezo.duling.module.common.DayRangeSelectDialog;
import ai.syrezo.duling.util.PubFuncUtil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.aries.library.fast.util.ZMStatManager;
import com.haibin.calendarview.Calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪皮肤内容, 创建新的跟踪任务
 * 视图: layout_start_new_track_header
 */
public class StartNewTrackHeaderView extends LinearLayout {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000.
     */
    private static final long ONE_DAY = 86400000L;

    public interface Listener {
        void onClickCalendar();
    }

    // 天数选择弹窗
    DayRangeSelectDialog     daySelectDialog;
    /**
     * Range start as a calendarview Calendar with a 1-based month.
     */
    public Calendar          currentDay;
    /**
     * Range end; the range includes this day.
     */
    public Calendar          nextCalendar;

    /**
     * Preset buttons; in selectCycle, positions 0 to 3 map to 7, 14, 21 and 28 days.
     */
    private List<View>       cycleList;
    /**
     * Index of the highlighted preset; 0 (7 days) until a preset is tapped.
     */
    private int              currentCycleIndex = 0;

    TextView                 dateTextView;

    public StartNewTrackHeaderView(Context context) {
        this(context, null);
    }

    public StartNewTrackHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartNewTrackHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_start_new_track_header, this);
        bindViews(rootView);
    }

    /**
     * Sets currentDay to today and nextCalendar to today plus (cycleCount − 1) days, then returns
     * the display text. On 1 March with cycleCount 7, the end is 7 March: seven days counted
     * inclusively. It overwrites both fields, so choosing a preset replaces a range picked in the
     * dialog.
     */
    public String genNextCalendar(int cycleCount) {
        // 计算新的跟踪周期
        java.util.Calendar calendar = java.util.Calendar.getInstance();

        currentDay = new Calendar();
        currentDay.setYear(calendar.get(java.util.Calendar.YEAR));
        // java.util.Calendar months run 0 to 11, while the calendarview Calendar expects 1 to 12.
        currentDay.setMonth(calendar.get(java.util.Calendar.MONTH) + 1);
        currentDay.setDay(calendar.get(java.util.Calendar.DATE));

        // This aliases the same instance; mutating it is fine because the start fields have
        // already been read.
        java.util.Calendar nextCalendar = calendar;
        // The int factor is multiplied by the long ONE_DAY, so the product is computed in long
        // arithmetic.
        long nextTimeMillis = nextCalendar.getTimeInMillis() + (cycleCount - 1) * ONE_DAY;
        nextCalendar.setTimeInMillis(nextTimeMillis);

        this.nextCalendar = new Calendar();
        this.nextCalendar.setYear(nextCalendar.get(java.util.Calendar.YEAR));
        this.nextCalendar.setMonth(nextCalendar.get(java.util.Calendar.MONTH) + 1);
        this.nextCalendar.setDay(nextCalendar.get(java.util.Calendar.DATE));

        // Month and day are zero-padded, for example "03月01日-03月07日".
        String daySelectText = String.format("%02d月%02d日-%02d月%02d日",
                currentDay.getMonth(),
                currentDay.getDay(),
                this.nextCalendar.getMonth(),
                this.nextCalendar.getDay());

        return daySelectText;
    }

    /**
     * Builds the dialog on first use and caches it; onDateRangeSelected clears the cache, so the
     * next open creates a fresh dialog.
     */
    DayRangeSelectDialog getDaySelectDialog() {
        if (daySelectDialog == null) {
            DayRangeSelectDialog.Listener listener = new DayRangeSelectDialog.Listener() {
                @Override
                public void onCommit(Calendar start, Calendar end) {
                    onDateRangeSelected(start, end);
                }

                @Override
                public void onClose() {
                }
            };

            // Committing the dialog feeds onDateRangeSelected; closing it leaves the range
            // unchanged.
            daySelectDialog = new DayRangeSelectDialog.MyDialogBuilder(getContext())
                    .setListener(listener)
                    .create();
        }

        return daySelectDialog;
    }

    public String getString(@StringRes int resId) {
        return this.getResources().getString(resId);
    }

    void bindViews(View view) {
        if (view == null) {
            return;
        }
        dateTextView = (TextView) view.findViewById(R.id.tv_selected_cycle_day);
        if (dateTextView != null) {
            // The initial display is a 7-day range from today.
            dateTextView.setText(genNextCalendar(7));
        }
        cycleList = new ArrayList<>();
        cycleList.add(view.findViewById(R.id.tv_tack_cycle_1));
        cycleList.add(view.findViewById(R.id.tv_tack_cycle_2));
        cycleList.add(view.findViewById(R.id.tv_tack_cycle_3));
        cycleList.add(view.findViewById(R.id.tv_tack_cycle_4));
        for (int i = 0; i < cycleList.size(); i++){
            // The lambda needs an effectively final copy of the loop index.
            int curIndex = i;
            cycleList.get(i).setOnClickListener(v -> {
                selectCycle(curIndex);
            });
        }
        // This lookup is not null-checked, so the layout must contain iv_track_canlender.
        view.findViewById(R.id.iv_track_canlender).setOnClickListener(v -> {
            // 埋点: 点击 选择跟踪日期
            ZMStatManager.getInstance().set_kEventId_trace_new_calendar_click();
            getDaySelectDialog().show();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Highlights the tapped preset, resets the other three, maps the index to a day count, logs
     * the matching event and redisplays the range.
     */
    void selectCycle(int cycleIndex){
        // 埋点: 点击 开始跟踪时间点选择
        ZMStatManager.getInstance().set_kEventId_trace_new_dates_click();
        for (int i = 0; i < cycleList.size(); i++){
            // Each preset view is cast to TextView, so the layout must use TextViews for these
            // ids.
            TextView cycleTv = (TextView) cycleList.get(i);
            if (i == cycleIndex){
                // currentCycleIndex changes only when cycleIndex matches a position. For an
                // out-of-range index, every button is drawn unselected and the previous index sets
                // the span.
                currentCycleIndex = cycleIndex;
                cycleTv.setBackgroundResource(R.drawable.bg_button_text_8);
                cycleTv.setTextColor(Color.WHITE);
            } else {
                cycleTv.setBackgroundResource(R.drawable.bg_button_text_8_1);
                cycleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorZmText1));
            }
        }
        // 计算跟踪天数
        int cycleCount = 7;
        // Indexes 1, 2 and 3 give 14, 21 and 28 days; any other value keeps the 7-day default.
        if (currentCycleIndex == 1) {
            cycleCount = 14;
            // 埋点: 选择14天点击
            ZMStatManager.getInstance().set_kEventId_trace_new_14d_click();
        } else if (currentCycleIndex == 2) {
            cycleCount = 21;
            // 埋点: 选择21天点击
            ZMStatManager.getInstance().set_kEventId_trace_new_21d_click();
        } else if (currentCycleIndex == 3) {
            cycleCount = 28;
            // 埋点: 选择28天点击
            ZMStatManager.getInstance().set_kEventId_trace_new_28d_click();
        } else {
            // 埋点: 选择7天点击
            ZMStatManager.getInstance().set_kEventId_trace_new_7d_click();
        }
        if (dateTextView != null) {
            dateTextView.setText(genNextCalendar(cycleCount));
        }
    }

    /**
     * Uses PubFuncUtil.calcDays(end, start) as the span. Inside [7, 28], the dialog's start and
     * end replace the stored range and the text is refreshed; outside it, the range and text stay
     * as they were.
     */
    void onDateRangeSelected(Calendar start, Calendar end) {
        int days = PubFuncUtil.calcDays(end, start);
        if (days < 7 || days > 28) {
            // 要求跟踪天数限制在[7, 28]内
        } else {
            currentDay = start;
            nextCalendar = end;

            if (dateTextView != null) {
                String daySelectText = String.format("%02d月%02d日-%02d月%02d日", currentDay.getMonth(), currentDay.getDay(), nextCalendar.getMonth(), nextCalendar.getDay());
                dateTextView.setText(daySelectText);
            }
        }

        // Runs in both branches, so the cached dialog is dropped after every commit.
        daySelectDialog = null;
    }

    public void refreshTrackHeader(SkinTrackItemEntity trackItemEntity) {

    }

    public void setListener(Listener listener) {

    }
}
