/*
 * Lists the patients who can join a chosen workroom group, page by page, lets the user pick some
 * or all of them, and submits their ids. initEventAndData reads the tab config and the isAdd flag
 * from the intent, builds the adapter in initView, then loads page 1 through initData. onLoadMore
 * and onRefresh change the page counter and call initData again, whose success handler appends to
 * the shared items list. Selection lives both in each item's selected flag and in selectedItems,
 * and every change also updates the select-all icon and the button's count. Submitting posts the
 * ids, broadcasts a "JoinGroupSuccess" event and finishes every tracked BaseActivity that is not
 * StudioMainActivity.
 */
package com.dorratro.studio.ui.activity;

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
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.JoinGroupBean;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.PatientInGroupRequest;
import com.dorratro.studio.model.PatientListRequest;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.model.StudioPatientListReturn;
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

import org.simple.eventbus.EventBus;

public class ChoosePatientInGroupActivity extends BaseNewActivity implements OnLoadMoreListener, OnRefreshListener {
    //region <<<<< View或者其他修饰符属性 >>>>>
    RecyclerView recycler_view;

    ImageView iv_all;
    CommonShapeButton csb_add;
    TextView tv;
    SmartRefreshLayout smartRefreshLayout;
    RelativeLayout rl_nodata;

    /**
     * Built in initView over the same items list, so changes to items appear only after a notify
     * call.
     */
    private CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean> commonAdapter;
    /**
     * Backs the adapter; pages are appended to it and a refresh empties it.
     */
    private List<StudioPatientListReturn.DataBean.ItemsBean> items = new ArrayList<>();

    /**
     * 1-based page number: onLoadMore raises it before the request, onRefresh resets it to 1, and
     * a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Also the threshold for ending paging: a page shorter than this marks no more data.
     */
    private int pageSize = 10;
    /**
     * Kept in step with the items' selected flags; its size drives the button label and the
     * select-all icon.
     */
    private List<StudioPatientListReturn.DataBean.ItemsBean> selectedItems = new ArrayList<>();
    /**
     * Comes from the intent; its workroom_id goes into both the list request and the join request.
     */
    private PatientTabConfig.DataBean tabConfig;
    /**
     * When true, the list request carries current_week_bind_increased = 1.
     */
    private boolean isAdd;
    //endregion

    //region <<<<< 生命周期 >>>>>
    @Override
    protected int getLayout() {
        return R.layout.activity_choose_patient_in_group;
    }

    @Override
    protected void onListen() {
        // Toggling is decided by counts only: with 10 loaded and 10 selected all are cleared; with
        // 3 of 10 selected, all 10 become selected.
        iv_all.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // With nothing loaded the click does nothing.
            if (items.size() > 0) {
                //如果是全部选择状态 变成全不选 反之亦然
                if (selectedItems.size() == items.size()) {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(false);
                    }
                    selectedItems.clear();
                    iv_all.setImageResource(R.mipmap.group_invite_unselected);
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(true);
                    }
                    selectedItems.clear();
                    selectedItems.addAll(items);
                    iv_all.setImageResource(R.mipmap.warning_hook_selected);
                }
                // Example label with three selected: "加入管理（3）".
                if (selectedItems.size() == 0) {
                    csb_add.setText("加入管理");
                } else {
                    csb_add.setText("加入管理（" + selectedItems.size() + "）");
                }
                // A full notify is used because every row's flag may have changed.
                commonAdapter.notifyDataSetChanged();
            }
        });
        csb_add.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // An empty selection only shows a toast; no request is sent.
            if (selectedItems.size() == 0) {
                showToast("暂无患者");
                return;
            }
            PatientInGroupRequest request = new PatientInGroupRequest();
            List<Integer> userids = new ArrayList<>();
            for (StudioPatientListReturn.DataBean.ItemsBean i : selectedItems
            ) {
                userids.add(Integer.valueOf(i.getUser_id()));
            }
            request.setUser_ids(userids);
            // The workroom id is sent as a string, made by concatenation with an empty string.
            request.workroom_id = tabConfig.workroom_id + "";
            // Gson turns the request into the JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(request));
            fromNetwork.patientJoinProject(body)
                    .compose(new RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(new MySubscribe<CommonReturn>(this, true) {
                        @Override
                        protected void success(CommonReturn o) {
                            // The event carries the workroom id and the number of patients just
                            // added, under the "JoinGroupSuccess" tag.
                            EventBus.getDefault().post(new JoinGroupBean(tabConfig.workroom_id, selectedItems.size()), "JoinGroupSuccess");
                            ChoosePatientInGroupActivity.this.showToast("入组成功");
                            // Closes each activity in the shared list that is not a
                            // StudioMainActivity, which leaves the main screen on top.
                            for (BaseActivity a : BaseActivity.mActivities
                            ) {
                                if (a instanceof StudioMainActivity == false) {
                                    a.finish();
                                }
                            }
                        }
                    });
        });
    }

    @Override
    protected void initEventAndData() {
        // The caller must pass a serializable "tabConfig" extra; without it the header text below
        // fails on a null.
        tabConfig = (PatientTabConfig.DataBean) getIntent().getSerializableExtra("tabConfig");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        tv.setText("选择加入 " + tabConfig.getName() + " 的患者");
        // initView runs first so the adapter exists before the first response calls
        // notifyDataSetChanged.
        initView();
        initData();
    }
