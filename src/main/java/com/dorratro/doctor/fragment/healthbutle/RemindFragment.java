/*
 * Shows one patient's latest readings for a chosen day, plus a history line chart for one of four
 * measures picked by tabs. onCreateView binds the views, applies the tab state and chart setup
 * through initView, and loads the latest readings; the chart gets data only after a tab click. A
 * tab click sets position and type and calls patientRecordFamily, whose result replaces
 * chartDataList, and refreshLineChat rebuilds axes, limit lines and data sets from that list. The
 * date picker changes date and reloads only the latest readings. position, type and date are the
 * state these methods share.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BuShuLiShiJiLuActivity;
import com.dorratro.doctor.activity.ShenGaoTiZhongLiShiJiLuActivity;
import com.dorratro.doctor.activity.XueTangLiShiJiLuActivity;
import com.dorratro.doctor.activity.XueYaLiShiJiLuActivity;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordFamilyReturn;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordInfoReturn;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RemindFragment extends BaseFragment {
    @BindView(R.id.tv_line1)
    TextView tvLine1;//折线图标题1（收缩压/血糖）
    @BindView(R.id.ll_line1)
    LinearLayout llLine1;//折线图标题1整体控件
    @BindView(R.id.tv_line2)
    TextView tvLine2;//折线图标题2（舒张压）
    @BindView(R.id.ll_line2)
    LinearLayout llLine2;//折线图标题2整体控件
    @BindView(R.id.tv_title1)
    TextView tvTitle1;//血压
    @BindView(R.id.tv_title2)
    TextView tvTitle2;//血糖
    @BindView(R.id.tv_title3)
    TextView tvTitle3;//身高体重
    @BindView(R.id.tv_title4)
    TextView tvTitle4;//步数
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.tv_jinri)
    TextView tvJinri;
    @BindView(R.id.tv_riqi)
    TextView tvRiqi;
    @BindView(R.id.tv_shousuoya)
    TextView tvShousuoya;
    @BindView(R.id.tv_shuzhangya)
    TextView tvShuzhangya;
    @BindView(R.id.tv_xuetang)
    TextView tvXuetang;
    @BindView(R.id.tv_shengao)
    TextView tvShengao;
    @BindView(R.id.tv_tizhong)
    TextView tvTizhong;
    @BindView(R.id.tv_bushu)
    TextView tvBushu;//步数
    @BindView(R.id.tv_xuetang_status)
    TextView tvXuetangStatus;

    /**
     * Read from the "id" argument, sent with both requests, and passed on to each history screen.
     */
    private String id = "";
    //折线图数据
    private List<PatientRecordFamilyReturn.DataBean> chartDataList = new ArrayList<>();
    /**
     * Set in onCreateView to the host activity and handed to both requests and their subscribers.
     */
    private Context mContext;
    /**
     * Chart query key sent by patientRecordFamily. Each tab click sets it together with position:
     * tabs 0 to 3 map to "bp", "bg", "weight" and "motion".
     */
    private String type = "bp";
    /**
     * Kept between clicks so that a second tap on the date text can dismiss the open picker
     * instead of opening another.
     */
    private DatePicker datePicker;
    /**
     * Selected tab, 0 to 3. initView reads it for highlighting and legend text, and
     * refreshLineChat reads it for the limit lines and for whether the second line is drawn.
     */
    private int position = 0;
    /**
     * Day sent with the latest-readings request and shown in tvRiqi. It starts as
     * Utils.getCurrentDate() and is later replaced by the picker's year, month and day joined with
     * '-'.
     */
    private String date = Utils.getCurrentDate();


    /**
     * Order matters here. Views must be bound before initView touches them, and id and mContext
     * must be set before initData starts the request that uses them. The fragment must be created
     * with arguments carrying "id". Only the latest readings load at this point; the chart stays
     * without data until a tab is clicked.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_jiating, container, false);
        id = getArguments().getString("id");
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    /**
     * Repaints for the current position. The selected tab gets common_white text on the ff8000
     * shape, and the other three get common_other text on the green shape. The legend rows are
     * relabelled, and only tab 0 keeps the second row visible. Because this runs again on every
     * tab click, it also re-applies the chart setup and the date text.
     */
    private void initView() {
        switch (position) {
            case 0:
                tvTitle1.setTextColor(getResources().getColor(R.color.common_white));
                tvTitle1.setBackgroundResource(R.drawable.shape_rectangle_ff8000_big);
                tvTitle2.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle2.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle3.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle3.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle4.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle4.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvLine1.setText("收缩压");
                tvLine2.setText("舒张压");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTitle1.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle1.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle2.setTextColor(getResources().getColor(R.color.common_white));
                tvTitle2.setBackgroundResource(R.drawable.shape_rectangle_ff8000_big);
                tvTitle3.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle3.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle4.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle4.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvLine1.setText("血糖");
                // Cleared as well as hidden, since tab 0 may have put text here.
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);

                break;
            case 2: //身高体重
                tvTitle1.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle1.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle2.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle2.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle3.setTextColor(getResources().getColor(R.color.common_white));
                tvTitle3.setBackgroundResource(R.drawable.shape_rectangle_ff8000_big);
                tvTitle4.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle4.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvLine1.setText("体重");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);

                break;
            case 3: //步数
                tvTitle1.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle1.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle2.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle2.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle3.setTextColor(getResources().getColor(R.color.common_other));
                tvTitle3.setBackgroundResource(R.drawable.shape_rectangle_green_big);
                tvTitle4.setTextColor(getResources().getColor(R.color.common_white));
                tvTitle4.setBackgroundResource(R.drawable.shape_rectangle_ff8000_big);
                tvLine1.setText("步数");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
        }
        // Re-run on each tab switch. refreshLineChat later replaces the 1000 axis maximum set
        // there with its own computed bounds.
        initLineChat();

        tvRiqi.setText(date);
    }

    private void initData() {
        patientRecordInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 最新监测
     */
    private void patientRecordInfo() {
        // Requests the readings for id on the selected date, and the success callback fills the
        // card. When data is null nothing is touched, so the card keeps whatever was shown before.
        fromNetwork.patientRecordInfo(id, date).compose(new RxFragmentHelper<PatientRecordInfoReturn>().ioMain(mContext, this, true)).subscribe(new MySubscribe<PatientRecordInfoReturn>(mContext, true) {
            @Override
            protected void success(PatientRecordInfoReturn patientRecordInfoReturn) {
                if (patientRecordInfoReturn.data != null) {
                    // Every field below falls back to "无" when empty, so a day without a reading
                    // never leaves an older value on screen.
                    if (!TextUtils.isEmpty(patientRecordInfoReturn.data.sbp)) {
                        tvShousuoya.setText(patientRecordInfoReturn.data.sbp);
                    } else {
                        tvShousuoya.setText("无");
                    }
                    if (!TextUtils.isEmpty(patientRecordInfoReturn.data.dbp)) {
                        tvShuzhangya.setText(patientRecordInfoReturn.data.dbp);
                    } else {
                        tvShuzhangya.setText("无");
                    }
                    // bg_status is a code string: "0" to "8" map to the labels below, and any
                    // other code shows "无".
                    switch (patientRecordInfoReturn.data.bg_status) {
                        case "0":
                            tvXuetangStatus.setText("未设置");
                            break;
                        case "1":
                            tvXuetangStatus.setText("空腹");
                            break;
                        case "2":
                            tvXuetangStatus.setText("早餐后");
                            break;
                        case "3":
                            tvXuetangStatus.setText("午餐前");
                            break;
                        case "4":
                            tvXuetangStatus.setText("午餐后");
                            break;
                        case "5":
                            tvXuetangStatus.setText("晚餐前");
                            break;
                        case "6":
                            tvXuetangStatus.setText("晚餐后");
                            break;
                        case "7":
                            tvXuetangStatus.setText("睡前");
                            break;
                        case "8":
                            tvXuetangStatus.setText("凌晨");
                            break;
                        default:
                            tvXuetangStatus.setText("无");
                            break;
                    }
                    if (!TextUtils.isEmpty(patientRecordInfoReturn.data.bg)) {
                        // bg, height and weight are formatted by Utils.getOneDecimalPoint, while
                        // motion uses getOneDecimalPointNew.
                        tvXuetang.setText(Utils.getOneDecimalPoint(patientRecordInfoReturn.data.bg));
                    } else {
                        tvXuetang.setText("无");
                    }
                    if (!TextUtils.isEmpty(patientRecordInfoReturn.data.height)) {
                        tvShengao.setText(Utils.getOneDecimalPoint(patientRecordInfoReturn.data.height));
                    } else {
                        tvShengao.setText("无");
                    }
                    if (!TextUtils.isEmpty(patientRecordInfoReturn.data.weight)) {
                        tvTizhong.setText(Utils.getOneDecimalPoint(patientRecordInfoReturn.data.weight));
                    } else {
                        tvTizhong.setText("无");
                    }
                    if (!TextUtils.isEmpty(patientRecordInfoReturn.data.motion)) {
                        tvBushu.setText(Utils.getOneDecimalPointNew(patientRecordInfoReturn.data.motion));
                    } else {
                        tvBushu.setText("无");
                    }
                }
            }
        });

    }


    /**
     * 历史折线图
     */
    private void patientRecordFamily() {
        // Requests history for id and the current type. No date is sent, so the chart does not
        // follow the picker. A non-null result replaces chartDataList; an empty list then reaches
        // refreshLineChat and clears the chart, while null data leaves the previous chart in
        // place.
        fromNetwork.patientRecordFamily(id, type).compose(new RxFragmentHelper<PatientRecordFamilyReturn>().ioMain(mContext, this, true)).subscribe(new MySubscribe<PatientRecordFamilyReturn>(mContext, true) {
            @Override
            protected void success(PatientRecordFamilyReturn patientRecordFamilyReturn) {
                if (patientRecordFamilyReturn.data != null) {
                    // Cleared before addAll so that the list holds only this response.
                    chartDataList.clear();
                    chartDataList.addAll(patientRecordFamilyReturn.data);
                    refreshLineChat();
                }
            }
        });
    }


    /**
     * Applies a fixed chart style: right axis off, axis labels and grid in the FFBF81 colour, and
     * a white grid background. The 1000 maximum is only a default until refreshLineChat sets
     * bounds from real data.
     */
    private void initLineChat() {
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(true);//Y轴
        lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.getAxisLeft().setDrawLabels(true);
        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.getAxisLeft().setStartAtZero(true);
        // The true flag forces exactly six evenly spaced labels between the axis minimum and
        // maximum.
        lineChart.getAxisLeft().setLabelCount(6, true);
        lineChart.getXAxis().setTextSize(9f);
        lineChart.getXAxis().setAvoidFirstLastClipping(true);//避免首尾标签被裁剪
        lineChart.getAxisLeft().setAxisMaxValue(1000f);
        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisRight().setDrawGridLines(true);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.setGridBackgroundColor(Color.WHITE);
        lineChart.setTouchEnabled(true);
        //允许拖动
        lineChart.setDragEnabled(true);
        //取消缩放
        lineChart.setScaleEnabled(false);
        //配置是否支持对X轴和Y轴同时缩放的
        lineChart.setPinchZoom(false);
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.white));//轴色
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("暂无数据");
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);    //X轴显示在底部

        //重置缩放和拖动，使图表适应自身边界
        lineChart.fitScreen();
        lineChart.setHighlightPerDragEnabled(false);//拖动是否执行高亮
        lineChart.invalidate();
    }

    /**
     * Turns chartDataList into one or two chart lines. Each record adds an x label and values
     * taken from value and value2, and empty values are filled by neighbour averaging or the 5.001
     * marker. The y axis is then rounded out from the largest value, limit lines are set for the
     * tab, and the data is handed to the chart. An empty list just clears the chart.
     */
    private void refreshLineChat() {
        if (chartDataList != null && chartDataList.size() > 0) {

            // Works on its own copy of chartDataList; the loop below reads only this copy.
            List<PatientRecordFamilyReturn.DataBean> dataBeanList = new ArrayList<>();
            for (PatientRecordFamilyReturn.DataBean dataBean : chartDataList) {
                dataBeanList.add(dataBean);
            }
            // Drops the previous data before rebuilding.
            lineChart.clear();
            //获取X轴数据
            List<String> xVals = new ArrayList<>();
            //Y轴值数据
            List<String> yVals = new ArrayList<>();
            List<String> yVals2 = new ArrayList<>();
            // Both maxima and minima start at 0, so with non-negative readings min stays 0 and the
            // axis starts at zero. max becomes the ceiling of the largest value.
            int max = 0;//最大值
            int max2 = 0;//最大值
            int min = 0;//最小值
            int min2 = 0;//最小值
            // Flipped to false by a non-empty value or value2 on any record.
            boolean isHaveData = true;//所有值都为空时保持为true
            for (int i = 0; i < dataBeanList.size(); i++) {
                if (!TextUtils.isEmpty(dataBeanList.get(i).date)) {
                    // Takes characters 5 to 9 and swaps '-' for '/'. For a year-month-day string
                    // with a four-digit year and two-digit month and day, this is the month/day
                    // part.
                    String currentTime = dataBeanList.get(i).date.substring(5, 10);
                    xVals.add(currentTime.replace("-", "/"));
                } else {
                    xVals.add("");
                }
                String valueStr = "";
                if (!TextUtils.isEmpty(dataBeanList.get(i).value)) {
                    valueStr = dataBeanList.get(i).value;
                    isHaveData = false;
                } else {
                    //该值为空时：前后两天都有值则取两者的平均值，否则用5.001占位（显示为“无”）
                    if (i > 0 && i + 1 < dataBeanList.size()) {
                        // Only interior records can average their neighbours; the first and last
                        // records fall through to 5.001.
                        if (!TextUtils.isEmpty(dataBeanList.get(i - 1).value) && !TextUtils.isEmpty(dataBeanList.get(i + 1).value)) {
                            // Example: neighbours "120" and "130" give (120.0 + 130.0) / 2 =
                            // 125.0, stored as the string "125.0". Both neighbour strings must
                            // parse as numbers.
                            valueStr = "" + ((Double.valueOf(dataBeanList.get(i - 1).value) + Double.valueOf(dataBeanList.get(i + 1).value)) / 2);
                        } else if (!TextUtils.isEmpty(dataBeanList.get(i - 1).value) || !TextUtils.isEmpty(dataBeanList.get(i + 1).value)) {
                            valueStr = "" + 5.001;
                        } else {
                            valueStr = "" + 5.001;
                        }

                    } else {
                        valueStr = "" + 5.001;
                    }
                    if (i == 0 && i + 1 < dataBeanList.size() && !TextUtils.isEmpty(dataBeanList.get(i + 1).value)) {
                        valueStr = "" + 5.001;
                    }
                    if (i > 0 && i == dataBeanList.size() - 1 && !TextUtils.isEmpty(dataBeanList.get(i - 1).value)) {
                        valueStr = "" + 5.001;
                    }
                }

                // yVals holds one string per record in the same order as the unpadded x labels, so
                // index i lands at chart x position i + 1 below.
                yVals.add(valueStr + "");
                // Rounded up before comparing, so 128.4 becomes 129. The 5.001 marker counts as 6,
                // which means a gap can raise max on a chart of small values.
                int y = (int) Math.ceil(Float.valueOf(valueStr));
                if (max < y) {
                    max = y;
                }
                if (min > y) {
                    min = y;
                }
                valueStr = "";
                // value2 goes through the same gap rules. On every tab it feeds max2 and
                // isHaveData, even though its line is drawn only on tab 0.
                if (!TextUtils.isEmpty(dataBeanList.get(i).value2)) {
                    isHaveData = false;
                    valueStr = dataBeanList.get(i).value2;
                } else {
                    if (i > 0 && i + 1 < dataBeanList.size()) {
                        if (!TextUtils.isEmpty(dataBeanList.get(i - 1).value2) && !TextUtils.isEmpty(dataBeanList.get(i + 1).value2)) {
                            valueStr = "" + ((Double.valueOf(dataBeanList.get(i - 1).value2) + Double.valueOf(dataBeanList.get(i + 1).value2)) / 2);
                        } else if (!TextUtils.isEmpty(dataBeanList.get(i - 1).value2) || !TextUtils.isEmpty(dataBeanList.get(i + 1).value2)) {
                            valueStr = "" + 5.001;
                        } else {
                            valueStr = "" + 5.001;
                        }
                    } else {
                        valueStr = "" + 5.001;
                    }
                    if (i == 0 && i + 1 < dataBeanList.size() && !TextUtils.isEmpty(dataBeanList.get(i + 1).value2)) {
                        valueStr = "" + 5.001;
                    }
                    if (i > 0 && i == dataBeanList.size() - 1 && !TextUtils.isEmpty(dataBeanList.get(i - 1).value2)) {
                        valueStr = "" + 5.001;
                    }
                }
                yVals2.add(valueStr + "");
                int y2 = (int) Math.ceil(Float.valueOf(valueStr));
                if (max2 < y2) {
                    max2 = y2;
                }
                if (min2 > y2) {
                    min2 = y2;
                }
            }

            // Both lines share one axis, so the bounds come from whichever series reaches further.
            if (max < max2) {
                max = max2;
            }
            if (min > min2) {
                min = min2;
            }
            // Converted to float so the 10% margins below keep their fractions before rounding.
            // With min at 0, the lower margin leaves it at 0.
            float maxValue = max;
            float minValue = min;
            LogUtils.e("最大值max：" + maxValue + "  |最小值min:" + minValue);
            maxValue = maxValue + maxValue * 0.1f;
            minValue = minValue - 0.1f * minValue;
            //对齐到5的倍数
            if (maxValue % 5 == 0) {
                max = (int) maxValue;
            } else {
                max = ((int) maxValue / 5 + 1) * 5;
            }

            if (minValue % 5 == 0) {
                min = (int) minValue;
            } else {
                min = ((int) minValue / 5) * 5;
            }

            LogUtils.e("最大值maxSize1：" + max + "  |最小值minSize1:" + min);

            // When no record has any value, every point is the 5.001 marker and the computed max
            // would be 10 (6 → 6.6 → 10), so a fixed 50 is used instead.
            if (isHaveData) {
                max = 50;
            }

            lineChart.getAxisLeft().setAxisMaxValue(max);
            lineChart.getAxisLeft().setAxisMinValue(min);


            // Pads the labels with a blank at each end: three records give "", d1, d2, d3, "", so
            // the entries sit at x 1 to 3 with an empty slot on each side. Index size + 1 is the
            // end of the list after this insert.
            xVals.add(0, "");
            xVals.add(dataBeanList.size() + 1, "");
            //y轴的数据
            List<Entry> yValues = new ArrayList<>();

            // Entry takes the value first and then the x index, starting at 1 to skip the leading
            // blank label.
            for (int i = 1; i <= yVals.size(); i++) {
                yValues.add(new Entry(Float.valueOf(yVals.get(i - 1)), i));
            }
            // Limit lines from earlier refreshes are removed before this tab's lines are added.
            // Tabs 2 and 3 get none of their own.
            lineChart.getAxisLeft().removeAllLimitLines();
            // Tab 0 gets lines at 120 and 90, and tab 1 gets lines at 100 and 60. All use the
            // jing_jie_xian colour with empty labels.
            switch (position) {
                case 0:
                    LimitLine limitLine = new LimitLine(120, "");
                    limitLine.setLineColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine.setLineWidth(1f);
                    limitLine.setTextColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine.setTextSize(12f);
                    LimitLine limitLine2 = new LimitLine(90, "");
                    limitLine2.setLineColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine2.setLineWidth(1f);
                    limitLine2.setTextColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine2.setTextSize(12f);
                    LimitLine limitLine3 = new LimitLine(90, "");
                    limitLine3.setLineColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine3.setLineWidth(1f);
                    limitLine3.setTextColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine3.setTextSize(12f);

                    lineChart.getAxisLeft().addLimitLine(limitLine);
                    lineChart.getAxisLeft().addLimitLine(limitLine2);
                    lineChart.getAxisLeft().addLimitLine(limitLine3);
                    break;
                case 1:
                    LimitLine limitLine4 = new LimitLine(100, "");
                    limitLine4.setLineColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine4.setLineWidth(1f);
                    limitLine4.setTextColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine4.setTextSize(12f);

                    LimitLine limitLine5 = new LimitLine(60, "");
                    limitLine5.setLineColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine5.setLineWidth(1f);
                    limitLine5.setTextColor(getResources().getColor(R.color.jing_jie_xian));
                    limitLine5.setTextSize(12f);

                    lineChart.getAxisLeft().addLimitLine(limitLine4);
                    lineChart.getAxisLeft().addLimitLine(limitLine5);
                    break;
                case 2: //身高体重

                    break;
                case 3: //步数

                    break;
            }


            // Labelled with the 收缩压 string on every tab, but the legend is hidden below, so the
            // label never shows.
            LineDataSet setComp1 = new LineDataSet(yValues, "收缩压");
            setComp1.setDrawCubic(true);//设置曲线为圆滑的线
            setComp1.setCubicIntensity(0.2f); //设置曲线的平滑度
            setComp1.setDrawCircles(true);//设置曲线顶点是否是点
            setComp1.setCircleColor(getResources().getColor(R.color.app_common_green));
            setComp1.setCircleSize(4f);
            setComp1.setDrawValues(true);
            setComp1.setValueTextColor(getResources().getColor(R.color.app_common_green));
            setComp1.setValueTextSize(12f);
            setComp1.setColor(getResources().getColor(R.color.app_common_green));//曲线颜色
            setComp1.setLineWidth(2f);//曲线宽度
            // Shows the 5.001 marker as "无". The check matches because the marker was parsed by
            // Float.valueOf from "5.001", which yields the same float as the literal 5.001f. Real
            // values go through Utils.getOneDecimalPoint.
            setComp1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    if (value == 5.001f) {
                        return "无";
                    }
                    return "" + Utils.getOneDecimalPoint(value);
                }
            });


            List<Entry> yValues2 = new ArrayList<>();
            for (int i = 1; i <= yVals2.size(); i++) {
                yValues2.add(new Entry(Float.valueOf(yVals2.get(i - 1)), i));
            }

            LineDataSet setComp2 = new LineDataSet(yValues2, "舒张压");
            setComp2.setDrawCubic(true);//设置曲线为圆滑的线
            setComp2.setCubicIntensity(0.2f); //设置曲线的平滑度
            setComp2.setDrawCircles(true);//设置曲线顶点是否是点
            setComp2.setCircleColor(getResources().getColor(R.color.color_C47BEF));
            setComp2.setCircleSize(4f);
            setComp2.setDrawValues(true);
            setComp2.setValueTextColor(getResources().getColor(R.color.color_C47BEF));
            setComp2.setValueTextSize(12f);
            setComp2.setColor(getResources().getColor(R.color.color_C47BEF));//曲线颜色
            setComp2.setLineWidth(2f);//曲线宽度
            // Unlike the first series, values are truncated to whole numbers, so 85.5 shows as 85.
            setComp2.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int valueInt = (int) value;
                    if (value == 5.001f) {
                        return "无";
                    }
                    return valueInt + "";
                }
            });

            List<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(setComp1);
            // The second line is added only on tab 0, the one tab whose legend shows a second row.
            if (position == 0) {
                lineDataSets.add(setComp2);
            }
            // xVals holds n + 2 labels for n entries, which matches the padding above.
            LineData data = new LineData(xVals, lineDataSets);

            lineChart.setData(data);
            lineChart.getLegend().setEnabled(false);//隐藏图例
            lineChart.animateX(2000);//设置动画
            // With scaling off in initLineChat, points beyond these five are reached only by
            // dragging.
            lineChart.setVisibleXRangeMaximum(5);//最多同时展示5个x轴点
            lineChart.setNoDataTextDescription("暂无数据");
            lineChart.invalidate();
        } else {
            // Empty list: the old lines are removed and the chart falls back to its no-data state.
            lineChart.clear();
            lineChart.invalidate();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 50);
    }


    /**
     * One handler for every bound click, dispatched by view id. Tab clicks set position before
     * initView, which reads it, and set type before patientRecordFamily, which sends it. The four
     * row clicks open a history screen, passing the same id extra.
     */
    @OnClick({R.id.tv_riqi, R.id.tv_title1, R.id.tv_title2, R.id.tv_title3,R.id.tv_title4, R.id.ll_jiating_xueya, R.id.ll_jiating_xuetang, R.id.ll_jiating_shengaotizhong, R.id.ll_jiating_bushu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_riqi://时间展示
                showSelecteDateDialog();
                break;
            case R.id.tv_title1:
                position = 0;
                initView();
                type = "bp";
                patientRecordFamily();
                break;
            case R.id.tv_title2:
                position = 1;
                initView();
                type = "bg";
                patientRecordFamily();
                break;
            case R.id.tv_title3:
                position = 2;
                initView();
                type = "weight";
                patientRecordFamily();
                break;
            case R.id.tv_title4:
                position = 3;
                // Steps go by "motion", as in the step history screen and the latest readings.
                initView();
                type = "motion";
                patientRecordFamily();
                break;
            case R.id.ll_jiating_xueya://血压历史
                Intent intentXueYa = new Intent(getActivity(), XueYaLiShiJiLuActivity.class);
                intentXueYa.putExtra("id", id);
                JumpHelper.jump(getActivity(), intentXueYa, false);
                break;
            case R.id.ll_jiating_xuetang://血糖历史
                Intent intentXueTang = new Intent(getActivity(), XueTangLiShiJiLuActivity.class);
                intentXueTang.putExtra("id", id);
                JumpHelper.jump(getActivity(), intentXueTang, false);
                break;
            case R.id.ll_jiating_shengaotizhong://身高体重
                Intent intent2 = new Intent(getActivity(), ShenGaoTiZhongLiShiJiLuActivity.class);
                intent2.putExtra("id", id);
                JumpHelper.jump(getActivity(), intent2, false);
                break;
            case R.id.ll_jiating_bushu: //步数
                Intent intent4 = new Intent(getActivity(), BuShuLiShiJiLuActivity.class);
                intent4.putExtra("id", id);
                JumpHelper.jump(getActivity(), intent4, false);
                break;
        }
    }

    /**
     * 选择时间
     */
    private void showSelecteDateDialog() {
        // Acts as a toggle: a tap while the picker is open closes it, and otherwise a fresh picker
        // is built.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        } else {
            datePicker = new DatePicker(getActivity());
            datePicker.setUseWeight(true);
            datePicker.setTopHeight(47);
            datePicker.setCancelTextColor(getResources().getColor(R.color.app_common_green));
            datePicker.setCancelTextSize(17);
            datePicker.setSubmitTextColor(getResources().getColor(R.color.app_common_green));
            datePicker.setPressedTextColor(getResources().getColor(R.color.app_common_green_80));
            datePicker.setSubmitTextSize(17);
            datePicker.setTopLineColor(getResources().getColor(R.color.divider_color_80));
            datePicker.setTopLineHeight(1);
            datePicker.setLineColor(getResources().getColor(R.color.common_other));
            datePicker.setTextColor(getResources().getColor(R.color.common_word));
            datePicker.setAnimationStyle(R.style.PopupwindowStyle);
            datePicker.setRange(1900, 2100);//年份范围
            // date must be year, month and day joined by '-' with numeric parts for split and
            // Integer.valueOf to succeed. The else branch covers an empty date.
            if (!TextUtils.isEmpty(date)) {
                String year = date.split("-")[0];
                String month = date.split("-")[1];
                String day = date.split("-")[2];
                datePicker.setSelectedItem(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
            } else {
                datePicker.setSelectedItem(Integer.valueOf(Utils.getCurrentDateYear()), Integer.valueOf(Utils.getCurrentDateMonth()), Integer.valueOf(Utils.getCurrentDateDay()));
            }

            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    date = year + "-" + month + "-" + day;
                    tvRiqi.setText(date);
                    // tvJinri shows only when the joined string equals Utils.getCurrentDate()
                    // exactly.
                    if (date.equals(Utils.getCurrentDate())) {
                        tvJinri.setVisibility(View.VISIBLE);
                    } else {
                        tvJinri.setVisibility(View.INVISIBLE);
                    }
                    // Only the latest readings reload, because the chart request takes no date.
                    patientRecordInfo();
                }
            });
            datePicker.setResetWhileWheel(false);
            datePicker.show();
        }
    }
}
