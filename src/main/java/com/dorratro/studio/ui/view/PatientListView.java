/*
 * Customer list panel: a FrameLayout that inflates a SmartRefreshLayout with a RecyclerView and
 * shows patient items through a CommonAdapter bound to datas. The host supplies pages through
 * setData, which replaces or appends rows, stops both loading indicators and redraws. Refresh and
 * load-more gestures are relayed to listeners the host registers. Tapping a row opens the patient
 * file screen with the patient's user id and workroomId. setHeadView and setSelect reveal extra
 * header parts on demand.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.view.customtag.FlowLayout;
import com.dorratro.studio.ui.view.customtag.TagAdapter;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 描述：我的客户列表
 */
public class PatientListView extends FrameLayout implements OnLoadMoreListener, OnRefreshListener {
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<StudioPatientListReturn.DataBean.ItemsBean> datas = new ArrayList<>();
    private RecyclerView recyclerView;
    private CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean> commonAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private View view;
    /**
     * Stays -1 until setWorkroomId is called, and is sent as the workroom_id extra when a row is
     * clicked.
     */
    private int workroomId = -1;

    public PatientListView(Context context) {
        super(context);
        init();
    }

    public PatientListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatientListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // returned view is this FrameLayout itself.
        view = LayoutInflater.from(getContext()).inflate(com.dorratro.doctor.R.layout.layout_patient_list, this, true);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(com.dorratro.doctor.R.id.recyclerView);
        // Runs after both views are found, because initViews wires listeners on them straight
        // away.
        initViews();

    }

    /**
     * list must not be null. With isRefresh false the page is appended; for example 20 rows plus a
     * page of 20 gives 40.
     */
    public void setData(List<StudioPatientListReturn.DataBean.ItemsBean> list, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }

        datas.addAll(list);

        // Both finish calls run whichever gesture started the load, so any spinner still showing
        // stops.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        commonAdapter.notifyDataSetChanged();
    }

    private void initViews() {

        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is off and only load-more is on. Auto load-more is off too, so loading
        // waits for the user to pull at the bottom.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        commonAdapter = new CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(getContext(), com.dorratro.doctor.R.layout.layout_recyclerview_studio_group_patient, datas) {

            @Override
            protected void convert(ViewHolder viewHolder, StudioPatientListReturn.DataBean.ItemsBean itemsBean, int i) {
                // An empty name shows a placeholder text in grey and a real name uses the darker
                // colour; the member badge follows membership_flag.
                viewHolder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, TextUtils.isEmpty(itemsBean.getName()) ? "(未完善信息)" : itemsBean.getName())
                        .setText(com.dorratro.doctor.R.id.tv_phone, itemsBean.getCell())
                        .setTextColor(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, Color.parseColor(TextUtils.isEmpty(itemsBean.getName()) ? "#A7A7A7" : "#333333"))
                        .setVisible(com.dorratro.doctor.R.id.ll_member, itemsBean.membership_flag);
                //加载头像
                Glide.with(getContext())
                        .load(itemsBean.getHead_image())
                        .transform(new CropCircleTransformation())
                        .placeholder(com.jalravo.imres.R.mipmap.ic_wrong_head)
                        .dontAnimate()
                        .into((ImageView) viewHolder.getView(R.id.iv_head));

                //设置异常状态
                StudioPatientListReturn.DataBean.ItemsBean.WarningInfoBean warning_info = itemsBean.getWarning_info();
                // getWarning_info, getBp and getBg must not return null. A null measure date means
                // no warning of that kind. When both dates are set, the Bp icon is applied last
                // and is the one shown.
                if (warning_info.getBp().getMeasure_date() == null && warning_info.getBg().getMeasure_date() == null) {
                    viewHolder.setVisible(com.dorratro.doctor.R.id.iv_status, false);
                } else {
                    viewHolder.setVisible(com.dorratro.doctor.R.id.iv_status, true);
                    if (itemsBean.getWarning_info().getBg().getMeasure_date() != null) {
                        viewHolder.setImageResource(com.dorratro.doctor.R.id.iv_status, com.dorratro.doctor.R.mipmap.ic_bg_exception);
                    }
                    if (itemsBean.getWarning_info().getBp().getMeasure_date() != null) {
                        viewHolder.setImageResource(com.dorratro.doctor.R.id.iv_status, com.dorratro.doctor.R.mipmap.ic_bp_exception);
                    }
                }

                //设置标签
                TagFlowLayout label = (TagFlowLayout) viewHolder.getView(com.dorratro.doctor.R.id.fl_label);
                TextView empty = (TextView) viewHolder.getView(com.dorratro.doctor.R.id.tv_empty);
                List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> labels = itemsBean.getLabels();
                // Exactly one of the tag row and the empty text is visible, so a recycled row
                // never keeps the previous item's state. labels must not be null.
                if (labels.size() > 0) {
                    label.setVisibility(VISIBLE);
                    empty.setVisibility(GONE);
                } else {
                    label.setVisibility(GONE);
                    empty.setVisibility(VISIBLE);
                }
                //设置标签
                if (labels.size() > 0) {
                    label.setVisibility(VISIBLE);
                    label.setSingleLine(true);
                    // A fresh TagAdapter is set on every bind because rows are recycled and each
                    // item has its own labels.
                    label.setAdapter(new TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(labels) {
                        @Override
                        public View getView(FlowLayout parent, int position, StudioPatientListReturn.DataBean.ItemsBean.LabelsBean labelsBean) {

                            // Inflated without attaching; the returned view is what the flow
                            // layout receives for this label.
                            View view = LayoutInflater.from(parent.getContext()).inflate(com.dorratro.doctor.R.layout.layout_label, parent, false);
                            TextView textView = view.findViewById(com.tencent.cloud.tuikit.roomkit.R.id.tv_name);
                            textView.setText(labelsBean.getName());
                            return view;
                        }
                    });
                } else {
                    label.setVisibility(GONE);
                }
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes datas directly, which holds because the adapter was built on
                // this same list.
                StudioPatientListReturn.DataBean.ItemsBean itemsBean = datas.get(position);
                // The patient file screen is named by class name, so this view builds without it.
                Intent intent = new Intent().setClassName(getContext(), "com.dorratro.studio.ui.activity.PatientFileActivity");
                // Extras use the keys id and workroom_id; workroom_id is -1 when no workroom was
                // set.
                intent.putExtra("id", itemsBean.getUser_id());
                intent.putExtra("workroom_id", workroomId);
                getContext().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Nothing is relayed when no host listener is set, and the load-more indicator keeps
        // running until setData is called.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (refreshListener != null) {
            refreshListener.onRefresh(refreshLayout);
        }
    }

    /**
     * This view registers itself with smartRefreshLayout and forwards gestures to these host
     * callbacks; either may be null.
     */
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * count is shown as given and is not taken from datas; for example 12 shows 当前列表共 12 人.
     */
    public void setHeadView(int count) {
        TextView textView = view.findViewById(com.dorratro.doctor.R.id.tv_total);
        textView.setVisibility(VISIBLE);
        textView.setText("当前列表共 " + count + " 人");
    }

    /**
     * Reveals the select bar and returns it, so the caller can attach its own handling.
     */
    public CommonShapeLinearLayout setSelect() {
        CommonShapeLinearLayout layout = view.findViewById(com.dorratro.doctor.R.id.ll_select);
        layout.setVisibility(VISIBLE);
        return layout;
    }

    public void setNoMoreData(boolean b) {
        // true marks the list as having no more pages, so load-more stops triggering until false
        // is passed.
        smartRefreshLayout.setNoMoreData(b);
    }

    public int getWorkroomId() {
        return workroomId;
    }

    public void setWorkroomId(int workroomId) {
        this.workroomId = workroomId;
    }
}
