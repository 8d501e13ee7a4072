/*
 * Shows a patient's blood-sugar behaviour statistics as a list under a header. initEventAndData
 * reads user_id from the intent and requests the statistics for the current user's hospital and
 * member id. On success it adds the inflated header and sets a ControlAdapter over the returned
 * beans. getLayout supplies the layout, and onListen registers nothing.
 */
package com.dorratro.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.ControlAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.SugarActionReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.TitlebarView;

import java.util.List;

/**
 * 血糖控制统计
 */
public class SugarControlStatisticsActivity extends BaseNewActivity {


    @BindView(R.id.lv_control)
    ListView lvControl;
    @BindView(R.id.tbv)
    TitlebarView tbv;

    @Override
    protected int getLayout() {
        return R.layout.activity_sugar_control_statistics;
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing, and that -1 is then sent as the user id.
        int user_id = intent.getIntExtra("user_id", -1);
        // Inflated up front but attached only in success, and added before setAdapter, which older
        // ListView versions require for header views.
        final View headerView = View.inflate(this, R.layout.head_control, null);
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class)
                .diabetesUserBehaviorStatistics(Session.getInstance().getCurrentUser().hosp_id, Session.getInstance().getCurrentUser().docinfo.hosp_member_id, user_id)
                .compose(new RxActivityHelper<SugarActionReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<SugarActionReturn>(this, true) {
                    @Override
                    protected void success(SugarActionReturn data) {
                        List<SugarActionReturn.DataBean> dataBeanList = data.getData();
                        lvControl.addHeaderView(headerView);
                        ControlAdapter adapter = new ControlAdapter(SugarControlStatisticsActivity.this, dataBeanList);
                        lvControl.setAdapter(adapter);
                    }
                });


    }

    @Override
    protected void onListen() {

    }
}
