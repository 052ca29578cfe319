// Stand-in for CalendarView (com.haibin.calendarview, not served by a registry): one day as year,
// month (1-12) and day of month, ordered by date.
package com.haibin.calendarview;

public class Calendar implements Comparable<Calendar> {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Below 0 when this day is earlier than the other, 0 for the same day, above 0 when later. */
    @Override
    public int compareTo(Calendar other) {
        if (other == null) {
            return 1;
        }
        return Integer.compare(key(this), key(other));
    }

    static int key(Calendar c) {
        return c.year * 10000 + c.month * 100 + c.day;
    }
}
