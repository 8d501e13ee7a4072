/*
 * Shows the patients of one team in a paged list with pull-to-refresh and load-more.
 * initEventAndData reads the team from the intent, then initViews wires the refresh listeners and
 * the adapter, and then initData requests a page. The page counter and the datas list are shared
 * state: onRefresh resets them, onLoadMore moves the page on, and each successful response appends
 * to datas, which the adapter renders directly. initViews has to run before initData, because the
 * response callback uses the adapter. Tapping a row opens that patient's file.
 */
package com.dorratro.studio.ui.activity.medicteam;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.studio.model.GroupListItem;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.activity.PatientFileActivity;
import com.dorratro.studio.ui.view.customtag.FlowLayout;
import com.dorratro.studio.ui.view.customtag.TagAdapter;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StudioGroupPatientActivity extends BaseNewActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * These three fields are filled in by StudioGroupPatientActivity$$ViewBinder, which also
     * clears them on unbind.
     */
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    RelativeLayout rl_nodata;
    /**
     * Page number counted from 1 and sent as page; onRefresh resets it to 1 and onLoadMore adds
     * one to it.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean isRefresh;
    private CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean> commonAdapter;
    /**
     * This list is shared with commonAdapter: pages are appended here and the adapter is only told
     * to redraw, so the list must never be replaced with a new instance.
     */
    private List<StudioPatientListReturn.DataBean.ItemsBean> datas = new ArrayList<>();
    private GroupListItem groupListItem;

    @Override
    protected void initEventAndData() {
        // The team has to arrive as a Serializable extra named groupListItem, because initData
        // reads its id on every request.
        groupListItem= (GroupListItem) getIntent().getSerializableExtra("groupListItem");
        initViews();
        initData();
    }

    private void initData() {
        PatientListRequest patientListRequest = new PatientListRequest();
        patientListRequest.setPage(page);
        patientListRequest.setPer_page(pageSize);
        patientListRequest.setTeam_id(groupListItem.getId());
        // The request bean is turned into a JSON string and back into a map, so that its fields
        // can be filtered by value before sending.
        Map<String, Object> map = JSON.parseObject(JSON.toJSONString(patientListRequest), Map.class);
        // -99 marks unset request fields; drop them before sending
        Collection<Object> values = map.values();
        // Removing through the values view deletes the whole mapping, and each remove call takes
        // out only one match, so the loop repeats until no field holds -99. For example, with page
        // 2, per_page 10 and a team id set, any other field left at -99 is missing from the body.
        while (values.contains(-99)) {
            values.remove(-99);
        }
        // Gson serialises the filtered map as the JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        fromNetwork.patientList(requestBody)
                .compose(new RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<StudioPatientListReturn>(this, false) {
                    @Override
                    protected void success(StudioPatientListReturn studioPatientListReturn) {
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        List<StudioPatientListReturn.DataBean.ItemsBean> items = studioPatientListReturn.getData().getItems();
                        // A page shorter than 10 items is treated as the last one. For example, 7
                        // items turns off load-more until onRefresh clears the flag; exactly 10
                        // items leaves it on, so one more page, possibly empty, can still be
                        // fetched.
                        if (items != null && items.size() < 10) {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        // The empty view appears only when the first page comes back empty; an
                        // empty later page leaves the list as it was. Each visibility change is
                        // also reported to VdsAgent.
                        if (page == 1 && items != null && items.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.VISIBLE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(rl_nodata, View.GONE);
                        }
                        if (items != null) {
                            // Appending instead of replacing is what builds the list up across
                            // pages; onRefresh empties the list first.
                            datas.addAll(items);
                        }
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        // On failure the page counter steps back, so the next load-more asks for
                        // the same page again; page 1 is never lowered.
                        super.onMyError(code, msg);
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void initViews() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Load-more fires only when the user pulls up, not automatically on reaching the end of
        // the list.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // The adapter holds datas itself, so the later addAll and clear calls on that list are
        // exactly what it displays.
        commonAdapter = new CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this, R.layout.layout_recyclerview_studio_group_patient, datas) {
            @Override
            protected void convert(ViewHolder holder, StudioPatientListReturn.DataBean.ItemsBean itemsBean, int position) {
                holder.setText(R.id.tv_name, itemsBean.getName())
                        .setText(R.id.tv_phoneNum, itemsBean.getCell());
                holder.setVisible(R.id.iv_vip, itemsBean.membership_flag);
                Glide.with(StudioGroupPatientActivity.this)
                        .load(itemsBean.getHead_image())
                        .transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .dontAnimate()
                        .into(((ImageView) holder.getView(R.id.iv_head)));
                StudioPatientListReturn.DataBean.ItemsBean.WarningInfoBean warningInfoBean = itemsBean.getWarning_info();
                // The status icon stays hidden unless the bp or bg warning has a measure date.
                if (warningInfoBean.getBp().getMeasure_date() == null
                        && warningInfoBean.getBg().getMeasure_date() == null) {
                    holder.setVisible(R.id.iv_status, false);
                } else {
                    holder.setVisible(R.id.iv_status, true);
                    // Both checks run in this order, so when both dates are set the bp icon wins
                    // because it is set last.
                    if (itemsBean.getWarning_info().getBg().getMeasure_date() != null) {
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_bg_exception);
                    }
                    if (itemsBean.getWarning_info().getBp().getMeasure_date() != null) {
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_bp_exception);
                    }
                }
                final TagFlowLayout tagFlowLayout = holder.getView(R.id.tg_label);
                final TextView emptyView = holder.getView(R.id.tv_empty);
                final List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> labels = itemsBean.getLabels();
                // With no labels, the tag row is hidden and tv_empty is shown in its place.
                if (labels.size() > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tagFlowLayout, View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(emptyView, View.GONE);
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tagFlowLayout, View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE);
                }
                if (labels.size() > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tagFlowLayout, View.VISIBLE);
                    // Tags are kept on a single line; each label is inflated from layout_label
                    // with its name placed in tv_name.
                    tagFlowLayout.setSingleLine(true);
                    tagFlowLayout.setAdapter(new TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(labels) {
                        @Override
                        public View getView(FlowLayout flowLayout, int position, StudioPatientListReturn.DataBean.ItemsBean.LabelsBean labelsBean) {
                            View tagItem1 = LayoutInflater.from(flowLayout.getContext())
                                    .inflate(R.layout.layout_label, flowLayout, false);
                            ((TextView) tagItem1.findViewById(R.id.tv_name)).setText(labelsBean.getName());
                            return tagItem1;
                        }
                    });
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tagFlowLayout, View.GONE);
                }
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the adapter's list, which is datas, so the tapped row maps to
                // the same patient object.
                StudioPatientListReturn.DataBean.ItemsBean patientBean = commonAdapter.getDatas().get(position);
                Intent intent = new Intent(StudioGroupPatientActivity.this, PatientFileActivity.class);
                // PatientFileActivity receives the user id under "id" and the whole row bean under
                // "itemsBean".
                intent.putExtra("id", patientBean.getUser_id());
                intent.putExtra("itemsBean", patientBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_studio_group_patient;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number moves ahead before the request, and it is rolled back if the request
        // fails.
        page++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh starts over: it clears the no-more flag a short page may have set, resets the
        // page to 1, and empties and redraws the list before the first page is requested.
        smartRefreshLayout.setNoMoreData(false);
        page = 1;
        datas.clear();
        commonAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    protected void onListen() {

    }
}
