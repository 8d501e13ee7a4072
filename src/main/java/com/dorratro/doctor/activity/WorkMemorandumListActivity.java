/*
 * Shows a calendar of memos above the list of memos for the selected day and keeps both filled
 * from the server. Picking a day stores day, month and year and calls memo, which fetches that
 * day's memos, puts unfinished ones before finished ones and fills the list plus a finished/total
 * counter. Month and week page changes call memoMonth or memoWeek, which fetch per-month
 * summaries, cache them in map keyed by month number and push them into the attached
 * SimpleMonthView and SimpleWeekView pages. Returning to the screen and an EventBus post on the
 * memo-count tag both reload the day list and the current month's summary.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.MemoMainAdapter;
import com.dorratro.doctor.entity.memo.MemoMonthReturn;
import com.dorratro.doctor.entity.memo.MemoReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.ScreenUtil;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.calender.SimpleMonthView;
import com.dorratro.doctor.view.calender.SimpleWeekView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The selected date lives in day, month and year, which every request and the add-memo jump read;
 * as int fields they stay 0 until a calendar listener sets them.
 */
public class WorkMemorandumListActivity extends BaseActivity {
    /**
     * Left package-visible so the view binder can assign them directly.
     */
    ImageView back;
    TextView title;
    TextView tvDate;
    TextView tvWorkListNum;
    CalendarView calendarView;
    ListView listView;
    CalendarLayout calendarLayout;
    RelativeLayout rl_empty;
    TextView tvMemoTitle;

