// Stand-in for CalendarView (not served): one day of the calendar (month from 1), and whether it is today and in the shown month.
package com.haibin.calendarview;

/**
 * getWeek counts 1 (Sunday) to 7 (Saturday) here, while the library's Calendar counts 0 (Sunday)
 * to 6 (Saturday).
 */
public class Calendar {
    private final int year, month, day;
    private boolean currentMonth;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static Calendar of(java.util.Calendar c) {
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    /** 1 (Sunday) to 7 (Saturday). */
    public int getWeek() { return toJava().get(java.util.Calendar.DAY_OF_WEEK); }

    public boolean isCurrentDay() {
        return equals(of(java.util.Calendar.getInstance()));
    }

    public boolean isCurrentMonth() { return currentMonth; }
    void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
