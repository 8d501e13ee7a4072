/*
 * Shows a paged list of blood glucose records for one patient, loaded from the server ten rows at
 * a time, with pull-to-refresh and load-more. initEventAndData wires the refresh layout, reads the
 * patient id and makes the first request. initData sends hospital, doctor, patient and page to
 * diabetesUserBg. Its success callback appends rows to datas, toggles the no-data view and marks
 * the end of the list when fewer than ten rows arrive. onRefresh clears datas and resets page to 1
 * before reloading, while onLoadMore works out the next page from how many rows are already held.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.PressureAdapter;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.answer.SugarBgReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.TitlebarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :血糖录入记录
 */
public class BloodGlucoseRecordActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tbv)
    TitlebarView tbv;
    @BindView(R.id.lv_1)
    ListView lv1;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    private PressureAdapter pressureAdapter;
    /**
     * One-based page number sent with each request; refresh sets it to 1 and load-more recomputes
     * it.
     */
    private int page=1;
    /**
     * Read from the "user_id" intent extra, or -1 when the extra is absent, and sent unchanged
     * with every request.
     */
    private int user_id;
    /**
     * Backing list of the adapter: it is cleared and appended in place and never reassigned, so
     * the adapter keeps reading the same object.
     */
    private List<SugarBgReturn.DataBean.ListBean> datas=new ArrayList<>();
    /**
     * Null until the first successful response creates it.
     */
    private CommonAdapter<SugarBgReturn.DataBean.ListBean> commonAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_blood_glucose_record;
    }
    @Override
    protected void initEventAndData() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // With auto load-more off, the next page loads only on an explicit pull-up gesture.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        user_id = getIntent().getIntExtra("user_id",-1);
        initData();
    }

    private void initData() {
        HashMap<String,Object> objectHashMap=new HashMap<>();
        objectHashMap.put("hosp_id",Session.getInstance().getCurrentUser().hosp_id);
        objectHashMap.put("doc_id",Session.getInstance().getCurrentUser().docinfo.hosp_member_id);
        objectHashMap.put("user_id",user_id);
        objectHashMap.put("is_pagination","1");
        // The page size of 10 must match the 10 checked in success and the divisor in onLoadMore.
        objectHashMap.put("size","10");
        objectHashMap.put("page",page);
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).
                diabetesUserBg(objectHashMap)
                .compose(new RxActivityHelper<SugarBgReturn>().ioMain(this, true))
                .subscribe(new MySubscribe<SugarBgReturn>(this, true) {
                    @Override
                    protected void success(SugarBgReturn sugarBgReturn) {
                        SugarBgReturn.DataBean dataBean    = sugarBgReturn.getData();
                        List<SugarBgReturn.DataBean.ListBean> list = dataBean.getList();
                        // This checks for null because the view fields can be cleared by the
                        // binder's unbind, so the callback must not assume they are set.
                        if (smartRefreshLayout!=null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // The total arrives as a string; a value that is not an integer makes
                        // parseInt throw NumberFormatException.
                        int total = Integer.parseInt(dataBean.getTotal());
                        if (total == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            // VdsAgent is told of each visibility change next to the view change
                            // itself.
                            VdsAgent.onSetViewVisibility(rl_nodata, View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.GONE);
                        }
                        // A full page of 10 rows keeps load-more open, and any shorter page ends
                        // it. For example, with a total of 25, pages 1 and 2 add 10 rows each, and
                        // page 3 adds 5 and sets no-more-data.
                        if (total > 0 && list.size() == 10) {
                            datas.addAll(list);
                        } else if (total > 0 && list.size() < 10) {
                            datas.addAll(list);
                            if (smartRefreshLayout!=null) {
                                smartRefreshLayout.setNoMoreData(true);
                            }
                        }

                        // The first response builds the adapter over datas; later responses only
                        // notify it, since the new rows are already in datas.
                        if (commonAdapter == null) {

                            commonAdapter = new CommonAdapter<SugarBgReturn.DataBean.ListBean>(BloodGlucoseRecordActivity.this,
                                    datas, R.layout.item_blood) {
                                @Override
                                public void convert(ViewHolder holder, SugarBgReturn.DataBean.ListBean listBean, int position) {
                                    // bg is a numeric string shown with one decimal place, so
                                    // "5.678" is displayed as "5.7".
                                    double sugar=Double.valueOf(listBean.getBg());
                                    String s = String.format("%.1f", sugar);
                                    holder.setText(R.id.tv_time,listBean.getCreate_at())
                                            .setText(R.id.tv_1,listBean.getRecord_status())
                                            .setText(R.id.tv_2, String.valueOf(s))
                                            .setText(R.id.tv_3,listBean.getOrigin())
                                            .setText(R.id.tv_4,listBean.getUpload_way());
                                    // A point of "0" hides the indicator, "1" shows the up icon,
                                    // and any other value shows the low icon.
                                    String sugar_status = listBean.getPoint();
                                    if (sugar_status.equals("0")){
                                        ImageView iv_status = holder.getView(R.id.iv_status);
                                        iv_status.setVisibility(View.GONE);
                                    }else if (sugar_status.equals("1")){
                                        ImageView iv_status = holder.getView(R.id.iv_status);
                                        iv_status.setVisibility(View.VISIBLE);
                                        iv_status.setImageResource(R.mipmap.answer_up);
                                    }else {
                                        ImageView iv_status = holder.getView(R.id.iv_status);
                                        iv_status.setVisibility(View.VISIBLE);
                                        iv_status.setImageResource(R.mipmap.answer_low);
                                    }
                                    ImageView iv_blood=holder.getView(R.id.iv);
                                    String upload_way=listBean.getUpload_way();
                                    // Only these two upload texts set the icon; any other value
                                    // leaves the image the row view had before.
                                    if (upload_way.equals("自动上传")){
                                        iv_blood.setImageResource(R.mipmap.transport);

                                    }else if (upload_way.equals("手动上传")){
                                        iv_blood.setImageResource(R.mipmap.group122);
                                    }


                                }
                            };
                            lv1.setAdapter(commonAdapter);

                        } else {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * No extra listeners; the refresh and load-more listeners are set in initEventAndData.
     */
    @Override
    protected void onListen() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is cleared and the adapter notified before the request, so old rows vanish at
        // once.
        datas.clear();
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
        page=1;
        // This re-enables load-more, which an earlier short page may have switched off.
        smartRefreshLayout.setNoMoreData(false);
        initData();
    }

    /**
     * For example, with 20 rows held the next request asks for page 3, and with 25 rows it also
     * asks for page 3.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is derived from the rows already shown, so after a failed request the next
        // load-more asks for the same page again.
        page = datas.size() / 10 + 1;
        initData();
    }
}
