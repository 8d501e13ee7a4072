/*
 * Lists the patients for one appointment date, filtered by visit status. onCreate inflates the
 * shared custom-list layout, binds the views and reads date. initView then turns the intent's flag
 * into a title and a status code and attaches an adapter over dataList, before reserveStatus
 * requests the rows. The response either replaces dataList and shows the list, or hides the list
 * behind the no-data view; back finishes the screen.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorratro.doctor.adapter.HuanZheAdapter;
import com.dorratro.doctor.entity.zhinengyujing.ReserveStatusReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能预警 - 患者列表
 */

public class HuanZheActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(com.dorratro.doctor.R.id.title)
    TextView title;
    @BindView(com.dorratro.doctor.R.id.customListView)
    CustomListView customListView;
    @BindView(com.tencent.qcloud.tim.uikit.R.id.ll_nodata)
    LinearLayout llNodata;

    private Context mContext;
    /**
     * Selects the status filter: 0 booked, 1 visited, 2 not visited, matching the titles set in
     * initView.
     */
    private int flag = 0;
    /**
     * Passed to HuanZheAdapter at creation; reserveStatus clears and refills this same list and
     * then notifies the adapter.
     */
    private List<ReserveStatusReturn.DataBean> dataList = new ArrayList<>();
    private HuanZheAdapter adapter;
    private String date = "";
    private String status = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = HuanZheActivity.this;

        setContentView(com.dorratro.doctor.R.layout.activity_common_custom_list_view);
        // Binding must follow setContentView and come before initView, which writes to the bound
        // title and list.
        ButterKnife.bind(this);
        // Sent unchanged to reserveStatus; it is null when the intent carries no date.
        date = getIntent().getStringExtra("date");


        initView();
        initData();
    }

    private void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        // Maps flag 0, 1 and 2 to status "1", "2" and "3"; any other flag leaves status empty and
        // the title unset.
        switch (flag) {
            case 0:
                title.setText("已预约患者");
                status = "1";
                break;
            case 1:
                title.setText("已到访患者");
                status = "2";
                break;
            case 2:
                title.setText("未到访患者");
                status = "3";
                break;
        }
        adapter = new HuanZheAdapter(HuanZheActivity.this, dataList);
        customListView.setAdapter(adapter);
    }

    private void initData() {
        reserveStatus();
    }

    @OnClick(R.id.back)
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                JumpHelper.finish(mContext);
                break;
        }
    }

    /**
     * 智能预警 - 预约统计 - 患者状态列表
     */
    private void reserveStatus() {
        fromNetwork.reserveStatus(date, status).compose(new RxActivityHelper<ReserveStatusReturn>().ioMain(HuanZheActivity.this, true)).subscribe(new MySubscribe<ReserveStatusReturn>(mContext, true) {
            @Override
            protected void success(ReserveStatusReturn reserveStatusReturn) {
                // A null or empty data list shows the no-data view, and dataList keeps whatever an
                // earlier response put in it.
                if (reserveStatusReturn.data != null && reserveStatusReturn.data.size() > 0){
                    customListView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(customListView, View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                    dataList.clear();
                    dataList.addAll(reserveStatusReturn.data);
                    adapter.notifyDataSetChanged();
                }else {
                    customListView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(customListView, View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);
                }

            }
        });
    }
}
