/*
 * Shows a paged, pull-to-refresh list of history records of type "bp" for the id from the
 * launching intent. onCreate binds views and creates the adapter over dataList, then alarmSys
 * calls bloodPressureRecord with that id; only a response carrying data is passed to the adapter
 * and triggers the first page load. onRefresh and onLoadMore both funnel into recordHistory,
 * sharing page and OnHeadRefreshTAG: the flag chooses between replacing and extending dataList,
 * and totalCount from each response limits further pages.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.XueYaLiShiJiLuAdapter;
import com.dorratro.doctor.entity.messagemanagement.AlarmSysReturn;
import com.dorratro.doctor.entity.messagemanagement.RecordHistoryReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>血压历史记录
 */
public class XueYaLiShiJiLuActivity extends BaseActivity implements CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {
    /**
     * Assigned by the view binder inside ButterKnife.bind and set back to null on unbind.
     */
    ImageView back;
    TextView title;
    CustomListView customListView;
    LinearLayout llNodata;
    private Context mContext;
    private XueYaLiShiJiLuAdapter adapter;
    /**
     * Replaced in onCreate by the "id" intent extra, null if absent; both the config call and each
     * history call send it.
     */
    private String id="";
    /**
     * One-based page; onLoadMore increments it before requesting and onMyError decrements it when
     * a later page fails.
     */
    public int page = 1;
    /**
     * Taken from each successful response's total; at 0, before any response, onLoadMore sees no
     * next page.
     */
    private int totalCount = 0;
    /**
     * When true, the next successful response replaces dataList; onRefresh sets it, onLoadMore
     * clears it, and the consuming response resets it.
     */
    private boolean OnHeadRefreshTAG = true;
    /**
     * Passed by reference to the adapter, so it must stay the same list and only be modified in
     * place.
     */
    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        id= getIntent().getStringExtra("id");
        setContentView(R.layout.activity_xueyalishijilu);
        // Placed after setContentView and before title.setText, since the bound fields stay null
        // until this runs.
        ButterKnife.bind(this);
        title.setText("血压历史记录");
        // The adapter built in initView must exist before alarmSys's callback calls setDataBean on
        // it.
        initView();
        alarmSys();
    }
/**获取报警配置，成功后加载历史记录*/
    private void alarmSys() {
        fromNetwork.bloodPressureRecord(id).compose(new RxActivityHelper().ioMain(this, false)).subscribe(new MySubscribe<AlarmSysReturn>(mContext, false) {


            @Override
            protected void success(AlarmSysReturn asr) {
                // Without data the history request is never sent, leaving the list in its initial
                // layout state.
                if(asr.data!=null){
                    adapter.setDataBean(asr.data);
                    recordHistory();
                }
            }
        });
    }

    private void initView() {
        customListView.setOnRefreshListener(this);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(true);
        customListView.setAutoLoadMore(true);
        adapter = new XueYaLiShiJiLuAdapter(this, dataList);
        customListView.setAdapter(adapter);
    }

    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This local id hides the field id; it is the clicked view's id.
        int id = v.getId();
        if (id == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(mContext);
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 with the replace flag set; load-more is turned on again since a final
        // page may have disabled it.
        page = 1;
        OnHeadRefreshTAG = true;
        customListView.setCanLoadMore(true);
        recordHistory();
    }

    @Override
    public void onLoadMore() {
        OnHeadRefreshTAG = false;
        // page * pageSize counts rows already asked for; if pageSize were 10, page 1 and
        // totalCount 15 give 10 < 15 so page 2 loads, but totalCount 10 makes the footer show no
        // more data.
        if (page * pageSize < totalCount) {
            page++;
            recordHistory();
        } else {
            customListView.onLoadMoreCompleteNoData();
        }
    }

    /**
     * 获取历史记录
     */
    private void recordHistory() {
        Map<String, String> params = new HashMap<>();
        // Reads the page field as it is now, so onRefresh and onLoadMore set it first.
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        params.put("type", "bp");
        fromNetwork.recordHistory(id,params).compose(new RxActivityHelper().ioMain(this, true)).subscribe(new MySubscribe<RecordHistoryReturn>(mContext,true) {

            @Override
            protected void success(RecordHistoryReturn rhr) {
                // Header and footer are reset only for a response with both the body and its inner
                // list; a bare response skips straight to the visibility check.
                if(rhr.data!=null&&rhr.data.data!=null){
                    customListView.onLoadMoreComplete();
                    customListView.onRefreshComplete();
                    customListView.setCanLoadMore(true);
                    totalCount = rhr.data.total;
                    // If pageSize were 10 and total 15, page 2 gives 20 >= 15 and load-more turns
                    // off, while page 1 gives 10 and it stays on.
                    if (page * pageSize >= totalCount) {
                        customListView.setCanLoadMore(false);
                    }
                    if (OnHeadRefreshTAG) {
                        // Reset so following responses append until the next refresh.
                        OnHeadRefreshTAG = false;
                        dataList.clear();
                    }
                    dataList.addAll(rhr.data.data);
                    adapter.notifyDataSetChanged();

                }

                // Evaluated after every success, so an empty or bodiless result with no earlier
                // rows shows llNodata instead of the list.
                if(dataList!=null&&dataList.size()>0){
                    customListView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(customListView, View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNodata, View.GONE);
                }else        {
                    customListView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(customListView, View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNodata, View.VISIBLE);

                }
            }

            // A failed later page is stepped back and the footer freed, so the next load-more asks
            // for it again.
            @Override
            protected void onMyError(int code, String msg) {
                super.onMyError(code, msg);
                customListView.onLoadMoreComplete();
                customListView.onRefreshComplete();
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
