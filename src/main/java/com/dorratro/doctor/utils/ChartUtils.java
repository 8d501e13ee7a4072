/*
 * Sets up MPAndroidChart line charts. initChart gives a chart one fixed look and one set of touch
 * rules, then calls setLegend and invalidates so the chart redraws with them. setChartData builds
 * a styled LineDataSet from a list of entries. It never touches the chart it is given, so the
 * caller must add the returned set to the chart's data. Charts set up here show at most five
 * x-axis points at a time and scroll sideways.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dorratro.doctor.R;

import java.util.List;

public class ChartUtils {
    public static LineChart initChart(Context context, LineChart mChart) {
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(true);
        mChart.getAxisLeft().setDrawLabels(true);
        mChart.getXAxis().setTextColor(context.getResources().getColor(R.color.black));
        mChart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.black));
        mChart.getAxisLeft().setStartAtZero(true);
        // The labels are forced to exactly seven, evenly spaced from the minimum to the maximum.
        // With the axis pinned to 0 and a maximum of 300 set below, they fall at 0, 50, 100 and so
        // on up to 300.
        mChart.getAxisLeft().setLabelCount(7, true);
        mChart.getXAxis().setTextSize(9f);
        mChart.getXAxis().setAvoidFirstLastClipping(false);
        mChart.getAxisLeft().setAxisMaxValue(300);
        mChart.getXAxis().setDrawAxisLine(true);
        mChart.getXAxis().setDrawGridLines(true);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getAxisRight().setDrawZeroLine(true);
        mChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        mChart.setGridBackgroundColor(Color.WHITE);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);//是否缩放
        // This must follow setScaleEnabled(false), which turned off scaling on both axes. Only
        // vertical scaling comes back on, and swapping the two calls would leave it off.
        mChart.setScaleYEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        //开启按住拖动能量
        mChart.setHighlightPerDragEnabled(true);
        mChart.setDragDecelerationEnabled(true);//拖拽屏幕能否有惯性作用的滑动效果
        mChart.setDragDecelerationFrictionCoef(0.99f);//拖拽屏幕惯性滑动的摩擦力系数（摩擦系数，设置的值越大，摩擦力越大，惯性就越小。通常在0-1之间，手动删除之时为0，表示立即止滑）
        // no数据文字描述
        mChart.setDescription("");//右下角的描述
        //设置值底部的距离？
        mChart.setMinOffset(20f);
        //没有数据是显示的文字？
        mChart.setNoDataTextDescription("暂无数据");
        //设置折线在底部或者顶部
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //把范围拉倒最大？
        mChart.fitScreen();//当前视图重置为绘制到屏幕上的数据的原始缩放比例
        //按住拖动能量的效果？
        mChart.setHighlightPerDragEnabled(true);
        //设置x轴显示的个数
        mChart.setVisibleXRangeMaximum(5);
        //设置x轴字体显示方向
        mChart.getXAxis().setLabelRotationAngle(-60);
        // 设置图例
        setLegend(mChart);
        // Redraws so every setting above, including the legend, is applied.
        mChart.invalidate();
        return mChart;
    }

    public static void notifyDataSetChanged(LineChart mChart, List<Entry> entryList, int type) {
    }

    /**
     * Line, circles and highlight all share the one color, and values are drawn above each point.
     * The chart argument is not read, so the returned set still has to be added to the chart's
     * data.
     */
    public static LineDataSet setChartData(LineChart mChart, List<Entry> entrysList, String label, int color) {
        LineDataSet lineDataSet = new LineDataSet(entrysList, label);
        lineDataSet.setColor(color);// 折线颜色
        lineDataSet.setDrawValues(true);// 数据点展示数据
        lineDataSet.setValueTextSize(10);// 数据点文字大小
        lineDataSet.setDrawCircleHole(false);// 取消节点内部为白色的效果
        lineDataSet.setCircleColor(color);
        lineDataSet.setCircleSize(3.0f); //折线图上的节点圆点大小
        lineDataSet.setHighLightColor(color);
        lineDataSet.setLineWidth(2); //折线粗细
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {

                float text = v;
                // A value exactly equal to the float 0.001f prints as 无 instead of a number. An
                // entry stored as 0.001f therefore shows 无, while 0.0f or 0.002f go to
                // Utils.getOneDecimalPointNew.
                return text == 0.001f ? "无" : Utils.getOneDecimalPointNew(text);
            }
        });

        return lineDataSet;
    }


    /**
     * 设置图例
     *
     * @param chart
     */
    public static void setLegend(LineChart chart) {
        // 获取图例
        Legend legend = chart.getLegend();
        // Legend text is always black, whatever color the data sets use.
        legend.setTextColor(Color.BLACK);
        //设置图例的形状
        legend.setForm(Legend.LegendForm.LINE);
        //设置图例的大小
        legend.setFormSize(14);
        //设置图例位置
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setTextSize(11);
    }
}
