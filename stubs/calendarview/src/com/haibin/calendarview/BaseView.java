// Stand-in for CalendarView (not served): what month and week views share - the cell size, text baseline and paints subclasses draw with, and tap-to-select on a cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    /**
     * These paint colours are fixed here, and the constructor gives them all a fixed 14sp size;
     * the library sets these paints from CalendarView's XML attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(Color.rgb(0x11, 0x11, 0x11));
    protected Paint mOtherMonthTextPaint = textPaint(Color.rgb(0xe1, 0xe1, 0xe1));
    protected Paint mSchemeTextPaint = textPaint(Color.rgb(0x11, 0x11, 0x11));
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    protected Paint mSelectedPaint = fillPaint(Color.rgb(0x04, 0x6c, 0xea));
    protected Paint mSchemePaint = fillPaint(Color.rgb(0xff, 0xd0, 0x00));
    /** The days drawn, row by row. */
    protected final List<Calendar> mItems = new ArrayList<>();
    CalendarView calendarView;

    public BaseView(Context context) {
        super(context);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(size);
        }
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(color);
        return p;
    }

    private static Paint fillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        return p;
    }

    /** Called before each drawing pass, after the cell size is known. */
    protected void onPreviewHook() {
    }

    protected int rows() {
        return Math.max(1, (mItems.size() + 6) / 7);
    }

    protected void measureCells() {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
    }

    protected boolean isSelected(Calendar calendar) {
        return calendarView != null && calendar.equals(calendarView.getSelectedCalendar());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mItemWidth <= 0 || mItemHeight <= 0) return true;
        int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth);
        if (index >= 0 && index < mItems.size() && calendarView != null) {
            performClick();
            calendarView.select(mItems.get(index), true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
