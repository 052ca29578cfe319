// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): a date/time picker with a
// cancel and a confirm button above one wheel for each shown field (year, month, day, hours, minutes, seconds).
// Each wheel offers only the values within the picker's date range, given the fields above it (the days follow
// the year and month). Confirm tells the OnTimeSelectListener the picked date and closes the picker; cancel just
// closes it.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar start;
    private final Calendar end;
    /** The picked value of each field (month from 0, as in Calendar). */
    private final int[] value = new int[FIELDS.length];
    /** The value of each field at its wheel's first item. */
    private final int[] firstValue = new int[FIELDS.length];
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : dateOf(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : dateOf(2100, 11, 31, 23, 59, 59);
        Calendar first = options.date != null ? options.date : Calendar.getInstance();
        if (first.before(start)) {
            first = start;
        } else if (first.after(end)) {
            first = end;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            value[i] = first.get(FIELDS[i]);
        }
        contentContainer.addView(buttonRow());
        contentContainer.addView(wheelRow());
        refresh(0);
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private LinearLayout buttonRow() {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.rgb(245, 245, 245));
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(options.textContentConfirm, options.textColorConfirm);
        confirm.setOnClickListener(v -> {
            if (options.timeSelectListener != null) {
                // The View is always null here, while Android-PickerView passes the clicked
                // confirm view.
                options.timeSelectListener.onTimeSelect(dateOf(value[0], value[1], value[2], value[3], value[4],
                        value[5]).getTime(), null);
            }
            dismiss();
        });
        row.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        row.addView(new TextView(context), new LinearLayout.LayoutParams(0, dp(44), 1f));
        row.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        return row;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private LinearLayout wheelRow() {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, dp(8), 0, dp(8));
        for (int i = 0; i < FIELDS.length; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setAlphaGradient(options.isAlphaGradient);
            final int field = i;
            wheel.setOnItemSelectedListener(index -> {
                value[field] = firstValue[field] + index;
                refresh(field + 1);
            });
            wheels[i] = wheel;
            if (options.type == null || i >= options.type.length || options.type[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        return row;
    }

    /**
     * Fills the wheels from field "from" on: each one offers the values from the range's start (when the fields
     * above equal the start's) or the field's lowest value, up to the range's end or the field's highest value
     * (the days of the picked month); a picked value outside that is moved into it.
     */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= value[j] == start.get(FIELDS[j]);
                atEnd &= value[j] == end.get(FIELDS[j]);
            }
            int min = atStart ? start.get(FIELDS[i]) : (FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0);
            int max = atEnd ? end.get(FIELDS[i]) : highest(i);
            max = Math.min(max, highest(i));
            value[i] = Math.max(min, Math.min(max, value[i]));
            firstValue[i] = min;
            List<String> items = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                items.add((FIELDS[i] == Calendar.MONTH ? v + 1 : v) + LABELS[i]);
            }
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(value[i] - min);
        }
    }

    /** The highest value of field i given the fields above it. */
    private int highest(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return end.get(Calendar.YEAR);
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                return dateOf(value[0], value[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }
}
