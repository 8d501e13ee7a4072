/*
 * Lists the patient tab configurations for batch tagging and sends the user to a patient picker
 * for the chosen one. The request uses the team tag and workroom id stored through SharePreUtils.
 * The list adapter is built only once the response arrives, so the list is empty until then. A tap
 * picks one of three picker activities based on the item's workroom_type and business_tag, and
 * passes the whole item as the "tabConfig" extra.
 */
package com.dorratro.studio.ui.activity.label;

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
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.studio.model.PatientTabConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotsOfLabelActivity extends BaseNewActivity {
    RecyclerView rvProject;

    /**
     * Created in the request's success callback and null before that.
     */
    private CommonAdapter projectAdapter;

    @Override
    protected void initEventAndData() {

        // The layout manager is set up front so the adapter can attach as soon as data arrives.
        rvProject.setLayoutManager(new LinearLayoutManager(this));

        getData();
    }

    private void getData() {
        String tag = SharePreUtils.getTeamTag(this);
        String workRoomId = SharePreUtils.getTeamWorkroomId(this);
        Map<String, String> map = new HashMap<>();

        // scene is fixed to batch_tag, while cate_tag and workroom_id come from stored team
        // settings.
        map.put("scene", "batch_tag");
        map.put("cate_tag", tag);
        map.put("workroom_id", workRoomId);

        fromNetwork.patientTabConfig(map).compose(new RxActivityHelper<PatientTabConfig>().ioMain(LotsOfLabelActivity.this, false)).subscribe(new MySubscribe<PatientTabConfig>(LotsOfLabelActivity.this, false) {
            @Override
            protected void success(PatientTabConfig patientTabConfig) {
                // Each row shows only the item's name.
                projectAdapter = new CommonAdapter<PatientTabConfig.DataBean>(LotsOfLabelActivity.this, R.layout.item_project, patientTabConfig.getData()) {
                    @Override
                    public void convert(ViewHolder holder, PatientTabConfig.DataBean item, int position) {
                        holder.setText(R.id.tv_name, item.getName());
                    }
                };
                rvProject.setAdapter(projectAdapter);

                projectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The branches are checked in order. workroom_type 6 opens
                        // SaasChoosePatientToLabelActivity whatever its business_tag. Otherwise a
                        // business_tag of "mmc" opens MmcChoosePatientToLabelActivity, and
                        // anything else opens ChoosePatientToLabelActivity. For example, type 2
                        // with tag "mmc" goes to MmcChoosePatientToLabelActivity.
                        List<PatientTabConfig.DataBean> datas = projectAdapter.getDatas();
                        if (datas.get(position).workroom_type == 6) {
                            Intent intent = new Intent(LotsOfLabelActivity.this, SaasChoosePatientToLabelActivity.class);
                            intent.putExtra("tabConfig", datas.get(position));
                            startActivity(intent);
                        } else if (datas.get(position).business_tag.equals("mmc")) {
                            Intent intent = new Intent(LotsOfLabelActivity.this, MmcChoosePatientToLabelActivity.class);
                            intent.putExtra("tabConfig", datas.get(position));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LotsOfLabelActivity.this, ChoosePatientToLabelActivity.class);
                            intent.putExtra("tabConfig", datas.get(position));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_lots_of_label;
    }

    @Override
    protected void onListen() {

    }
}
