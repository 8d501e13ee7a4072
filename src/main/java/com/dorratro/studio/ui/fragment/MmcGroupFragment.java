/*
 * Shows the patient groups of one workroom tab, configured by a tab config passed through
 * newInstance. initEventAndData registers for bus events, reads the config, builds the list
 * adapter and skeleton screen in initViews, then calls initData. initData shows the placeholder
 * rows, requests groups with the tab and workroom id, replaces the list contents and hides the
 * placeholders on success. Taps on rows and buttons send analytics events and open other screens
 * with workroom, tab and group values. Bus events reload the list or add to the first row's count
 * until onDestroy unregisters the fragment.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.GroupBean;
import com.dorratro.doctor.entity.JoinGroupBean;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.GlideUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.activity.ChoosePatientInGroupActivity;
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity;
import com.dorratro.studio.ui.activity.FollowMePatientActivity;
import com.dorratro.studio.ui.activity.MmcPatientListActivity;
import com.dorratro.studio.ui.activity.NStudioAddPatientActivity;
import com.dorratro.studio.ui.activity.groupmanager.GroupManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MmcGroupFragment extends BaseNewFragment {

    /**
     * Package-private so the view binder in this package can assign these views; they are null
     * again after unbind.
     */
    TextView tv_num;
    ImageView iv_ruzu;
    androidx.recyclerview.widget.RecyclerView recycler_view;
    CommonShapeButton csbGroupManager;
    FrameLayout fl_add_patient;

    /**
     * Copied from config in initEventAndData; tab is config.getId() and goes into each group
     * request and into the group manager intent.
     */
    private int workroom_id;
    private int workroom_type;
    private int tab;

    private CommonAdapter<GroupBean.DataBean.GroupsBean> commonAdapter;
    /**
     * Backs the adapter; the same list instance is cleared and refilled, and row clicks index into
     * it by adapter position.
     */
    private List<GroupBean.DataBean.GroupsBean> datas = new ArrayList<>();
    private PatientTabConfig.DataBean config;
    /**
     * Shown at the start of each load and hidden only when a load succeeds.
     */
    private RecyclerViewSkeletonScreen screen;

    /**
     * The config travels as a serializable argument under "config", the key initEventAndData reads
     * back.
     */
    public static final MmcGroupFragment newInstance(PatientTabConfig.DataBean config) {
        MmcGroupFragment fragment = new MmcGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mmc_group;
    }

    @Override
    protected void initEventAndData() {
        // Registration makes the @Subscriber methods below receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        config = (PatientTabConfig.DataBean) getArguments().getSerializable("config");
        workroom_id = config.workroom_id;
        workroom_type = config.workroom_type;
        tab = config.getId();
        // initViews must come before initData, because initData uses the skeleton screen and
        // adapter that initViews creates.
        initViews();
        initData();
    }

    @Override
    public void againLoadData() {
        super.againLoadData();
        // Reloads only when the inherited fromNetworks is set, since initData calls it.
        if (fromNetworks != null){
            initData();
        }
    }

    @Override
    public void lazyLoadData() {
        initData();
    }

    public void setTitle(){
    }

    /**
     * Linear scan returning the user_count of the first entry whose key matches, or an empty
     * string when no entry matches or the list is empty; for children with keys A ("4") and B
     * ("7"), key B gives "7".
     */
    public static String getUserCountByKey(List<GroupBean.DataBean.GroupsBean> groupBeans , String key){
        for (GroupBean.DataBean.GroupsBean groupsBean : groupBeans){
            if (key.equals(groupsBean.key)){
                return groupsBean.user_count;
            }
        }
        return "";
    }

    private void initViews() {
        // Each setVisibility call in this class is paired with a VdsAgent call reporting the same
        // value.
        int addPatientVisibility = config.is_show_add_patient ? View.VISIBLE : View.GONE;
        fl_add_patient.setVisibility(addPatientVisibility);
        VdsAgent.onSetViewVisibility(fl_add_patient, addPatientVisibility);
        commonAdapter = new CommonAdapter<GroupBean.DataBean.GroupsBean>(getActivity(), R.layout.layout_saas_mmc_all_group, datas) {

            @Override
            protected void convert(ViewHolder holder, final GroupBean.DataBean.GroupsBean t, int position) {
                // Row views are recycled, so both branches set the extra block's visibility
                // explicitly; a holder reused for a plain group then hides what an
                // "abnormal_patients" row had shown.
                if (t.key.equals("abnormal_patients")){
                    View noInterveneText = holder.getView(R.id.tv_abnormal_patients_no_intervene_text);
                    noInterveneText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(noInterveneText, View.VISIBLE);
                    View abnormalInfo = holder.getView(R.id.ll_abnormal_patients_info);
                    abnormalInfo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(abnormalInfo, View.VISIBLE);
                    // With no children, the name and the group's own count are shown and the
                    // child counts are cleared.
                    if (t.getChildren() != null && t.getChildren().size() > 0){
                        // With children, tv_count shows the "abnormal_patients_no_intervene"
                        // child's count, not the group's own: children in-hospital "2", home "5",
                        // no-intervene "1" give 2, 5 and "1" plus the suffix.
                        holder
                                .setText(R.id.tv_name,t.name)
                                .setText(R.id.tv_abnormal_patients_in_hospital_user_count,getUserCountByKey(t.getChildren(),"abnormal_patients_in_hospital"))
                                .setText(R.id.tv_abnormal_patients_home_user_count,getUserCountByKey(t.getChildren(),"abnormal_patients_home"))
                                .setText(R.id.tv_count,getUserCountByKey(t.getChildren(),"abnormal_patients_no_intervene") + "人");
                    } else {
                        holder
                                .setText(R.id.tv_name,t.name)
                                .setText(R.id.tv_abnormal_patients_in_hospital_user_count,"")
                                .setText(R.id.tv_abnormal_patients_home_user_count,"")
                                .setText(R.id.tv_count,t.user_count + "人");
                    }
                }else {
                    View noInterveneText = holder.getView(R.id.tv_abnormal_patients_no_intervene_text);
                    noInterveneText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(noInterveneText, View.GONE);
                    View abnormalInfo = holder.getView(R.id.ll_abnormal_patients_info);
                    abnormalInfo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(abnormalInfo, View.GONE);
                    holder
                            .setText(R.id.tv_name,t.name)
                            .setText(R.id.tv_count,t.user_count + "人");
                }


                GlideUtils.loadImage(getContext(), (ImageView) holder.getView(R.id.iv), t.icon);

                // Both listeners are set on every bind whatever the key, replacing the previous
                // ones; each opens the patient list with a fixed sub-key and this row's group id
                // and tab, passing the name twice.
                holder.getView(R.id.ll_abnormal_patients_in_hospital).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        MmcPatientListActivity.Companion.start(getActivity(),workroom_id,workroom_type,t.name,t.id,t.name,"abnormal_patients_in_hospital",t.tab);
                    }
                });
                holder.getView(R.id.ll_abnormal_patients_in_home).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        MmcPatientListActivity.Companion.start(getActivity(),workroom_id,workroom_type,t.name,t.id,t.name,"abnormal_patients_home",t.tab);
                    }
                });
            }
        };
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // The skeleton wraps the real adapter and shows 10 shimmering placeholder rows from the
        // screen layout until hide() puts the adapter's rows back.
        screen = Skeleton
                .bind(recycler_view)
                .adapter(commonAdapter)
                .shimmer(true)
                .angle(25)
                .frozen(true)
                .duration(3000)
                .color(R.color.rsbColorThumbDefault)
                .count(10)
                .load(R.layout.screen_layout_mmc_group)
                .show();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes datas directly, which matches the adapter because the adapter
                // was built on this same list.
                GroupBean.DataBean.GroupsBean bean = datas.get(position);
                JSONObject object = new JSONObject();
                try {
                    object.put("patientgroup_name", bean.name);
                    object.put("project_name", config.projectName);
                    object.put("project_id", config.projectId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GrowingIO.getInstance().track("patientgroup", object);
                // Only "mmc_follow_me" opens a different screen; "mmc_patients" and every other
                // key open the patient list with the same arguments.
                if (bean.key.equals("mmc_patients")) {
                    MmcPatientListActivity.Companion.start(getActivity(),workroom_id,workroom_type,bean.name,bean.id,bean.name,bean.key,bean.tab);
                } else if (bean.key.equals("mmc_follow_me")) {
                    Intent intent = new Intent(getActivity(), FollowMePatientActivity.class);
                    intent.putExtra("workroom_id", Integer.valueOf(bean.workroom_id));
                    intent.putExtra("group_key", bean.key);
                    intent.putExtra("group", "my_patients");
                    intent.putExtra("group_id",bean.id);
                    intent.putExtra("group_key",bean.key);
                    intent.putExtra("title",bean.name);
                    intent.putExtra("tab",bean.tab);
                    startActivity(intent);
                } else {
                    MmcPatientListActivity.Companion.start(getActivity(),workroom_id,workroom_type,bean.name,bean.id,bean.name,bean.key,bean.tab);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initData() {
        // Showing the skeleton on every call hides the current rows until a response arrives.
        screen.show();
        // map is inherited; these two keys are overwritten on each call.
        map.put("tab",tab);
        map.put("workroom_id",workroom_id);
        fromNetworks.projectGroupsMMC(map)
                .compose(new RxFragmentHelper<GroupBean>().ioMain(getActivity(),MmcGroupFragment.this,false))
                .subscribe(new MySubscribe<GroupBean>(getActivity(), false) {

                    @Override
                    protected void success(GroupBean bean) {
                        // Clear then addAll replaces the rows instead of appending; tv_num is set
                        // to the session's hospital, not a count.
                        datas.clear();
                        tv_num.setText(Session.getInstance().getUserHospital());
                        datas.addAll(bean.data.groups);
                        commonAdapter.notifyDataSetChanged();
                        // hide runs only here, so the placeholder rows stay while no success
                        // arrives.
                        screen.hide();
                    }
                });
    }

    @Override
    protected void onListen() {
        // The whole tab config goes along as "tabConfig".
        iv_ruzu.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            //入组
            Intent intent = new Intent(getContext(), ChoosePatientInGroupActivity.class);
            intent.putExtra("tabConfig",config);
            startActivity(intent);
        });

        csbGroupManager.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Intent intent = new Intent(getActivity(), GroupManagerActivity.class);
            intent.putExtra("workroomId", workroom_id);
            intent.putExtra("tab", tab);
            JumpHelper.jump(getActivity(), intent, false);
        });

        //添加患者
        fl_add_patient.setOnClickListener(v -> {
            // The "patientadd" event is tracked before either target screen opens.
            VdsAgent.lambdaOnClick(v);
            JSONObject object = new JSONObject();
            try {
                object.put("project_name", config.projectName);
                object.put("project_id", config.projectId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("patientadd", object);
            Intent intent;
            // business_sub "individual" opens the QR code screen, with type 1 and showSetting
            // false set below; any other value opens the add-patient screen, and both get
            // workroom_id.
            if (config.business_sub.equals("individual")) {
                intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
            } else {
                intent = new Intent(getActivity(), NStudioAddPatientActivity.class);
            }
            intent.putExtra("workroom_id",workroom_id);
            if(config.business_sub.equals("individual")) {
                intent.putExtra("type", 1);
                intent.putExtra("showSetting",false);
            }
            startActivity(intent);
        });
    }

    @Subscriber(tag = "JoinGroupSuccess")
    private void joinSuccess(JoinGroupBean beans){
        // Row 0 is assumed to be the group that join counts add to. Its count is added as a
        // number, so with user_count "3" and num 2 the result is "5". This event throws if it
        // arrives before any data has loaded.
        if (config.workroom_id == beans.getWorkroomId()) {
            datas.get(0).user_count = String.valueOf(Integer.parseInt(datas.get(0).user_count) + beans.getNum());
            commonAdapter.notifyItemChanged(0);
        }
    }

    @Subscriber(tag = "StudioPatientManageFragment.selectTabonRefresh")
    private void selectTabonRefresh(PatientTabConfig.DataBean tableConfig){
        // Reloads only for this fragment's workroom and only while it is visible, so hidden tabs
        // skip the request.
        if (config.workroom_id == tableConfig.workroom_id){
            if (getUserVisibleHint()){
                initData();
            }
        }
    }

    @Subscriber(tag = "WarningSettingListActivity.refresh")
    public void refreshData(Boolean flag) {
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register in initEventAndData, so no bus events reach the
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
