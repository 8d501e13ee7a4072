// Stand-in for CalendarView (not served): weekday bar over a month view or, when shrunk, a week view (views named by the layout's month_view, week_view and week_bar_view); tapping a day selects it and turning months or weeks reports the change to the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * Never called here, since this class sets no date range; the library calls it when a day
         * outside its min and max range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /**
     * Fixed to Sunday here; the library reads a week_start attribute and can switch to Monday or
     * Saturday at run time.
     */
    private final int weekStart = 1;
    private final WeekBar weekBar;
    private final MonthViewPager monthViewPager;
    private final WeekViewPager weekViewPager;
    private final MonthView monthView;
    private final WeekView weekView;
    private Calendar selected = Calendar.of(java.util.Calendar.getInstance());
    private int shownYear = selected.getYear(), shownMonth = selected.getMonth();
    private boolean monthMode = true;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        WeekBar bar = create(attr(attrs, "week_bar_view"), WeekBar.class);
        weekBar = bar != null ? bar : WeekBar.plain(context);
        MonthView month = create(attr(attrs, "month_view"), MonthView.class);
        monthView = month != null ? month : new PlainMonthView(context);
        WeekView week = create(attr(attrs, "week_view"), WeekView.class);
        weekView = week != null ? week : new PlainWeekView(context);
        monthView.calendarView = this;
        weekView.calendarView = this;
        monthViewPager = new MonthViewPager(context);
        monthViewPager.calendarView = this;
        monthViewPager.addView(monthView);
        weekViewPager = new WeekViewPager(context);
        weekViewPager.calendarView = this;
        weekViewPager.addView(weekView);
        weekViewPager.setVisibility(GONE);
        // Rows are a fixed 48dp here; the library takes the row height from its calendar_height
        // attribute.
        int row = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, row * 6));
        addView(weekViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, row));
        weekBar.onWeekStartChange(weekStart);
        weekBar.onDateSelected(selected, weekStart, false);
        monthView.setup(shownYear, shownMonth, weekStart);
        weekView.setup(weekOf(selected), shownYear, shownMonth);
    }

    private static String attr(AttributeSet attrs, String name) {
        if (attrs == null) return null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    private <T extends View> T create(String className, Class<T> type) {
        if (className == null || className.isEmpty()) return null;
        try {
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(getContext()));
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    private List<Calendar> weekOf(Calendar day) {
        java.util.Calendar c = day.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(Calendar.of(c));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    public Calendar getSelectedCalendar() { return selected; }
    public MonthViewPager getMonthViewPager() { return monthViewPager; }
    public WeekViewPager getWeekViewPager() { return weekViewPager; }
    public boolean isMonthViewShow() { return monthMode; }

    /** The listener is told of the current selection at once. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { this.monthChangeListener = listener; }
    public void setOnWeekChangeListener(OnWeekChangeListener listener) { this.weekChangeListener = listener; }
    public void setOnViewChangeListener(OnViewChangeListener listener) { this.viewChangeListener = listener; }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) return;
        shownYear = year;
        shownMonth = month;
        monthView.setup(year, month, weekStart);
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    /** Selects day (a tap when isClick), turning the month and week to it. */
    void select(Calendar day, boolean isClick) {
        boolean newWeek = !weekOf(selected).contains(day);
        selected = new Calendar(day.getYear(), day.getMonth(), day.getDay());
        showMonth(day.getYear(), day.getMonth());
        weekView.setup(weekOf(selected), shownYear, shownMonth);
        if (newWeek && !monthMode && weekChangeListener != null) weekChangeListener.onWeekChange(weekOf(selected));
        weekBar.onDateSelected(selected, weekStart, isClick);
        monthView.invalidate();
        weekView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    /** Turns delta months on; today is selected in its own month, else the 1st. */
    void scrollMonth(int delta) {
        java.util.Calendar c = new Calendar(shownYear, shownMonth, 1).toJava();
        c.add(java.util.Calendar.MONTH, delta);
        Calendar first = Calendar.of(c);
        Calendar today = Calendar.of(java.util.Calendar.getInstance());
        boolean todayThere = today.getYear() == first.getYear() && today.getMonth() == first.getMonth();
        select(todayThere ? today : first, false);
    }

    /** Turns delta weeks on, keeping the weekday. */
    void scrollWeek(int delta) {
        java.util.Calendar c = selected.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, 7 * delta);
        select(Calendar.of(c), false);
    }

    /** Shrinks to the selected day's week. */
    public void showWeekView() {
        if (!monthMode) return;
        monthMode = false;
        monthViewPager.setVisibility(GONE);
        weekViewPager.setVisibility(VISIBLE);
        if (viewChangeListener != null) viewChangeListener.onViewChange(false);
        if (weekChangeListener != null) weekChangeListener.onWeekChange(weekOf(selected));
    }

    /** Opens the whole month again. */
    public void showMonthView() {
        if (monthMode) return;
        monthMode = true;
        weekViewPager.setVisibility(GONE);
        monthViewPager.setVisibility(VISIBLE);
        if (viewChangeListener != null) viewChangeListener.onViewChange(true);
    }

    /** Day numbers, when the layout names no month view. */
    private static final class PlainMonthView extends MonthView {
        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return false;
        }

        /**
         * Draws nothing here, unlike the library's default month view, which marks scheme days.
         */
        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /** Day numbers, when the layout names no week view. */
    private static final class PlainWeekView extends WeekView {
        PlainWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
            return false;
        }

        /**
         * Draws nothing here, unlike the library's default week view, which marks scheme days.
         */
        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : mCurMonthTextPaint);
        }
    }
}
