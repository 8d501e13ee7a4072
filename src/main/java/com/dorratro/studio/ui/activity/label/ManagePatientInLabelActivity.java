/*
 * Shows the patients filed under one tag in a workroom, one page at a time, fetched as JSON
 * through fromNetwork.listNew. It also opens the screens that add or remove patients for that tag.
 * initEventAndData reads tagsBean, workroom_id and workroom_type from the launching intent and
 * loads page 1. Each load-more raises page and reloads, and a failed later page steps it back. An
 * EventBus event tagged "ManagePatientInLabelActivity.refresh" closes the screen.
 */
package com.dorratro.studio.ui.activity.label;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.model.patient.tag.PatientTagList;
import com.dorratro.studio.ui.view.PatientListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 标签下的患者
 */
public class ManagePatientInLabelActivity extends BaseNewActivity implements OnLoadMoreListener {

    PatientListView patientListView;
    RelativeLayout rlNodata;
    /**
     * page is 1-based and changes only in onLoadMore and the error path; per_page stays 10.
     */
    private int page = 1;
    private int per_page = 10;

    private PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO tagsBean;
    private int workroom_id;
    private int workroom_type;

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // screen.
        EventBus.getDefault().register(this);
        // tagsBean must be in the intent, because initData reads its tag id without a null check;
        // missing int extras default to -1.
        tagsBean = (PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO) getIntent().getSerializableExtra("tagsBean");
        workroom_id = getIntent().getIntExtra("workroom_id", -1);
        workroom_type = getIntent().getIntExtra("workroom_type", -1);

        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("workroom_id", workroom_id);
        // The tag id is sent to the server under the key "mark".
        params.put("mark", tagsBean.getTag_id());
        params.put("page", page);
        params.put("per_page", per_page);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        fromNetwork.listNew(requestBody).compose(new RxActivityHelper<StudioPatientListReturn>().ioMain(this, false)).subscribe(new MySubscribe<StudioPatientListReturn>(this, false) {
            @Override
            protected void success(StudioPatientListReturn splr) {
                List<StudioPatientListReturn.DataBean.ItemsBean> patientsList = splr.getData().getItems();
                patientListView.setData(patientsList, false);
                // Set again on every successful load; repeated calls install the same listener.
                patientListView.setOnLoadMoreListener(ManagePatientInLabelActivity.this);
                // Paging stops when the current page equals the total page count, for example page
                // 3 of 3.
                if (splr.getData().getPager().getCurrent_page() == splr.getData().getPager().getTotal_pages()) {
                    patientListView.setNoMoreData(true);
                }
                // The no-data layout shows only when the server reports a total of zero rows, not
                // when a later page comes back empty.
                int visibility = splr.getData().getPager().getTotal() == 0 ? View.VISIBLE : View.GONE;
                rlNodata.setVisibility(visibility);
                VdsAgent.onSetViewVisibility((View) rlNodata, visibility);
            }

            @Override
            protected void onMyError(int code, String msg) {
                super.onMyError(code, msg);
                // A failed later page is stepped back and its footer closed (setData with no rows),
                // so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                    patientListView.setData(new ArrayList<>(), false);
                }
            }
        });
    }

    @Override
    protected void onListen() {
        findViewById(R.id.btn_remove).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // workroom_type 1 picks the Mmc screen, and any other value, including the -1 default,
            // picks RemovePatientInLabelActivity. Both buttons pass the same extras except
            // "include", which is "1" here and "0" for add.
            if (workroom_type == 1){
                Intent intent = new Intent(ManagePatientInLabelActivity.this, MmcRemovePatientInLabelActivity.class);
                intent.putExtra("tagsBean", tagsBean);
                intent.putExtra("include", "1");
                intent.putExtra("workroomId", workroom_id);
                startActivity(intent);
            }else {
                Intent intent = new Intent(ManagePatientInLabelActivity.this, RemovePatientInLabelActivity.class);
                intent.putExtra("tagsBean", tagsBean);
                intent.putExtra("include", "1");
                intent.putExtra("workroomId", workroom_id);
                startActivity(intent);
            }
        });

        // Adding reuses the same two screens, told apart from removal only by include "0".
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (workroom_type == 1){
                Intent intent = new Intent(ManagePatientInLabelActivity.this, MmcRemovePatientInLabelActivity.class);
                intent.putExtra("tagsBean", tagsBean);
                intent.putExtra("include", "0");
                intent.putExtra("workroomId", workroom_id);
                startActivity(intent);
            }else {
                Intent intent = new Intent(ManagePatientInLabelActivity.this, RemovePatientInLabelActivity.class);
                intent.putExtra("tagsBean", tagsBean);
                intent.putExtra("include", "0");
                intent.putExtra("workroomId", workroom_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before loading; onMyError undoes it if the request fails.
        page++;
        initData();
    }


    /**
     * Any posted value ends the activity; the boolean itself is ignored.
     */
    @Subscriber(tag = "ManagePatientInLabelActivity.refresh")
    private void answerNumRefresh(boolean isNut) {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manage_patient_in_label;
    }
}
