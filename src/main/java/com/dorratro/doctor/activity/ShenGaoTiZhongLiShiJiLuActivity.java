/*
 * Shows a paged list of past height and weight records for the id passed in the intent extra "id".
 * onCreate binds the views, wires the list's pull-to-refresh and load-more callbacks to this
 * activity, then calls alarmSys. Only when that reply carries data does the adapter receive it and
 * recordHistory fetch page 1. page, totalCount and OnHeadRefreshTAG are shared by onRefresh,
 * onLoadMore and the reply handlers: a refresh resets page to 1 and marks the next reply to
 * replace dataList, while load-more appends. Each reply also switches between the list and the
 * empty-state layout.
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
import com.dorratro.doctor.adapter.ShenGaoTiZhongLiShiJiLuAdapter;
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

/*
*身高体重历史记录
* */
public class ShenGaoTiZhongLiShiJiLuActivity extends BaseActivity implements CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener {
    ImageView back;
    TextView title;
    CustomListView customListView;
    LinearLayout llNodata;
    private Context mContext;

    private ShenGaoTiZhongLiShiJiLuAdapter adapter;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String id="";
    public int page = 1;    //当前请求第几页?
    private int totalCount = 0;
    /**
     * True means the next successful page replaces dataList instead of appending; the success
     * handler clears the flag once it has used it.
     */
    private boolean OnHeadRefreshTAG = true;  //下拉刷新的标志


    private List<RecordHistoryReturn.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        id=getIntent().getStringExtra("id");
        setContentView(R.layout.activity_shengaotizhonglishijilu);
        // Must run after setContentView and before title or customListView is used, because bind
        // fills those fields.
        ButterKnife.bind(this);
        title.setText("身高体重历史记录");
        initView();
        alarmSys();
    }


    /*
    * 获取警报配置
    * */
    private void alarmSys() {
        fromNetwork.alarmSys()
                .compose(new RxActivityHelper<AlarmSysReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<AlarmSysReturn>(mContext, false) {
                    @Override
                    protected void success(AlarmSysReturn alarmSysReturn) {
                        // If the alarm configuration is missing, recordHistory is never called, so
                        // no history is requested at all.
                        if (alarmSysReturn.data !=null){
                            adapter.setDataBean(alarmSysReturn.data);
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
        adapter = new ShenGaoTiZhongLiShiJiLuAdapter(this, dataList);
        customListView.setAdapter(adapter);
    }

    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == com.jalravo.imcommon.R.id.back) {
            JumpHelper.finish(mContext);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        OnHeadRefreshTAG = true;
        customListView.setCanLoadMore(true);
        recordHistory();
    }

    @Override
    public void onLoadMore() {
        OnHeadRefreshTAG = false;
        // Loads the next page only while the pages so far fall short of the total. With a pageSize
        // of 10 and totalCount 25, pages 1 and 2 pass (10 and 20 are below 25) and page 3 is
        // requested; then 30 >= 25 ends loading. totalCount stays 0 until a reply arrives, so
        // load-more before then reports no data.
        if (page * pageSize < totalCount) {
            page++;
            recordHistory();
        } else {
            customListView.onLoadMoreCompleteNoData();
        }
    }


    /**
   *
    * 获取问诊详情-历史纪录（问卷（身高。体重），血压）
    */
    private void recordHistory() {
        Map<String, String> map = new HashMap<>();
        // per_page is pageSize so the page * pageSize checks count the same rows this request asks
        // for.
        map.put("page", page + "");
        map.put("per_page", pageSize + "");
        map.put("type", "height");
        fromNetwork.recordHistory(id,map)
                .compose(new RxActivityHelper<RecordHistoryReturn>().ioMain(this,true))
                .subscribe(new MySubscribe<RecordHistoryReturn>(mContext,true) {
                    @Override
                    protected void success(RecordHistoryReturn entity) {
                        //成功
                        if(entity.data!=null&&entity.data.data != null){

                            // Both spinners stop whichever action started the request, and
                            // load-more is turned back on before the total is checked.
                            customListView.onLoadMoreComplete();
                            customListView.onRefreshComplete();
                            customListView.setCanLoadMore(true);

                            totalCount = entity.data.total;
                            // Turns load-more off once this page reaches the reported total, for
                            // example page 3 of 10 against a total of 25.
                            if (page * pageSize >= totalCount) {
                                customListView.setCanLoadMore(false);
                            }
                            // 下来刷新
                            if (OnHeadRefreshTAG) {
                                OnHeadRefreshTAG = false;
                                dataList.clear();
                            }
                            dataList.addAll(entity.data.data);
                            adapter.notifyDataSetChanged();

                        }

                        // Runs even when the reply held no data, so an empty first load shows
                        // llNodata, while rows loaded earlier stay visible after an empty later
                        // page.
                        if (dataList != null && dataList.size() > 0) {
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
                        // Page 1 is never stepped back, so a failed refresh still asks for page 1
                        // next time.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

}