    private List<MemoReturn.DataBean> dataList = new ArrayList<>();
    private List<MemoReturn.DataBean> finishedList = new ArrayList<>();
    private List<MemoReturn.DataBean> unfinishedList = new ArrayList<>();
    /**
     * Month summaries keyed by month number alone, with no year; week pages receive the whole map,
     * so entries for months viewed earlier stay in it.
     */
    private Map<Integer, List<MemoMonthReturn.DataBean>> map = new HashMap<>();
    /**
     * The start and end fields hold the first and last month the current week touches, which
     * memoWeek needs when a week crosses a month boundary.
     */
    private int day, month, year,startYear,startMonth,endYear,endMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.resetDensity(this);
        setContentView(R.layout.activity_work_memorandum_list);
        // Binding must come before initViews, which uses the bound views straight away.
        ButterKnife.bind(this);
        // Registered so posts on the memo-count tag reach memoNum; onDestroy releases it.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        title.setText("工作备忘");
        // The header shows today, zero-padded, until a day is picked; after that it is rebuilt
        // from unpadded numbers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        tvDate.setText(format.format(date));
        listView.setFocusable(false);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Stores the picked date for memo and the add button; month is 1-based here, which
                // the month == 1 and month == 12 checks below and the + 1 in onClick rely on.
                day = calendar.getDay();
                month = calendar.getMonth();
                year = calendar.getYear();
                // Built from plain ints, so day 5 of month 3 shows as 3月5日 rather than the padded
                // 03月05日 used at start.
                tvDate.setText(year + "年" + month + "月" + day + "日");
                memo();
            }
        });
        // The lambda parameters shadow the fields, hence this.year and this.month; day keeps its
        // last value.
        calendarView.setOnMonthChangeListener((year, month) -> {
            this.year = year;
            this.month = month;
            memoMonth(year, month);
        });
        // A week may run across two months; its first and last days give the month range memoWeek
        // fetches, and an empty list fetches nothing.
        calendarView.setOnWeekChangeListener(weekCalender -> {
            if (weekCalender.size()>0){
                startYear=weekCalender.get(0).getYear();
                startMonth=weekCalender.get(0).getMonth();
                endYear=weekCalender.get(weekCalender.size()-1).getYear();
                endMonth=weekCalender.get(weekCalender.size()-1).getMonth();
                memoWeek(startYear,startMonth,endYear,endMonth);
            }
        });
        // When switching to week view the week's month range is inferred from the selected day,
        // not read from the calendar: days 1 to 6 may reach back into the previous month, days 25
        // on may reach into the next, and any other day stays in one month.
        calendarView.setOnViewChangeListener(isMonthViewShow -> {
            // 切换月历、星期时的回调
           if (!isMonthViewShow){
               if (day<7){
                   // January reaches back to December of the previous year, so year Y, month 1
                   // gives the range Y-1 month 12 to Y month 1.
                   if (month==1){
                       startYear=year-1;
                       startMonth=12;
                       endMonth=month;
                       endYear=year;
                   }else {
                       startYear=year;
                       startMonth=month-1;
                       endYear=year;
                       endMonth=month;
                   }
                   memoWeek(startYear,startMonth,endYear,endMonth);
               }else if (day>24){
                   // December reaches into January of the next year, giving Y month 12 to Y+1
                   // month 1.
                   if (month==12){
                       startYear=year;
                       startMonth=12;
                       endYear=year+1;
                       endMonth=1;
                   }else {
                       startYear=year;
                       startMonth=month;
                       endYear=year;
                       endMonth=month+1;
                   }
                   memoWeek(startYear,startMonth,endYear,endMonth);
               }else {
                   startYear=year;
                   startMonth=month;
                   endYear=year;
                   endMonth=month;
                   memoWeek(startYear,startMonth,endYear,endMonth);
               }


           }
        });
    }


    /**
     * Reloads only the selected day's list, not the calendar summaries.
     */
    private void initData() {
        memo();
    }

    /**
     * 获取星期范围是一个月和两个月的数据
     */
    private void memoWeek(int startYear,int startMonth,int endYear,int endMonth){
        // When the week stays in one month only that month is fetched; otherwise the start month
        // is fetched and, only after it succeeds, the end month, so the week pages are refreshed
        // once both months sit in map. The date is sent as year-month without padding, such as
        // Y-3.
        if (startYear==endYear&&startMonth==endMonth){
            Map<String, String> map1 = new HashMap<>();
            map1.put("type", "2");
            map1.put("date", startYear + "-" + startMonth);

            // The request is tied through ioMain to the most recently added entry of mActivities
            // rather than to this activity.
            NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map1)
                    .compose(new RxActivityHelper().ioMain(mActivities.get(mActivities.size() - 1),false))
                    .subscribe(new MySubscribe<MemoMonthReturn>(this,false){
                        @Override
                        protected void success(MemoMonthReturn mmr) {
                            // Stored under the month of the requested week.
                            map.put(startMonth, mmr.data);
                            // Only pages currently attached as children of the week pager are
                            // updated.
                            WeekViewPager weekviewPager = calendarView.getWeekViewPager();
                            for (int i=0;i<weekviewPager.getChildCount();i++){
                                View child = weekviewPager.getChildAt(i);
                                if (child instanceof SimpleWeekView) {
                                    ((SimpleWeekView)child).initData(map);
                                }
                            }
                        }
                    });
        }else {
            Map<String, String> map1 = new HashMap<>();
            map1.put("type", "2");
            map1.put("date", startYear + "-" + startMonth);

            NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map1)
                    .compose(new RxActivityHelper().ioMain(mActivities.get(mActivities.size() - 1),false))
                    .subscribe(new MySubscribe<MemoMonthReturn>(this,false){
                        @Override
                        protected void success(MemoMonthReturn mmr) {
                            // startMonth and endMonth here are the method parameters captured by
                            // the callbacks, not the fields, so a later week change cannot alter
                            // which keys are written.
                            map.put(startMonth, mmr.data);

                            Map<String, String> map2 = new HashMap<>();
                            map2.put("type", "2");
                            map2.put("date", endYear + "-" + endMonth);

                            NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map2)
                                    .compose(new RxActivityHelper().ioMain(mActivities.get(mActivities.size() - 1),false))
                                    .subscribe(new MySubscribe<MemoMonthReturn>(WorkMemorandumListActivity.this,false){
                                        @Override
                                        protected void success(MemoMonthReturn mmr) {
                                            map.put(endMonth, mmr.data);
                                            WeekViewPager weekviewPager = calendarView.getWeekViewPager();
                                            for (int i=0;i<weekviewPager.getChildCount();i++){
                                                View child = weekviewPager.getChildAt(i);
                                                if (child instanceof SimpleWeekView) {
                                                    ((SimpleWeekView)child).initData(map);
                                                }
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Fetches one month's type 2 summary and caches it under month; month pages get only this
     * month's list, while week pages get the whole cache.
     */
    private void memoMonth(int year, int month) {
        Map<String, String> map1 = new HashMap<>();
        map1.put("type", "2");
        map1.put("date", year + "-" + month);

        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).memoMonth(map1)
                .compose(new RxActivityHelper().ioMain(mActivities.get(mActivities.size() - 1),false))
                .subscribe(new MySubscribe<MemoMonthReturn>(this,false){
                    @Override
                    protected void success(MemoMonthReturn mmr) {
                        // Replaces any earlier entry with the same month number, including one
                        // stored for another year.
                        map.put(month, mmr.data);
                        MonthViewPager monthViewPager = calendarView.getMonthViewPager();
                        for (int i=0;i<monthViewPager.getChildCount();i++){
                            View child = monthViewPager.getChildAt(i);
                            if (child instanceof SimpleMonthView) {
                                ((SimpleMonthView)child).initData(mmr.data);
                            }
                        }
                        WeekViewPager weekviewPager = calendarView.getWeekViewPager();
                        for (int i=0;i<weekviewPager.getChildCount();i++){
                            View child = weekviewPager.getChildAt(i);
                            if (child instanceof SimpleWeekView) {
                                ((SimpleWeekView)child).initData(map);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches type 1 entries for the selected year-month-day, such as Y-3-5 for day 5 of month 3,
     * and rebuilds the list and counter from them.
     */
    private void memo() {
        // This local map shadows the month cache field, which memo never touches.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("date", year + "-" + month + "-" + day);
        fromNetwork.memo(map)
                .compose(new RxActivityHelper().ioMain(this,false))
                .subscribe(new MySubscribe<MemoReturn>(this,false) {
                    @Override
                    protected void success(MemoReturn mr) {
                        // Null data leaves the previous list and counter on screen; an empty list
                        // clears them and shows the empty view.
                        if (mr.data != null) {
                            dataList.clear();
                            finishedList.clear();
                            unfinishedList.clear();
                            for (int i = 0; i < mr.data.size(); i++) {
                                // Status "1" counts as finished; any other value is treated as
                                // unfinished.
                                if (mr.data.get(i).status.equals("1")) {
                                    finishedList.add(mr.data.get(i));
                                } else {
                                    unfinishedList.add(mr.data.get(i));
                                }
                            }
                            // Each group is sorted by active_time, earliest first.
                            Collections.sort(unfinishedList, new Comparator<MemoReturn.DataBean>() {
                                @Override
                                public int compare(MemoReturn.DataBean o, MemoReturn.DataBean t1) {
                                    return ((int)(o.active_time - t1.active_time));
                                }
                            });
                            Collections.sort(finishedList, new Comparator<MemoReturn.DataBean>() {
                                @Override
                                public int compare(MemoReturn.DataBean o, MemoReturn.DataBean t1) {
                                    return ((int)(o.active_time - t1.active_time));
                                }
                            });
                            // Unfinished memos come first, so finished ones take the last
                            // positions of dataList.
                            dataList.addAll(unfinishedList);
                            dataList.addAll(finishedList);
                            // Marks the positions of finished memos for the adapter; with 3
                            // unfinished and 2 finished, keys 3 and 4 are set to true.
                            Map<Integer, Boolean> map = new HashMap<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).status.equals("1")) {
                                    map.put(i, true);
                                }
                            }
                            // A new adapter is built on every load, over the same dataList
                            // instance that was just refilled.
                            MemoMainAdapter adapter = new MemoMainAdapter(WorkMemorandumListActivity.this, dataList, WorkMemorandumListActivity.this, map);
                            listView.setAdapter(adapter);
                            // number counts finished memos and always ends equal to
                            // finishedList.size().
                            int number = 0;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).status.equals("1")) {
                                    number = number + 1;
                                }
                            }
                            if (dataList.size() == 0) {
                                rl_empty.setVisibility(View.VISIBLE);
                                tvMemoTitle.setVisibility(View.GONE);
                            } else {
                                // INVISIBLE, not GONE, keeps the empty view's space in the layout
                                // while memos exist.
                                rl_empty.setVisibility(View.INVISIBLE);
                                tvMemoTitle.setVisibility(View.VISIBLE);
                            }
                            // The label 备忘数： is 4 characters, so offset 4 is where the counts
                            // begin. With none or all finished the whole count text is coloured
                            // (black for an empty list, color_7ED321 otherwise); with 2 of 5
                            // finished only the character at index 4, the "2", gets color_CCCCCC.
                            SpannableString spannableString = new SpannableString("备忘数：" + number + " / " + dataList.size());
                            if (number == dataList.size()) {
                                if (dataList.size() == 0) {
                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvWorkListNum.setText(spannableString);
                                } else {
                                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7ED321)), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tvWorkListNum.setText(spannableString);
                                }
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CCCCCC)), 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvWorkListNum.setText(spannableString);
                            }

                        }
                    }
                });
    }


    /**
     * Shared click handler for the views the binder wires up.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                JumpHelper.finish(this);
                break;
            // right has no break, so it falls through to second_click and both open
            // GongZuoBeiWangActivity.
            case R.id.right:

            case R.id.second_click:
                {
                    Intent intent1 = new Intent(this, GongZuoBeiWangActivity.class);
                    long currentTime;
                    // For today the new memo's time is the start of the current hour, e.g.
                    // 14:00:00 when called at 14:35; for any other selected day it is 08:00:00 on
                    // that day.
                    if (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) == year && java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1 == month && java.util.Calendar.getInstance().get(java.util.Calendar.DATE) == day) {
                        currentTime = Utils.parseDateToLong(year + "-" + month + "-" + day + " " + java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + ":00:00");
                    } else {
                        currentTime = Utils.parseDateToLong(year + "-" + month + "-" + day + " " + "08:00:00");
                    }
                    intent1.putExtra("active_time", currentTime / 1000);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_memo:
                // Shows a full-screen explanation popup that closes on a tap on its content or
                // outside it.
                View view = LayoutInflater.from(WorkMemorandumListActivity.this).inflate(R.layout.item_memo_explain, null, false);
                PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setOutsideTouchable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        window.dismiss();
                    }
                });
                window.setTouchable(true);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Coming back from another screen, such as the memo editor, reloads the day list and the month
     * summary so new or changed memos appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
        memoMonth(year, month);
    }

    /**
     * Runs for EventBus posts with this tag; position is ignored and the day list and month
     * summary both reload.
     */
    @Subscriber(tag = "WorkMemorandumListActivity.memo.num")
    private void memoNum(int position) {
        initData();
        memoMonth(year, month);
    }


    /**
     * Unregistering balances the registration in onCreate, so EventBus stops holding this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
