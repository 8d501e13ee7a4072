/*
 * Shows a paged list of patients for the team and doctor given in the intent, 10 per page.
 * initData builds a request from the current page, sends it as JSON and on success hands the items
 * to PatientListView, passing a flag that is true only for a refresh. onLoadMore and onRefresh
 * change page just long enough for initData to read it, then put it back, so page only moves when
 * a request succeeds. The paging listeners are attached after the first successful load.
 */
package com.dorratro.studio.ui.activity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.view.PatientListView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExistPatientActivity extends BaseNewActivity implements OnLoadMoreListener, OnRefreshListener {
    PatientListView patientListView;
    private int team_id;
    private int team_doc_id;
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getLayout() {
        return R.layout.activity_exist_patient;
    }

    @Override
    protected void onListen() {

    }

    @Override
    protected void initEventAndData() {
        team_id = getIntent().getIntExtra("team_id", -1);
        team_doc_id = getIntent().getIntExtra("team_doc_id", -1);
        initData(false);
    }

    private void initData(boolean flag) {
        PatientListRequest patientListRequest = new PatientListRequest();
        patientListRequest.setTeam_id(team_id);
        patientListRequest.setTeam_doc_id(team_doc_id);
        // The page is captured here because the callers reset the page field right after initData
        // returns, and the success handler stores this captured value.
        final int requestPage = page;
        patientListRequest.setPage(requestPage);
        patientListRequest.setPer_page(pageSize);
        // Round-tripping through fastjson turns the request object into a map of its fields, so
        // that unset entries can be removed before Gson serializes it.
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(patientListRequest), Map.class);
        // -99 marks an unset request field; drop those entries
        Collection<Object> values = map.values();
        // values() is a live view of the map, so removing from it deletes the whole entry; each
        // remove drops one match, hence the loop.
        while (values.contains(-99)) {
            values.remove(-99);
        }
        String mapJson = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), mapJson);
        fromNetwork.patientList(body).compose(new RxActivityHelper().ioMain(ExistPatientActivity.this, false))
                .subscribe(new MySubscribe<StudioPatientListReturn>(ExistPatientActivity.this, false) {
                    @Override
                    protected void success(StudioPatientListReturn studioPatientListReturn) {
                        List<StudioPatientListReturn.DataBean.ItemsBean> items = studioPatientListReturn.getData().getItems();
                        // page becomes the page just loaded; for example, a load-more from page 2
                        // sets it to 3 here.
                        page = requestPage;
                        patientListView.setData(items, flag);
                        // The listeners are set again on every success, and because they are first
                        // set here, paging cannot start before one load has succeeded.
                        patientListView.setOnLoadMoreListener(ExistPatientActivity.this);
                        patientListView.setOnRefreshListener(ExistPatientActivity.this);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is requested; page itself only advances once that request succeeds.
        page++;
        initData(false);
        // initData has already read page, so it requested page + 1. For example, from page 2 it
        // requests 3, the field goes back to 2, and it becomes 3 only when that request succeeds.
        page--;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh requests the first page; page only moves back to it once that request succeeds.
        int loadedPage = page;
        page = 1;
        initData(true);
        // If the refresh fails, the field keeps the last loaded page; on success the handler sets
        // it to 1.
        page = loadedPage;
    }
}
