/*
 * Draws each day cell of a month page. The selected day gets a blurred filled circle. Any day
 * matching an entry in the memo list gets a small dot near its bottom edge, in one color when the
 * entry's count equals finish and another otherwise. Each cell shows its day number, or "今" when
 * the cell is today by the device clock. initData swaps in a new memo list and triggers a redraw,
 * and every onDrawText call scans the whole list.
 */
package com.dorratro.doctor.view.calender;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.memo.MemoMonthReturn;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SimpleMonthView extends MonthView {
    public boolean first;
    /**
     * Refreshed from mYear and mMonth in onPreviewHook before each layout pass.
     */
    public int currentYear = mYear;
    public int currentMonth = mMonth;
    private int mRadius;
    private Paint mPointPaint = new Paint();
    private float mPointRadius;
    private int mPadding;
    public int currentDay;
    /**
     * Read on every cell draw; replaced by reference in initData.
     */
    private List<MemoMonthReturn.DataBean> data = new ArrayList<>();

    public SimpleMonthView(Context context) {
        super(context);
        // Software rendering is set because BlurMaskFilter is not applied under hardware
        // acceleration, so without it the selected circle would draw unblurred.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);
        mCurMonthTextPaint.setColor(context.getResources().getColor(R.color.cursor_color));
        // Dot radius and padding are both 2dp, converted to pixels once here.
        mPointRadius = Utils.dp2px(context, 2.0F);
        mPadding = Utils.dp2px(context, 2.0F);

    }

    @Override
    protected void onPreviewHook() {
        // Division happens before the doubling. For a 90×60 cell, min is 60, then 60 / 6 = 10,
        // then × 2 gives a radius of 20. Cells under 6px give 0.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        currentYear = mYear;
        currentMonth = mMonth;


    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baseLine = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        java.util.Calendar calendar1 = java.util.Calendar.getInstance();

        for (int j = 0; j < data.size(); j++) {
            String[] s = data.get(j).date.split("-");
            if (data.get(j).count == data.get(j).finish) {
                mPointPaint.setColor(getContext().getResources().getColor(R.color.color_7ED321));

            } else {
                mPointPaint.setColor(getContext().getResources().getColor(R.color.color_CCCCCC));

            }
            // Dates must split on "-" into at least year, month and day numbers, or parsing throws
            // during drawing. The month is compared one-based against the cell's own month.
            if (Integer.parseInt(s[0]) == calendar.getYear() && Integer.parseInt(s[1]) == calendar.getMonth() && Integer.parseInt(s[2]) == calendar.getDay()) {
                // The dot sits 2 × mPadding (4dp) above the cell's bottom edge and is centered
                // horizontally.
                canvas.drawCircle(x + mItemWidth / 2, mItemHeight + y - mPadding * 2, mPointRadius, mPointPaint);
            }
        }

        int tag;
        // java.util.Calendar months are zero-based, so 1 is added before comparing with the cell's
        // one-based month.
        if (calendar1.get(java.util.Calendar.YEAR) == calendar.getYear() && (calendar1.get(java.util.Calendar.MONTH) + 1) == calendar.getMonth()
                && calendar1.get(java.util.Calendar.DAY_OF_MONTH) == calendar.getDay()) {//当前时间
            tag = 1;
        } else {
            tag = 0;
        }
        if (isSelected) {
            // A selected cell always uses the selection paint, whether or not it has a scheme.
            canvas.drawText(tag == 0 ? String.valueOf(calendar.getDay()) : "今", cx, baseLine, mSelectTextPaint);


        } else if (hasScheme) {
            // A scheme cell in the shown month uses the scheme paint. Today keeps the current-day
            // paint, and days from adjacent months keep the other-month paint.
            canvas.drawText(tag == 0 ? String.valueOf(calendar.getDay()) : "今", cx, baseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(tag == 0 ? String.valueOf(calendar.getDay()) : "今", cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    //加载数据
    public void initData(List<MemoMonthReturn.DataBean> data) {
        // The list is kept as passed, not copied, so later changes to it show on the next draw. A
        // null list makes the next onDrawText throw at data.size().
        this.data = data;
        invalidate();

    }
}
