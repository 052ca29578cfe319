// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by a registry): the settings a picker
// builder collects for the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textColorCancel = Color.rgb(5, 122, 255);
    public int textColorConfirm = Color.rgb(5, 122, 255);
    /** Which of year, month, day, hours, minutes, seconds the picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Shown in a Dialog of its own, else over the activity's content. */
    public boolean isDialog;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isAlphaGradient;
    /** The date shown first (now when null). */
    public Calendar date;
    /** The earliest and latest dates that can be picked (null: 1900 and 2100). */
    public Calendar startDate;
    public Calendar endDate;
}
