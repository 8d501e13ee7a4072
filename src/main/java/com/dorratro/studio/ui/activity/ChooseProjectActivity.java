/*
 * Shows the workroom tab configs whose enter-group flag is set and opens the patient chooser for
 * the tapped one. initEventAndData sets the layout manager, then getData requests the configs with
 * an empty parameter map. The success handler filters them into list, builds an adapter over that
 * list and attaches the click listener, so rows and clicks exist only after the response.
 */
package com.dorratro.studio.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.model.PatientTabConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseProjectActivity extends BaseNewActivity {
    //region <<<<< View或者其他修饰符属性 >>>>>
    RecyclerView rvProject;
    //endregion

    //region <<<<< 生命周期 >>>>>
    private List<PatientTabConfig.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_project;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        rvProject.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries no parameters.
        fromNetwork.patientTabConfig(map)
                .compose(new RxActivityHelper<PatientTabConfig>().ioMain(this, false))
                .subscribe(new MySubscribe<PatientTabConfig>(this, false) {
                    @Override
                    protected void success(PatientTabConfig o) {
                        //需要展示对应的tab_config的入组按钮
                        for (int i = o.getData().size() - 1; i >= 0; i--) {
                            if (o.getData().get(i).isShow_enter_group()) {
                                list.add(o.getData().get(i));
                            }
                        }
                        // A new adapter is built on each successful response and replaces any
                        // earlier one.
                        CommonAdapter commonAdapter = new CommonAdapter<PatientTabConfig.DataBean>(ChooseProjectActivity.this, R.layout.item_project, list) {
                            @Override
                            public void convert(ViewHolder h, PatientTabConfig.DataBean d, int p) {
                                h.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, d.getName());
                            }
                        };
                        rvProject.setAdapter(commonAdapter);
                        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                Intent intent = new Intent(ChooseProjectActivity.this, ChoosePatientInGroupActivity.class);
                                // The config is passed as a Serializable, which the chooser reads
                                // back under the same "tabConfig" key.
                                intent.putExtra("tabConfig", (Serializable) list.get(position));
                                // isAdd true makes the chooser ask for current_week_bind_increased
                                // = 1.
                                intent.putExtra("isAdd", true);
                                startActivity(intent);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                                return false;
                            }
                        });

                    }
                });
    }
//endregion
}
