/*
 * Shows a patient's hospital indicator history for the id passed in the fragment arguments: one
 * shared line chart for the selected indicator, plus a list of entered records. The position field
 * (0 to 9) drives the chart side. initBtn picks the title and legend rows from it.
 * patientRecordHospital turns it into a request type and fetches records into chartDataList, and
 * refreshLineChat fills gaps, sizes the y axis and draws one or two lines. Tapping the name row
 * opens a bottom popup whose ten entries set position and rerun initBtn and patientRecordHospital,
 * while patientRecordVisit loads the list once at creation.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.FangShiAdapter;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordHospitalReturn;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordVisitReturn;
import com.dorratro.doctor.fragment.BaseFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.GsonUtil;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class YiYuanFragment extends BaseFragment {

    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name2)
   TextView tvName2;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.ll_line1)
    LinearLayout llLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.ll_line2)
    LinearLayout llLine2;

      // 各项指标公用一个图表
    @BindView(R.id.lineChart)
    LineChart lineChart;

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;


    /**
     * Patient id read from the "id" argument in onCreateView and sent with both requests.
     */
    private String id = "";
    private Context mContext;
    /**
     * Chart records from the last successful fetch. The value formatters read it again at draw
     * time to tell real values from filled-in ones.
     */
    private List<PatientRecordHospitalReturn.DataBean> chartDataList=new ArrayList<>();
    /**
     * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged, so
     * the adapter keeps the same list reference.
     */
    private List<PatientRecordVisitReturn.DataBean> dataList=new ArrayList<>();

    private FangShiAdapter adapter;
    // 当前是什么数据图表！！
    private String type="hba1c";
    /**
     * Holds the current indicator popup. A new one is built on each open, and this reference is
     * what the item listeners check and dismiss.
     */
    private PopupWindow popupWindow;

    /**
     * Selected indicator index, 0 to 9 as offered by the popup. initBtn, patientRecordHospital and
     * refreshLineChat each switch on it, so it must be set before they run.
     */
    private int position=0;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_yiyuan, container, false);
        // getArguments() returns null when no Bundle was set, so the fragment must be created with
        // arguments holding "id".
        id = getArguments().getString("id");
        mContext  = getActivity();
        // Binding has to come before initView, which configures listView, lineChart and the label
        // views.
        ButterKnife.bind(this, view);
        // Registration is undone in onDestroy, not when the view is destroyed.
        EventBus.getDefault().register(this);
        initView();
        // initData starts both requests; their callbacks touch views that are bound by this point.
        initData();
        return view;
    }


    /**
     * The chart is configured before any data arrives, the adapter is wired to the empty dataList,
     * and the labels are set for the default position 0.
     */
    private void initView(){
        // 画折线图表
      initLineChat();
        adapter=new FangShiAdapter(mContext,dataList);
        listView.setAdapter(adapter);
        initBtn();
    }



    private void initBtn(){
        // Positions 2, 8 and 9 carry two series and show both legend rows; every other case hides
        // the second row and blanks its text. A position outside 0 to 9 leaves the labels as they
        // were.
        switch (position){
            case 0:
                tvName1.setText("糖化血红蛋白(HbA1c)");
                tvLine1.setText("糖化血红蛋白(HbA1c)");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
            case 1:
                tvName1.setText("空腹血糖(FPG/0分钟空腹血糖GLU1)");
                tvLine1.setText("空腹血糖(FPG/0分钟空腹血糖GLU1)");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);

                break;
            case 2:
                tvName1.setText("血压(SBP/DBP)");
                tvLine1.setText("收缩压");
                tvLine2.setText("舒张压");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.VISIBLE);

                break;
            case 3:
                tvName1.setText("TC=胆固醇=总胆固醇");
                tvLine1.setText("TC=胆固醇=总胆固醇");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
            case 4:
                tvName1.setText("TG=甘油三酯");
                tvLine1.setText("TG=甘油三酯");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
            case 5:
                tvName1.setText("尿酸=UA");
                tvLine1.setText("尿酸=UA");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
            case 6:
                tvName1.setText("BMI");
                tvLine1.setText("BMI");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
            case 7:
                tvName1.setText("内脏脂肪");
                tvLine1.setText("内脏脂肪");
                tvLine2.setText("");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.GONE);
                break;
            case 8:
                tvName1.setText("PWV");
                tvLine1.setText("LBAPWV");
                tvLine2.setText("RBAPWV");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.VISIBLE);
                break;
            case 9:
                tvName1.setText("ABI");
                tvLine1.setText("LABI");
                tvLine2.setText("RABI");
                llLine1.setVisibility(View.VISIBLE);
                llLine2.setVisibility(View.VISIBLE);
                break;

        }
    }








    private void initData() {
        patientRecordHospital();
        patientRecordVisit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    // 获取折线图数据
    private void patientRecordHospital(){


        // Maps position to the indicator key sent with the request, e.g. 2 gives "bp" and 9 gives
        // "abi". An unmatched position keeps the previous key.
        switch (position){
            case 0:
                   type="hba1c";
                break;
            case 1:
                type="fpg";
                break;
            case 2:
                type="bp";
                break;
            case 3:
                type="tc";
                break;
            case 4:
                type="tg";
                break;
            case 5:
                type="ua";
                break;
            case 6:
                type="bmi";
                break;
            case 7:
                type="vf";
                break;
            case 8:
                type="pwv";
                break;
            case 9:
                type="abi";
                break;

        }
        // Uses the inherited fromNetwork client; a fresh request is made on every indicator
        // change, each replacing chartDataList when it succeeds.
        fromNetwork.patientRecordHospital(id,type)
                .compose(new RxFragmentHelper<PatientRecordHospitalReturn>().ioMain(mContext,this,true))
                .subscribe(new MySubscribe<PatientRecordHospitalReturn>(mContext,true) {
                    @Override
                    protected void success(PatientRecordHospitalReturn result) {
                        // A null data field leaves the previous chart on screen. An empty list
                        // clears chartDataList, so refreshLineChat takes its empty branch and
                        // clears the chart.
                        if(result.data!=null){
                            LogUtils.e("YiYuanFragment chartData:"+ GsonUtil.gsonToString(result.data));
                            chartDataList.clear();
                            chartDataList.addAll(result.data);
                            refreshLineChat();
                        }
                    }
                });
    }



    /**
     * Sets the chart's fixed look once: only the left y axis, x labels at the bottom, drag without
     * zoom and a no-data text. refreshLineChat later sets the axis range and the data.
     */
    private void initLineChat() {
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(true);
        lineChart.getAxisLeft().setGridColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.getAxisLeft().setDrawLabels(true);


        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_FFBF81));
        lineChart.getAxisLeft().setStartAtZero(true);
        // Forcing exactly 6 labels spreads them evenly from axis min to max, e.g. a 0 to 50 range
        // is labelled 0, 10, 20, 30, 40, 50.
        lineChart.getAxisLeft().setLabelCount(6, true);
        lineChart.getXAxis().setTextSize(9);
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        // y轴的数值的最大值
        lineChart.getAxisLeft().setAxisMaxValue(1000);
        // y轴显示网格线
        lineChart.getAxisLeft().setDrawGridLines(true);
        lineChart.getAxisRight().setDrawGridLines(true);


        // x轴不显示网格线
        lineChart.getXAxis().setDrawGridLines(false);
        // 设置背景为白色
        lineChart.setGridBackgroundColor(Color.WHITE);
        // 设置触摸事件（变为可以触摸）
        lineChart.setTouchEnabled(true);
        // Dragging is the only way to reach points beyond the 8 x positions that refreshLineChat
        // leaves visible, since scaling and pinch zoom are off.
        lineChart.setDragEnabled(true);
        //缩放功能
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        // 设置坐标轴的颜色
        lineChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.white));
        lineChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.color_FFBF81));

        // 设置描述显示
        lineChart.setDescription("");
        // 无数据时的提示
        lineChart.setNoDataTextDescription("暂无数据");

        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);


        // Resets any zoom or pan so the viewport starts at the full chart.
        lineChart.fitScreen();


        // 是否在拖拽时显示高亮  默认是true
        lineChart.setHighlightPerDragEnabled(false);

        lineChart.invalidate();

    }

    /**
     * Rebuilds the chart from chartDataList. Each record gives one x label and up to two y values.
     * Empty values are filled from nearby records so the line has no breaks. The y range is
     * rounded out to multiples of 5, and a second line is drawn only for two-series indicators.
     */
    private void refreshLineChat(){
        if(chartDataList!=null && chartDataList.size() >0){
            // Works on a new list holding the same record objects, so indexes match chartDataList
            // as long as that list is not replaced meanwhile.
            List<PatientRecordHospitalReturn.DataBean> dataBeanList=new ArrayList<>();
            for (PatientRecordHospitalReturn.DataBean obj : chartDataList) {
                dataBeanList.add(obj);
            }
            // Old data is cleared before the new LineData is built and set.
            lineChart.clear();
            List<String> xValues = new ArrayList<>();
            List<String> yValues = new ArrayList<>();
            List<String> y2Values = new ArrayList<>();
            // isY and isY2 stay true only when every record has an empty value or value2. Such a
            // series is drawn as 0.001 placeholders, which the formatters print as "无".
            boolean isY=true;
            boolean isY2=true;
            for (int i = 0; i < dataBeanList.size(); i++) {

                if(!TextUtils.isEmpty(dataBeanList.get(i).value)){
                    isY=false;
                }
                 if(!TextUtils.isEmpty(dataBeanList.get(i).value2)){
                    isY2=false;
                }
             }


            //  Y值平均的计算
            int size = 10000,max = 0,size2 = 10000,max2 = 0;
            // size and max (size2 and max2 for the second series) track the lowest and highest
            // rounded-up y values; size starts at 10000 so the first value lowers it.
            for (int i = 0; i < dataBeanList.size(); i ++) {
                if(!TextUtils.isEmpty(dataBeanList.get(i).date)){
                   // A 10-character yyyy-MM-dd date keeps characters 5 to 9 with the dash turned
                   // into a slash, giving an MM/dd label. Other non-empty dates are used as they
                   // are, and an empty date gives an empty label, so xValues stays one label per
                   // record.
                   if(dataBeanList.get(i).date.length()==10){
                       xValues.add(dataBeanList.get(i).date.substring(5,10).replace("-","/"));
                   }else {
                       xValues.add(dataBeanList.get(i).date);
                   }
                }else {
                    xValues.add("");
                }

                //过滤值为空的数据
                String yValue="";
                // A missing value is filled so every record still gets a point: the placeholder
                // when the whole series is empty, otherwise a value taken from neighbours as
                // below.
                if(!TextUtils.isEmpty(dataBeanList.get(i).value)){
                    yValue=dataBeanList.get(i).value;
                }else {
                    if(isY){
                        yValue="0.001";
                    }else {
                        // Interior records only; the first and last records are handled by the
                        // scans after this block.
                        if(i>0 && i+1<dataBeanList.size()){
                            if(TextUtils.isEmpty(dataBeanList.get(i-1).value) || TextUtils.isEmpty(dataBeanList.get(i+1).value) ){
                                // 如果前后都为空，就保持之前的数据状态
                                if(TextUtils.isEmpty(dataBeanList.get(i-1).value) && TextUtils.isEmpty(dataBeanList.get(i+1).value)){
                                    // Both neighbours empty: take the nearest non-empty value
                                    // before i, and if there is none, the nearest one after it.
                                    for (int j = i-1; j >=0; j--) {
                                        if(!TextUtils.isEmpty(dataBeanList.get(j).value)) {
                                            yValue=dataBeanList.get(j).value;
                                            break;
                                        }
                                    }

                                    if(TextUtils.isEmpty(yValue)){
                                        for (int j = i+1; j  < dataBeanList.size(); j++) {
                                            if(!TextUtils.isEmpty(dataBeanList.get(j).value)) {
                                                yValue=dataBeanList.get(j).value;
                                                break;
                                            }
                                        }
                                    }

                                }else {
                                    // Exactly one neighbour is empty, so the other one is copied.
                                    if(!TextUtils.isEmpty(dataBeanList.get(i-1).value)){
                                        yValue=dataBeanList.get(i-1).value;
                                    }else {
                                        yValue=dataBeanList.get(i+1).value;
                                    }
                                }

                            }else {
                                // Both neighbours present: use their mean, e.g. 5 and 7 give 6.0,
                                // stored as "6.0". Both strings must parse as numbers or
                                // Double.valueOf throws.
                                double y=(Double.valueOf(dataBeanList.get(i-1).value)+Double.valueOf(dataBeanList.get(i+1).value))/2;
                                yValue=y+"";
                            }
                        }
                    }
                            //当第一个值为空时，找后面一个值可用的！！！
                            if(i==0){
                                // An empty first record takes the first non-empty value in the
                                // list.
                                for (int j = 0; j < dataBeanList.size(); j++) {
                                    if(!TextUtils.isEmpty(dataBeanList.get(j).value)) {
                                        yValue=dataBeanList.get(j).value;
                                        break;
                                    }
                                }
                            }

                            // An empty last record takes the last non-empty value. With a single
                            // record, i is 0 and only the scan above applies.
                            if(i>0 && i==dataBeanList.size()-1){
                                for (int j = dataBeanList.size()-1; j >=0; j--) {
                                    if(!TextUtils.isEmpty(dataBeanList.get(j).value)) {
                                        yValue=dataBeanList.get(j).value;
                                        break;
                                    }
                                }
                            }

                        }
                // yValues keeps exactly one string per record, in record order, and each must
                // parse as a float for the lines that follow.
                yValues.add("" + yValue);

                // Y轴寻找最大值 和最小值
                float value = Float.valueOf(yValue);// 取得集合中第i个元素
                if(value !=0.001){
                    // 当前收缩值

                    int value2 = (int) Math.ceil(value);// 上限取整
                    // Values are rounded up before comparing, e.g. 7.2 counts as 8 for both max
                    // and size.
                    if (max < value2) {
                        // 设置上限
                        max = value2;// 赋值给最大值
                    }
                    if (size > value2) {
                        size = value2;// 赋值给最小值
                    }
                }

                // 过滤值为空的数据
                String yValue2="";
                // The second series is filled by the same rules as the first, using value2 and
                // isY2.
                if(!TextUtils.isEmpty(dataBeanList.get(i).value2)){
                    yValue2=dataBeanList.get(i).value2;
                }else {
                    if(isY2){
                        yValue2="0.001";
                    }else {
                        if(i>0 && i+1<dataBeanList.size()){
                            if(TextUtils.isEmpty(dataBeanList.get(i-1).value2) || TextUtils.isEmpty(dataBeanList.get(i+1).value2) ){
                                // 如果前后都为空，就保持之前的数据状态
                                if(TextUtils.isEmpty(dataBeanList.get(i-1).value2) && TextUtils.isEmpty(dataBeanList.get(i+1).value2)){
                                    for (int j = i-1; j >=0; j--) {
                                        if(!TextUtils.isEmpty(dataBeanList.get(j).value2)) {
                                            yValue2=dataBeanList.get(j).value2;
                                            break;
                                        }
                                    }

                                    if(TextUtils.isEmpty(yValue2)){
                                        for (int j = i+1; j  < dataBeanList.size(); j++) {
                                            if(!TextUtils.isEmpty(dataBeanList.get(j).value2)) {
                                                yValue2=dataBeanList.get(j).value2;
                                                break;
                                            }
                                        }
                                    }

                                }else {
                                    if(!TextUtils.isEmpty(dataBeanList.get(i-1).value2)){
                                        yValue2=dataBeanList.get(i-1).value2;
                                    }else {
                                        yValue2=dataBeanList.get(i+1).value2;
                                    }
                                }

                            }else {
                                double yy=(Double.valueOf(dataBeanList.get(i-1).value2)+Double.valueOf(dataBeanList.get(i+1).value2))/2;
                                yValue2=yy+"";
                            }
                        }
                    }
                    // 当第一个值为空时，找后面一个值可用的！！！！
                    if(i==0){
                        for (int j = 0; j < dataBeanList.size(); j++) {
                            if(!TextUtils.isEmpty(dataBeanList.get(j).value2)) {
                                yValue2=dataBeanList.get(j).value2;
                                break;
                            }
                        }
                    }
                    if(i>0 && i==dataBeanList.size()-1){
                        for (int j = dataBeanList.size()-1; j >=0; j--) {
                            if(!TextUtils.isEmpty(dataBeanList.get(j).value2)) {
                                yValue2=dataBeanList.get(j).value2;
                                break;
                            }
                        }
                    }

                }
                // y2Values also has one entry per record, so both series share the same x
                // positions.
                y2Values.add("" + yValue2);
                float value2 = Float.valueOf(yValue2);// 取得集合中第i个元素
                if(value2 !=0.001) {
                    int value3 = (int) Math.ceil(value2);// 上限取整
                    if (max2 < value3) {
                        // 设置上限
                        max2 = value3;// 赋值给最大值
                    }
                    if (size2 > value3) {
                        size2 = value3;// 赋值给最小值
                    }
                }
            }

            // The axis covers both series, so the larger of the two maxima is kept.
            if (max < max2) max = max2;
            // The second minimum is used only when the second series has real data, so its
            // placeholder points cannot lower the axis minimum.
            if(!isY2){
                if (size > size2) size = size2;
            }

            LogUtils.e("最大值max："+(float) max+"  |最小值min:"+(float) size);
            // 10% headroom is added above and below, then rounded outward to multiples of 5. Max
            // 87 gives 95.7, cast to 95, 95/5+1 = 20, times 5 = 100. Size 42 gives 37.8, cast to
            // 37, 37/5 = 7, times 5 = 35.
            float maxValue = max + (max * 0.1f); // y轴最大值
            float minValue = size - (size * 0.1f); // y轴最小值
            int maxSize1; // y轴最大坐标
            int minSize1; // y轴最小坐标
            // An exact multiple of 5 is kept as it is, e.g. max 50 gives 55.0 and the top stays
            // 55.
            if (maxValue % 5 == 0){ // 如果y轴最大值能整除5
                maxSize1 = (int) maxValue;
            } else {
                maxSize1 = (int) maxValue / 5 + 1; // 否则往上取一位
                maxSize1 = maxSize1 * 5; // 乘以5
            }

            if (minValue % 5 == 0){
                minSize1 = (int) minValue;
            } else {
                minSize1 = (int) minValue / 5; // 向下取整
                minSize1 = minSize1 * 5; // 乘以5
            }
            LogUtils.e("最大值maxSize1："+maxSize1+"  |最小值minSize1:"+minSize1);
            // When neither series has data, or the rounded maximum is 0, a fixed 0 to 50 range is
            // used instead.
            if((isY && isY2) || maxSize1==0){
                lineChart.getAxisLeft().setAxisMaxValue(50);
                lineChart.getAxisLeft().setAxisMinValue(0);
            }else {
                lineChart.getAxisLeft().setAxisMaxValue((float) maxSize1);
                lineChart.getAxisLeft().setAxisMinValue((float) minSize1);
            }


            //  点位的添加
            xValues.add(0, "");
            // Empty labels are added at both ends, so xValues holds records+2 labels. The points
            // sit at x indices 1 to n, which leaves a blank slot at each edge.
            xValues.add(dataBeanList.size() + 1, "");

            List<Entry> entries1 = new ArrayList<>();
            Entry entry;
            // Entry x index i is one more than the record index, which the formatters undo with
            // getXIndex()-1.
            for (int i = 1; i <= yValues.size(); i++) {
                entry = new Entry(Float.valueOf(yValues.get(i - 1)), i);
                entries1.add(entry);
            }
            LineDataSet dataSet1;
            // The label is the same for every indicator; it stays hidden because the legend is
            // turned off below.
            dataSet1 = new LineDataSet(entries1, "收缩压");
            // 用y轴的集合来设置参数
            dataSet1.setDrawCubic(false); // 不使用圆滑曲线
            dataSet1.setCubicIntensity(0.2f);
            dataSet1.setDrawCircles(true); // 设置有圆点
            dataSet1.setCircleColor(getResources().getColor(R.color.app_common_green));
            dataSet1.setCircleSize(4);
            dataSet1.setDrawValues(true);
            dataSet1.setValueTextColor(getResources().getColor(R.color.app_common_green));
            dataSet1.setValueTextSize(12);
            dataSet1.setColor(getResources().getColor(R.color.app_common_green)); // 线条颜色
            dataSet1.setLineWidth(2);


            // 无数据的点显示“无”
            dataSet1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // A point prints "无" when it is a placeholder (Float.valueOf("0.001") equals
                    // 0.001f) or when the record's own value was empty. Filled-in points are
                    // therefore drawn but not labelled with a number.
                    if(value==0.001f || TextUtils.isEmpty(chartDataList.get(entry.getXIndex()-1).value)){
                        return "无";
                    }else{
                        return Utils.getOneDecimalPointNew(value);
                    }
                }
            });


            // 第二条折线数据源
            List<Entry> entries2 = new ArrayList<>();
            // The second series is built the same way from y2Values, with its own colour.
            Entry entry2;
            for (int i = 1; i <= y2Values.size(); i++) {
                entry2 = new Entry(Float.valueOf(y2Values.get(i - 1)), i);
                entries2.add(entry2);
            }

            LineDataSet dataSet2;
            dataSet2 = new LineDataSet(entries2, "舒张压");
            // 用y轴的集合来设置参数
            dataSet2.setDrawCubic(false); // 不使用圆滑曲线
            dataSet2.setCubicIntensity(0.2f);
            dataSet2.setDrawCircles(true); // 设置有圆点第二条线
            dataSet2.setCircleColor(getResources().getColor(R.color.color_C47BEF));
            dataSet2.setCircleSize(4);
            dataSet2.setDrawValues(true);
            dataSet2.setValueTextColor(getResources().getColor(R.color.color_C47BEF));
            dataSet2.setValueTextSize(12);
            dataSet2.setColor(getResources().getColor(R.color.color_C47BEF));

            dataSet2.setLineWidth(2);

            // 无数据的点显示“无”
            dataSet2.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Same rule as the first formatter, checked against value2.
                    if(value==0.001f || TextUtils.isEmpty(chartDataList.get(entry.getXIndex()-1).value2)){
                        return "无";
                    }else{
                        return Utils.getOneDecimalPointNew(value);
                    }
                }
            });

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet1); // 添加第一条折线数据
            // The second line is added only for positions 2, 8 and 9, the same positions for which
            // initBtn shows the second legend row.
            switch (position){
                case 2:
                    dataSets.add(dataSet2);
                    break;
                case 8:
                    dataSets.add(dataSet2);
                    break;
                case 9:
                    dataSets.add(dataSet2);
                    break;
                 default:
                     break;
            }

            // LineData pairs the padded x labels with the one or two data sets.
            LineData data = new LineData(xValues, dataSets);
            lineChart.setData(data);
            lineChart.getLegend().setEnabled(false);
            lineChart.animateX(2000); // 立即执行的动画,x轴
            // At most 8 x positions are visible at once; wider data is reached by dragging.
            lineChart.setVisibleXRangeMaximum(8);//最多显示其中的8个
            lineChart.setNoDataTextDescription("暂无数据");

            lineChart.invalidate();

        }else {
            // An empty list clears the chart, so its no-data text shows instead.
            lineChart.clear();
            lineChart.invalidate();
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        },50);

    }


    // 查询录入数据
    private void patientRecordVisit(){
        // Loads the entered records for the list once, from initData; choosing an indicator in the
        // popup does not rerun it.
        fromNetwork.patientRecordVisit(id)
                .compose(new RxFragmentHelper<PatientRecordVisitReturn>().ioMain(mContext,this,true))
                .subscribe(new MySubscribe<PatientRecordVisitReturn>(mContext,true) {
                    @Override
                    protected void success(PatientRecordVisitReturn result) {
                        // A non-empty result replaces dataList and shows the list. An empty or
                        // null result only swaps in the no-data view and leaves dataList as it
                        // was.
                        if(result.data!=null && result.data.size() >0){
                            listView.setVisibility(View.VISIBLE);
                            llNodata.setVisibility(View.GONE);
                            dataList.clear();
                            dataList.addAll(result.data);
                            adapter.notifyDataSetChanged();
                        }else {
                            listView.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }


    //===============================================弹框====================================================================
    // 选择指标
    @OnClick(R.id.ll_name)
    public void onClick(){
        // Dims the activity window while the popup is open; the popup's dismiss listener restores
        // full opacity.
        bottomwindow(llName);
        backgroundAlpha(0.5f);
    }

    /**
     * 从底部弹出指标选择窗口
     */
    private void bottomwindow(View view) {

        // A tap while the popup is showing is ignored, so only one popup exists at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // 取得popupwindow的view
        LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.popupwindow_zhibiao, null);
        // 创建PopupWindow实例，宽度铺满，高度自适应
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key and touch input ahead of the activity.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
         // 添加弹出、弹入的动画
         popupWindow.setAnimationStyle(R.style.Popupwindow);

        // 获取锚点在屏幕上的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 显示在屏幕左下方
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        // Item listeners are attached after showing. They read the popupWindow field, which by now
        // refers to this popup.
        this.setListeners(layout);
        // Any dismissal, including the item and cancel taps, runs this listener and restores full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // popupWindow隐藏时恢复屏幕正常透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

    }



    /**
     * 为弹出窗口实现监听类
     */
    private void setListeners(LinearLayout layout) {
        // Ids tv0 to tv9 correspond to positions 0 to 9, while the local names are numbered from
        // 1.
        TextView tv1 = (TextView) layout.findViewById(R.id.tv0);
        TextView tv2 = (TextView) layout.findViewById(R.id.tv1);
        TextView tv3 = (TextView) layout.findViewById(R.id.tv2);
        TextView tv4 = (TextView) layout.findViewById(R.id.tv3);
        TextView tv5 = (TextView) layout.findViewById(R.id.tv4);
        TextView tv6 = (TextView) layout.findViewById(R.id.tv5);

        TextView tv7 = (TextView) layout.findViewById(R.id.tv6);
        TextView tv8 = (TextView) layout.findViewById(R.id.tv7);
        TextView tv9 = (TextView) layout.findViewById(R.id.tv8);
        TextView tv10 = (TextView) layout.findViewById(R.id.tv9);


        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);


        // Each item listener dismisses the popup, then sets position before initBtn and
        // patientRecordHospital, since both read it. The isShowing check makes a tap after
        // dismissal do nothing.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=0;
                    initBtn();
                    patientRecordHospital();

                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=1;
                    initBtn();
                    patientRecordHospital();

                }
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=2;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=3;
                    initBtn();
                    patientRecordHospital();

                }
            }
        });

        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=4;
                    initBtn();
                    patientRecordHospital();

                }
            }
        });


        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=5;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });

        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=6;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });

        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=7;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });
        tv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=8;
                    initBtn();
                    patientRecordHospital();

                }
            }
        });
        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    position=9;
                    initBtn();
                    patientRecordHospital();
                }
            }
        });

        // Cancel closes the popup without changing position or reloading.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     *设置窗口的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window, not only the fragment: 0.5 dims it and 1.0 restores
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call, including the restore with 1.0, and nothing in
        // this class clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }




}
