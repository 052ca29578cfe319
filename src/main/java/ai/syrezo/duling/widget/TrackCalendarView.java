package ai.syrezo.duling.widget;

import ai.syrezo.duling.eventbus.SimpleWeekSelectEvent;

import android.content.Context;
import android.util.AttributeSet;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.greenrobot.eventbus.EventBus;

/**
 * The track home's calendar: each selected day also posts SimpleWeekSelectEvent with the x of the
 * centre of the day's column (Sunday first, as the calendar draws its days), for the arrow under it.
 */
public class TrackCalendarView extends CalendarView {

    public TrackCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        // Each callback forwards to listener, so a null listener throws on the first callback.
        super.setOnCalendarSelectListener(new OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                listener.onCalendarOutOfRange(calendar);
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                java.util.Calendar date = java.util.Calendar.getInstance();
                // clear() drops the current time and fields, so only the date set below decides
                // DAY_OF_WEEK.
                date.clear();
                // The library's months run 1 to 12; java.util.Calendar's run 0 to 11.
                date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. On a 700 px view without
                // padding, Tuesday (3) gives 100 × 2.5 = 250.
                int cx = (int) (getPaddingLeft() + columnWidth * (date.get(java.util.Calendar.DAY_OF_WEEK) - 0.5f));
                EventBus.getDefault().post(new SimpleWeekSelectEvent(cx));
                listener.onCalendarSelect(calendar, isClick);
            }
        });
    }
}
