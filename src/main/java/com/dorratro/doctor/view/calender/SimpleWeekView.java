/*
 * Draws one week row of a calendar from the com.haibin.calendarview library. The selected day gets
 * a glowing circle, days with a scheme get an outline circle, and days with memos get a small dot
 * along the bottom edge. Today's number is replaced by "今". Memo lists are kept in a map keyed by
 * month number, and onDrawText looks up the drawn day's month in it. initData(year, month) fills
 * that map with three chained memoMonth requests (the given month, then the previous one, then the
 * next) and redraws only after the third succeeds. initData(map) and addData let callers supply
 * the lists directly.
 */
package com.dorratro.doctor.view.calender;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.entity.memo.MemoMonthReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleWeekView extends WeekView {

    /**
     * Radius shared by the selected circle and the scheme outline; it stays zero until
     * onPreviewHook computes it from the cell size.
     */
    private int mRadius;


    private Paint mPointPaint = new Paint();

    /**
     * Radius of the memo dot, 2dp converted to pixels.
     */
    private float mPointRadius;


    /**
     * Distance in pixels (3dp) from the bottom of the row up to the centre of the memo dot.
     */
    private int mPadding;

    /**
     * Last list onDrawText drew from. It is replaced only when the map has an entry for the drawn
     * month; otherwise the previous list is kept.
     */
    private List<MemoMonthReturn.DataBean> data = new ArrayList<>();

    /**
     * Memo lists keyed by month number alone (1 to 12), with no year. Filled by initData(year,
     * month) and addData, or swapped out whole by initData(map).
     */
    private Map<Integer, List<MemoMonthReturn.DataBean>> map = new HashMap<>();


    public SimpleWeekView(Context context) {
        super(context);
        // BlurMaskFilter 需要软件绘制才能生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // 选中圆的外发光效果
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));

        // Ordinary day numbers and the scheme outline both use the cursor_color resource.
        mCurMonthTextPaint.setColor(context.getResources().getColor(R.color.cursor_color));
        mSchemePaint.setColor(context.getResources().getColor(R.color.cursor_color));

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);


        mPadding = Utils.dp2px(getContext(), 3);

        mPointRadius = Utils.dp2px(context, 2);


    }

    @Override
    protected void onPreviewHook() {

        // Integer division runs before the multiply. With 90x64 cells, 64 / 6 = 10, times 2 gives
        // 20, slightly under a third of the smaller side.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        // Scheme days get a ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Centre of the column that starts at x. The row is a single cell high, so the vertical
        // centre is half the item height.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;


        // The drawn day's month picks the list. Because of the month-only key, the same month
        // number in any year reads the same entry.
        if (map.get(calendar.getMonth()) != null) {
            data = map.get(calendar.getMonth());
        }

        // 有备忘的日期在底部画圆点，全部完成为绿色，否则为灰色
        for (int i = 0; i < data.size(); i++) {
            // Each date must split on "-" into at least year, month and day. parseInt drops
            // leading zeros, so "05" matches month 5.
            String[] dateParts = data.get(i).date.split("-");
            if (Integer.parseInt(dateParts[0]) == calendar.getYear() && Integer.parseInt(dateParts[1]) == calendar.getMonth() && Integer.parseInt(dateParts[2]) == calendar.getDay()) {
                // Equal counts give the green dot, so a record with count 0 and finish 0 also
                // shows green.
                if (data.get(i).count == data.get(i).finish) {
                    mPointPaint.setColor(getContext().getResources().getColor(R.color.color_7ED321));
                } else {
                    mPointPaint.setColor(getContext().getResources().getColor(R.color.color_CCCCCC));
                }
                // One dot per matching record, centred in the column, mPadding above the row's
                // bottom edge.
                canvas.drawCircle(x + mItemWidth / 2, mItemHeight - mPadding, mPointRadius, mPointPaint);

            }
        }
        // Reads the device clock each time a cell is drawn. Calendar.MONTH is zero-based, hence
        // the +1; the year is not compared.
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        boolean isToday = (calendar2.get(java.util.Calendar.MONTH) + 1 == calendar.getMonth() && calendar2.get(java.util.Calendar.DATE) == calendar.getDay());

        // Label drawn instead of the day number when isToday is true.
        String curDayStr = "今";

        // The selected text paint takes precedence; otherwise scheme days use mSchemeTextPaint and
        // other days mCurMonthTextPaint, unless isCurrentDay chooses mCurDayTextPaint.
        if (isSelected) {

            canvas.drawText(isToday ? curDayStr : String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // Both isCurrentMonth branches name the same paint, so days outside the current month
            // are drawn like days inside it.
            canvas.drawText(isToday ? curDayStr : String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(isToday ? curDayStr : String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    /**
     * Sends type "2" and date as year, "-", then month with no zero padding, so month 3 ends in
     * "-3". Each request uses the last entry of BaseActivity.mActivities cast to BaseActivity, and
     * each one starts only inside the previous request's success. If one fails, the later ones
     * never run and invalidate is not reached.
     */
    public void initData(final int year, final int month) {
        Map<String, String> map = new HashMap<>();

        map.put("type", "2");
        map.put("date", year + "-" + month);

        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map).compose(new RxActivityHelper<MemoMonthReturn>().ioMain((BaseActivity) BaseActivity.mActivities.get(BaseActivity.mActivities.size() - 1), false)).subscribe(new MySubscribe<MemoMonthReturn>(getContext(), false) {
            @Override
            protected void success(MemoMonthReturn mmr) {

                // Stored under the month key, overwriting any earlier list for that month number.
                SimpleWeekView.this.map.put(month, mmr.data);

                Map<String, String> map = new HashMap<>();
                map.put("type", "2");
                // January wraps to December of the previous year, stored under key 12.
                map.put("date", month == 1 ? (year - 1) + "-" + 12 : year + "-" + (month - 1));

                NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map).compose(new RxActivityHelper<MemoMonthReturn>().ioMain((BaseActivity) BaseActivity.mActivities.get(BaseActivity.mActivities.size() - 1), false)).subscribe(new MySubscribe<MemoMonthReturn>(SimpleWeekView.this.getContext(), false) {
                    @Override
                    protected void success(MemoMonthReturn mmr) {

                        // The key matches the wrapped request: month 1 stores December's data
                        // under 12.
                        SimpleWeekView.this.map.put(month == 1 ? 12 : month - 1, mmr.data);


                        Map<String, String> map = new HashMap<>();
                        map.put("type", "2");
                        // December wraps to January of the next year, stored under key 1.
                        map.put("date", month == 12 ? (year + 1) + "-" + 1 : year + "-" + (month + 1));

                        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map).compose(new RxActivityHelper<MemoMonthReturn>().ioMain((BaseActivity) BaseActivity.mActivities.get(BaseActivity.mActivities.size() - 1), false)).subscribe(new MySubscribe<MemoMonthReturn>(SimpleWeekView.this.getContext(), false) {
                            @Override
                            protected void success(MemoMonthReturn mmr) {

                                // Only here is the view redrawn. Results stored by the first two
                                // requests show on this redraw or on any earlier one.
                                SimpleWeekView.this.map.put(month == 12 ? 1 : month + 1, mmr.data);
                                invalidate();

                            }
                        });
                    }
                });


            }
        });
    }

    /**
     * Keeps the caller's map object itself as the view's map, then redraws.
     */
    public void initData(Map<Integer, List<MemoMonthReturn.DataBean>> map1) {
        this.map = map1;
        invalidate();
    }

    /**
     * Stores the list without redrawing, so the caller must invalidate for it to appear. A null
     * map is skipped.
     */
    public void addData(int month, List<MemoMonthReturn.DataBean> data) {
        if (map != null) {
            map.put(month, data);
        }
    }
}