//endregion

    //region <<<<< 自定义方法 >>>>>

    /**
     * 收治患者列表接口
     */
    private void initData() {
        PatientListRequest request = new PatientListRequest();
        request.setPage(page);
        request.setPer_page(pageSize);
        request.workroom_id = tabConfig.workroom_id + "";
        if (isAdd) {
            request.setCurrent_week_bind_increased(1);
        }
        // The request is turned into a Map through fastjson; since values() is a live view of the
        // map, removing from it drops the whole entry. remove takes one match at a time, so the
        // loop repeats until no value equal to the Integer -99 is left.
        Map map = JSON.parseObject(JSON.toJSONString(request), Map.class);
        Collection c = map.values();
        while (c.contains(-99)) {
            c.remove(-99);
        }
        // The filtered map, not the request object, is serialized as the body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        fromNetwork.canJoinProjectPatientList(body)
                .compose(new RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
                .subscribe(new MySubscribe<StudioPatientListReturn>(this, false) {
                    @Override
                    protected void success(StudioPatientListReturn o) {
                        // Closes whichever indicator is open: the footer after a load-more, the
                        // header after a refresh.
                        if (smartRefreshLayout.getState().isOpening && smartRefreshLayout.getState().isFooter) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState().isOpening && smartRefreshLayout.getState().isHeader) {
                            smartRefreshLayout.finishRefresh();
                        }
                        List<StudioPatientListReturn.DataBean.ItemsBean> items = o.getData().getItems();
                        StudioPatientListReturn.DataBean.PagerBean pager = o.getData().getPager();
                        // The empty view is shown only when the server's total is 0, not when just
                        // one page comes back empty.
                        int visibility = pager.getTotal() == 0 ? View.VISIBLE : View.GONE;
                        rl_nodata.setVisibility(visibility);
                        VdsAgent.onSetViewVisibility(rl_nodata, visibility);

                        if (items != null) {
                            // Example: 7 items on page 3 is fewer than 10, so load-more stops; a
                            // full page of 10 leaves it on, and the next page decides.
                            if (items.size() < pageSize) {
                                smartRefreshLayout.setNoMoreData(true);
                            }
                        }

                        // New pages are appended; a refresh has already cleared items. A null
                        // items list adds nothing.
                        if (items != null) {
                            // The outer list is named explicitly because the local items shadows
                            // it.
                            ChoosePatientInGroupActivity.this.items.addAll(items);
                        }
                        commonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // A failed later page is stepped back and its footer closed, so the next
                        // load-more asks for it again.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Page 1 is never stepped below 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Wires paging and the list adapter; called once, before the first load.
     */
    private void initView() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // With auto load-more off, a new page is requested only when the user pulls the footer.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        commonAdapter = new CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this, R.layout.layout_recyclerview_choose_patient, items) {
            @Override
            protected void convert(ViewHolder h, StudioPatientListReturn.DataBean.ItemsBean d, int p) {
                // Each row shows name, phone and a check icon that follows the item's selected
                // flag.
                h.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, d.getName())
                        .setText(com.tencent.qcloud.tuicore.R.id.tv_phone, d.getCell())
                        .setImageResource(com.tencent.qcloud.tuikit.tuigroup.R.id.iv, d.isSelected() ? R.mipmap.warning_hook_selected : R.mipmap.group_invite_unselected);
                // The avatar is cropped to a circle and shows a placeholder until the image loads.
                Glide.with(ChoosePatientInGroupActivity.this).load(d.getHead_image()).transform(new CropCircleTransformation()).placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head).dontAnimate().into((ImageView) h.getView(com.jalravo.imcommon.R.id.iv_head));
                TagFlowLayout tfl = h.getView(com.jalravo.imcommon.R.id.tfl);
                TextView tv_empty = h.getView(R.id.tv_empty);
                //判断是否有标签
                List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> list = d.getLabels();
                if (list.size() > 0) {
                    tfl.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tfl, View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_empty, View.GONE);
                } else {
                    tfl.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tfl, View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_empty, View.VISIBLE);
                }
                // A fresh single-line tag adapter is set on each bind, because rows are recycled
                // across patients.
                if (list.size() > 0) {
                    tfl.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tfl, View.VISIBLE);
                    tfl.setSingleLine(true);
                    TagAdapter tagAdapter = new TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, StudioPatientListReturn.DataBean.ItemsBean.LabelsBean s) {
                            // Each label gets its own inflated view showing the label name.
                            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_label, parent, false);
                            TextView tv = inflate.findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name);
                            tv.setText(s.getName());
                            return inflate;
                        }
                    };
                    tfl.setAdapter(tagAdapter);
                } else {
                    tfl.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tfl, View.GONE);
                }
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the flag and adds or removes the same object in selectedItems, then
                // redraws only that row.
                StudioPatientListReturn.DataBean.ItemsBean itemsBean = items.get(position);
                itemsBean.setSelected(!items.get(position).isSelected());
                if (itemsBean.isSelected()) {
                    selectedItems.add(itemsBean);
                } else {
                    selectedItems.remove(itemsBean);
                }
                commonAdapter.notifyItemChanged(position);

                if (selectedItems.size() == 0) {
                    csb_add.setText("加入管理");
                } else {
                    csb_add.setText("加入管理（" + selectedItems.size() + "）");
                }
                //如果全选
                if (selectedItems.size() == items.size()) {
                    iv_all.setImageResource(R.mipmap.warning_hook_selected);
                } else {
                    iv_all.setImageResource(R.mipmap.group_invite_unselected);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
//endregion

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; if it fails, onMyError lowers it back.
        page++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh clears the list and the selection before page 1 returns.
        items.clear();
        selectedItems.clear();
        csb_add.setText("加入管理");
        iv_all.setImageResource(R.mipmap.group_invite_unselected);
        // Clears the earlier no-more-data mark so load-more works again after the reload.
        smartRefreshLayout.setNoMoreData(false);
        page = 1;
        initData();
    }
}
