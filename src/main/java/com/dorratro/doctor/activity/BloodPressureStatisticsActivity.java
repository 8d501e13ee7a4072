/*
 * Shows a patient's blood-pressure records in a paged list with pull-to-refresh and load-more.
 * initEventAndData wires both gestures to this activity, reads user_id from the intent and fetches
 * the first page, while onRefresh and onLoadMore only set page and call initData again. Every
 * response lands in the same success callback. That callback ends both spinners, toggles the empty
 * view from total, clears the shared datas list on page 1, appends the rows and marks the end of
 * the data when a short page arrives.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.PressureAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.SugarBpReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.TitlebarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 血压统计
 */

public class BloodPressureStatisticsActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.tbv)
    TitlebarView tbv;
    @BindView(R.id.lv_1)
    ListView lv1;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;//无数据


    private PressureAdapter pressureAdapter;

    /**
     * 1-based page index sent to the server. onRefresh resets it to 1 and onLoadMore sets it to the
     * page after the rows already loaded before each request.
     */
    private int page = 1;
    /**
     * Rows from every loaded page in arrival order; its size drives the next page number in
     * onLoadMore.
     */
    private List<SugarBpReturn.DataBean.ListBean> datas = new ArrayList<>();
    private int user_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_blood_pressure_statistics;
    }

    @Override
    protected void initEventAndData() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more runs only on an explicit pull-up, not when the list scrolls to its end.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // Falls back to -1 when the intent carries no user_id; the value is sent to the server
        // unchanged.
        user_id = getIntent().getIntExtra("user_id", -1);
        initData();
    }


    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hosp_id", Session.getInstance().getCurrentUser().hosp_id);
        params.put("doc_id", Session.getInstance().getCurrentUser().docinfo.hosp_member_id);
        params.put("user_id", user_id);
        params.put("is_pagination", "1");
        // Page size. The 10 used in the success checks and in onLoadMore's division must stay
        // equal to this value.
        params.put("size", "10");
        params.put("page", page);

        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).diabetesUserBp(params)
                .compose(new RxActivityHelper<SugarBpReturn>().ioMain(BloodPressureStatisticsActivity.this, true))
                .subscribe(new MySubscribe<SugarBpReturn>(BloodPressureStatisticsActivity.this, true) {
                    @Override
                    protected void success(SugarBpReturn lookResultReturn) {
                        // Both spinners are finished no matter which gesture started the request.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // The binder's unbind sets these fields to null, so a response that
                        // arrives after unbinding stops here instead of updating released views.
                        if (rl_nodata == null || lv1 == null) {
                            return;
                        }
                        int total = lookResultReturn.getData().getTotal();
                        List<SugarBpReturn.DataBean.ListBean> lists = lookResultReturn.getData().getList();

                        if (total == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.GONE);
                        }

                        if (page == 1) {
                            datas.clear();
                        }
                        // A full page of 10 rows leaves load-more open. A shorter page, such as 7
                        // rows on page 3, is appended and disables further load-more until
                        // onRefresh resets it. With total 0 nothing is appended, so after the
                        // page-1 clear the list is empty behind the no-data view.
                        if (total > 0 && lists.size() == 10) {
                            datas.addAll(lists);
                        } else if (total > 0 && lists.size() < 10) {
                            datas.addAll(lists);
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.setNoMoreData(true);
                            }
                        }

                        // The adapter is built once, on the first response, with datas; later
                        // responses change datas in place and only notify the adapter.
                        if (pressureAdapter == null) {
                            pressureAdapter = new PressureAdapter(BloodPressureStatisticsActivity.this, datas);
                            lv1.setAdapter(pressureAdapter);
                        } else {
                            pressureAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onListen() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // No-more-data is reset before the request, so an earlier short page does not block
        // paging after a refresh. The list is cleared when the first page arrives.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is derived from the rows already shown, so after a failed request the next
        // load-more asks for the same page again.
        page = datas.size() / 10 + 1;
        initData();
    }
}
