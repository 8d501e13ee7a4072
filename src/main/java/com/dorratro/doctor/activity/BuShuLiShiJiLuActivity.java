/*
 * Shows one patient's step history as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views and builds the adapter, then fetches alarm settings for the adapter. Only when
 * that data arrives is the first history page loaded. recordHistory requests pages of type
 * "motion". OnHeadRefreshTAG decides whether a response replaces or extends dataList, and the
 * server's totalCount decides when loading more stops.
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
import com.dorratro.doctor.adapter.BuShuLiShiJiLuAdapter;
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

public class BuShuLiShiJiLuActivity extends BaseActivity implements CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {
    private Context mContext;
    ImageView back;
    TextView title;
    CustomListView customListView;
    LinearLayout llNodata;
    private BuShuLiShiJiLuAdapter adapter;
    private String id = "";

    /**
     * page is the page last requested and totalCount the server's total record count.
     * OnHeadRefreshTAG is true while the next response should replace dataList; it starts true so
     * the first page fills the list afresh.
     */
    public int page = 1;
    private int totalCount = 0;
    private boolean OnHeadRefreshTAG = true;
    /**
     * The adapter is built over this same list, so changes here show up after
     * notifyDataSetChanged.
     */
    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        id = getIntent().getStringExtra("id");
        // setContentView must run before ButterKnife.bind, which finds the views in that content.
        // initView must run before alarmSys because its callback uses adapter.
        setContentView(R.layout.activity_shengaotizhonglishijilu);
        ButterKnife.bind(this);
        title.setText("步数历史记录");
        initView();
        alarmSys();//设置预警值
    }

    private void alarmSys() {
        fromNetwork.alarmSys()
                .compose(new RxActivityHelper<AlarmSysReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<AlarmSysReturn>(mContext, false) {
                    @Override
                    protected void success(AlarmSysReturn asr) {
                        // If the alarm data is null, recordHistory is not called here, and the
                        // list stays empty until a pull-to-refresh.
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
        adapter = new BuShuLiShiJiLuAdapter(this,dataList);
        customListView.setAdapter(adapter);
    }

    /**
     * Reached through the binder's listener on the back view, whose id comes from the imcommon R
     * class.
     */
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handle clicks for back
        if (v.getId() == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(mContext);
        }
    }

    @Override
    public void onRefresh() {
        // Returning to page 1 and re-enabling load-more lets the tag make the next response
        // replace the list.
        page = 1;
        OnHeadRefreshTAG = true;
        customListView.setCanLoadMore(true);
        recordHistory();
    }

    @Override
    public void onLoadMore() {
        OnHeadRefreshTAG = false;
        // For example, with a pageSize of 10 and totalCount 25: page 1 gives 10 < 25 and loads
        // page 2, and page 2 gives 20 < 25 and loads page 3. Page 3 gives 30, which is not below
        // 25, so the footer reports no more data.
        if (page * pageSize < totalCount) {
            page++;
            recordHistory();
        }else{
            customListView.onLoadMoreCompleteNoData();
        }
    }

    private void recordHistory() {
        // Each call builds a fresh parameter map from the current page, the page size and the
        // "motion" type.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + pageSize);
        map.put("type", "motion");
        fromNetwork.recordHistory(id, map)
                .compose(new RxActivityHelper<RecordHistoryReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<RecordHistoryReturn>(mContext, true) {
                    @Override
                    protected void success(RecordHistoryReturn rhr) {
                        if (rhr.data != null&& rhr.data.data!=null) {
                            // Both the footer and the header are completed whichever action
                            // started the request.
                            customListView.onLoadMoreComplete();
                            customListView.onRefreshComplete();
                            customListView.setCanLoadMore(true);
                            totalCount = rhr.data.total;
                            // This is the same test as onLoadMore, so load-more is switched off as
                            // soon as the last page arrives.
                            if(page*pageSize>=totalCount){
                                customListView.setCanLoadMore(false);
                            }
                            if (OnHeadRefreshTAG) {
                                OnHeadRefreshTAG = false;
                                dataList.clear();
                            }
                            dataList.addAll(rhr.data.data);
                            adapter.notifyDataSetChanged();
                        }
                        // The visibility swap runs even when the response carried no data, so an
                        // empty first load shows the no-data layout. Each change is also reported
                        // to VdsAgent.
                        if (dataList!=null&&dataList.size() > 0) {
                            customListView.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) customListView, View.VISIBLE);
                            llNodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) llNodata, View.GONE);
                        } else {
                            customListView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility((View) customListView, View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility((View) llNodata, View.VISIBLE);
                        }
                    }

                    // A failed later page is stepped back and the footer freed, so the next
                    // load-more asks for it again.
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
