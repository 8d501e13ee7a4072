/*
 * Shows one patient's blood pressure history as a three-line chart. initEventAndData reads the
 * patient id from the launching intent, sets up the title bar and requests the readings. The
 * success callback turns each series of [x index, value] pairs into chart entries, builds the
 * chart with the server's date list as x labels, and puts the patient's name in the title. Tapping
 * the date view opens the history screen for the same id.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.BloodYInfo;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.ChartUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureActivity extends BaseNewActivity {
    /**
     * lineChart and tbv_hz are assigned by BloodPressureActivity$$ViewBinder, so they must keep
     * these names and stay non-private.
     */
    LineChart lineChart;
    List<String> list = new ArrayList<>();
    /**
     * yEntries holds the dbp series, yEntries2 the sbp series and yEntries3 the pulse series; list
     * holds the x labels and is replaced on each response.
     */
    ArrayList<Entry> yEntries3 = new ArrayList<>();
    ArrayList<Entry> yEntries2 = new ArrayList<>();
    ArrayList<Entry> yEntries = new ArrayList<>();
    String id;
    TitlebarView tbv_hz;
    @Override
    protected void onListen() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_blood_pressure;
    }

    @Override
    protected void initEventAndData() {
        tbv_hz.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                BloodPressureActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        tbv_hz.setTitleSize(18);
        // The same id goes to the request and to the history screen; getStringExtra gives null
        // when the intent lacks it.
        id=getIntent().getStringExtra("id");
        getData();
    }

    /**
     * Builds one dataset per series with ChartUtils, in the order dbp, sbp, pulse, each with its
     * own label and colour, and pairs them with the x labels in list. It is called from the
     * success callback, so the entry lists and labels are already filled.
     */
    private void initLineChat() {
        ChartUtils.initChart(this, lineChart);
        LineDataSet lineDataSet = ChartUtils.setChartData(lineChart, yEntries, "舒张压", getResources().getColor(R.color.color_7ED321));
        LineDataSet lineDataSet2 = ChartUtils.setChartData(lineChart, yEntries2, "收缩压", getResources().getColor(R.color.common_red));
        LineDataSet lineDataSet3 = ChartUtils.setChartData(lineChart, yEntries3, "心率", getResources().getColor(R.color.color_FF8E00));
        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(lineDataSet);
        sets.add(lineDataSet2);
        sets.add(lineDataSet3);
        LineData lineData = new LineData(list, sets);
        lineChart.invalidate();
        lineChart.setData(lineData);
    }

    /**
     * The binder wires only tv_date to this method, so the id check passes for every call it
     * makes.
     */
    void onclik(View view) {
        if (view.getId() == R.id.tv_date){
            Intent intent=new Intent(this, XueYaLiShiJiLuActivity.class);
            intent.putExtra("id",id);
            JumpHelper.jump(this,intent,false);
        }
    }

    private void getData() {
        fromNetwork.getxueya(id)
                .compose(new RxActivityHelper<BloodYInfo>().ioMain(this, true))
                .subscribe(new MySubscribe<BloodYInfo>(this, true) {
                    @Override
                    protected void success(BloodYInfo bloodYInfo) {
                        list = bloodYInfo.getData().getDate();
                        for (int i = 0; i < bloodYInfo.getData().getDbp().size(); i++) {
                            // Each pair is read as [x index, value]: Entry takes (value, x index),
                            // so [3, 120] plots 120 at index 3.
                            yEntries.add(new Entry(bloodYInfo.getData().getDbp().get(i).get(1), bloodYInfo.getData().getDbp().get(i).get(0)));
                        }
                        // The sbp and pulse series are read the same way as the dbp pairs above,
                        // each into its own list.
                        for (int i = 0; i < bloodYInfo.getData().getSbp().size(); i++) {
                            yEntries2.add(new Entry(bloodYInfo.getData().getSbp().get(i).get(1), bloodYInfo.getData().getSbp().get(i).get(0)));
                        }
                        for (int i = 0; i < bloodYInfo.getData().getPulse().size(); i++) {
                            yEntries3.add(new Entry(bloodYInfo.getData().getPulse().get(i).get(1), bloodYInfo.getData().getPulse().get(i).get(0)));
                        }
                        // The chart is built only after all three lists are filled and list holds
                        // the new labels.
                        initLineChat();
                        // The title is set from the response, replacing whatever the layout showed
                        // before.
                        tbv_hz.setTitle(bloodYInfo.getData().getUser_name() + " 患者档案");
                    }
                });
    }
}
