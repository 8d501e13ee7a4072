/*
 * Shows one tab of patient groups for a workroom and sends taps on a group, or on the add-patient
 * bar, to other screens. newInstance stores the tab config and header index as arguments.
 * initEventAndData reads them back, sets up the add-patient bar, requests the groups and builds
 * the list in initViews. projectGroups sends workroom_id, plus the header key for a header tab,
 * through the inherited map and fromNetworks, then refills datas and hides the skeleton
 * placeholders. Reloads also come from againLoadData, lazyLoadData and the
 * StudioPatientManageFragment.selectTabonRefresh event; onDestroy drops the EventBus registration
 * made at start.
 */
package com.dorratro.studio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.growingio.android.sdk.collection.GrowingIO;
import com.prinozo.libcommon.network.GlobalUrl;
import com.prinozo.libcommon.utils.FastCheckUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.entity.GroupBean;
import com.dorratro.doctor.entity.JoinGroupBean;
import com.dorratro.doctor.fragment.BaseNewFragment;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxFragmentHelper;
import com.dorratro.doctor.utils.Constants;
import com.dorratro.doctor.utils.GlideUtils;
import com.dorratro.doctor.utils.JumpHelper;
import com.dorratro.doctor.utils.SharePreUtils;
import com.dorratro.doctor.utils.UrlCreator;
import com.dorratro.studio.model.PatientTabConfig;
import com.dorratro.studio.ui.activity.DepartmentPersonalQrcodeActivity;
import com.dorratro.studio.ui.activity.FollowMePatientActivity;
import com.dorratro.studio.ui.activity.MoreStylePatientListActivity;
import com.dorratro.studio.ui.activity.NStudioAddPatientActivity;
import com.dorratro.studio.ui.activity.nofityannouncement.SaasNotifySelectPatientActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GroupPatientFragment extends BaseNewFragment {
    /**
     * GroupPatientFragment$$ViewBinder assigns these, so they stay package-private and non-final,
     * and unbind sets them back to null.
     */
    RecyclerView recycler_view;
    FrameLayout fl_add_patient;
    TextView tv_add_patient_content;

    private PatientTabConfig.DataBean config;
    /**
     * This list is handed to commonAdapter; success in projectGroups clears and refills this same
     * list before notifyDataSetChanged, so the rows and the item-click lookups both see the new
     * groups.
     */
    private List<GroupBean.DataBean.GroupsBean> datas = new ArrayList<>();
    private CommonAdapter<GroupBean.DataBean.GroupsBean> commonAdapter;
    /**
     * Skeleton wrapper around recycler_view; calling hide() in success puts the real adapter back
     * in place.
     */
    private RecyclerViewSkeletonScreen screen;
    private Boolean isVisible;

    /**
     * index is a position in config.headers, or -1 for a tab that shows groups with no header
     * filter and lets config decide whether the add-patient bar is shown. Both values go into the
     * arguments bundle, so they are available again when the fragment is recreated.
     */
    public static final GroupPatientFragment newInstance(PatientTabConfig.DataBean dataBean, int index) {
        GroupPatientFragment fragment = new GroupPatientFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("config", dataBean);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hop;
    }

    private int index;

    @Override
    protected void initEventAndData() {
        // Registered before any load so tagged refresh events reach selectTabonRefresh; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        config = (PatientTabConfig.DataBean) getArguments().getSerializable("config");
        index = getArguments().getInt("index");
        // Header tabs always hide the add-patient bar; only the -1 tab follows
        // config.is_show_add_patient.
        if (index != -1) {
            fl_add_patient.setVisibility(View.GONE);
        } else {
            fl_add_patient.setVisibility(config.is_show_add_patient ? View.VISIBLE : View.GONE);
        }
        // company_workroom configs get one of two invite labels, chosen by the config name; every
        // other config, a null one included, gets the add-patient label.
        if(config != null && "company_workroom".equals(config.business_tag)){
            if(config.getName().equals("公司工作室")){
                tv_add_patient_content.setText("邀请客户");
            }else{
                tv_add_patient_content.setText("邀请医生");
            }
        }else{
            tv_add_patient_content.setText("添加患者");
        }
        // fromNetworks may be null here, and then the first load is left to lazyLoadData or a
        // later refresh. The response's success handler uses commonAdapter and screen, which
        // initViews below creates, so that handler must not run before initViews returns.
        if (fromNetworks != null) {
            projectGroups();
        }
        initViews();
    }

    @Override
    public void againLoadData() {
        super.againLoadData();
        // Reloads only while the parent fragment reports itself visible, so this fragment must be
        // hosted as a child fragment (getParentFragment() non-null).
        if (fromNetworks != null && getParentFragment().getUserVisibleHint()) {
            projectGroups();
        }
    }

    @Override
    public void lazyLoadData() {
        // Relies on fromNetworks already being set when the base class calls this.
        projectGroups();
    }

    private void projectGroups() {
        // workroom_id is set on every call; group is added only for a header tab, using the key of
        // config.headers at index. For example, index 0 with header key "x" sends group=x.
        map.put("workroom_id", String.valueOf(config.workroom_id));
        if (index != -1) {
            map.put("group", config.headers.get(index).key);
        }
        // Only success is overridden here, so screen.hide() runs only after a successful response
        // and a failed load leaves the placeholders showing.
        fromNetworks.projectGroups(map)
                .compose(new RxFragmentHelper<GroupBean>()
                        .ioMain(getActivity(), this, false)).subscribe(new MySubscribe<GroupBean>(getActivity(), false) {
            @Override
            protected void success(GroupBean groupBean) {
                // A reload replaces the groups rather than merging them, and groupBean.data.groups
                // must be non-null for addAll.
                datas.clear();
                datas.addAll(groupBean.data.groups);
                commonAdapter.notifyDataSetChanged();
                screen.hide();
            }
        });
    }

    /**
     * Linear scan that returns the user_count of the first entry whose key equals key, or "" when
     * none does. Example: entries abnormal_patients_home="5" and abnormal_patients_in_hospital="2"
     * with key abnormal_patients_home give "5". key must be non-null; entry keys may be null.
     */
    public static String getUserCountByKey(List<GroupBean.DataBean.GroupsBean> subgroups, String key) {
        String userCount = "";
        for (GroupBean.DataBean.GroupsBean bean : subgroups
        ) {
            if (key.equals(bean.key)) {
                userCount = bean.user_count;
                break;
            }

        }
        return userCount;
    }

    private void initViews() {

        // Each row uses layout_saas_mmc_all_group bound to datas. convert runs on every bind of a
        // recycled holder, which is why it sets both the VISIBLE and GONE states and attaches the
        // click listeners again each time.
        commonAdapter = new CommonAdapter<GroupBean.DataBean.GroupsBean>(getActivity(), R.layout.layout_saas_mmc_all_group, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, GroupBean.DataBean.GroupsBean item, int position) {
                // Only the abnormal_patients row shows the breakdown panel. Its in-hospital and
                // home counts come from its children by key, and tv_count shows the no-intervene
                // child's count, not the item's own user_count; these are filled only when
                // children is non-empty.
                if (item.key.equals("abnormal_patients")) {
                    viewHolder.getView(R.id.tv_abnormal_patients_no_intervene_text).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.ll_abnormal_patients_info).setVisibility(View.VISIBLE);
                    if (item.getChildren() != null && item.getChildren().size() > 0) {
                        viewHolder.setText(R.id.tv_name, item.name)
                                .setText(R.id.tv_abnormal_patients_in_hospital_user_count, getUserCountByKey(item.getChildren(), "abnormal_patients_in_hospital"))
                                .setText(R.id.tv_abnormal_patients_home_user_count, getUserCountByKey(item.getChildren(), "abnormal_patients_home"))
                                .setText(R.id.tv_count, getUserCountByKey(item.getChildren(),
                                        "abnormal_patients_no_intervene") + "人");
                    }
                } else {
                    viewHolder.getView(R.id.tv_abnormal_patients_no_intervene_text).setVisibility(View.GONE);
                    viewHolder.getView(R.id.ll_abnormal_patients_info).setVisibility(View.GONE);
                    // Other rows show the item's own count with a unit suffix chosen by key: a key
                    // containing service_order gets 笔, any other key gets 人, so user_count "12"
                    // becomes "12人".
                    viewHolder.setText(R.id.tv_name, item.name)
                            .setText(R.id.tv_count, item.user_count + (item.key.contains("service_order") ? "笔" : "人"));
                }
                // Rows in workroom type 8 hide the icon; other types load item.icon into the iv
                // view from the tuigroup resource set.
                if (config.workroom_type == 8) {
                    viewHolder.getView(com.tencent.qcloud.tuikit.tuigroup.R.id.iv).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(com.tencent.qcloud.tuikit.tuigroup.R.id.iv).setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), viewHolder.getView(com.tencent.qcloud.tuikit.tuigroup.R.id.iv), item.icon);
                }

                // Both breakdown taps open the patient selection screen for this group with a
                // fixed sub-key, passing workroom_type both as the type and as the final argument;
                // item.workroom_id must parse as an integer.
                viewHolder.getView(R.id.ll_abnormal_patients_in_hospital).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaasNotifySelectPatientActivity.Companion.start(getActivity(),
                                Integer.valueOf(item.workroom_id), config.workroom_type, item.name, item.id, index != -1 ? config.headers.get(index).key : "", "abnormal_patients_in_hospital", config.workroom_type);
                    }
                });
                viewHolder.getView(R.id.ll_abnormal_patients_in_home).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SaasNotifySelectPatientActivity.Companion.start(getActivity(),
                                Integer.valueOf(item.workroom_id), config.workroom_type, item.name, item.id, index != -1 ? config.headers.get(index).key : "", "abnormal_patients_home", config.workroom_type);
                    }
                });

            }
        };
        // The skeleton is bound to recycler_view after its layout manager is set. It shows 10
        // shimmering, frozen rows of screen_layout_mmc_group until success calls screen.hide().
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        screen = (RecyclerViewSkeletonScreen) Skeleton.bind(recycler_view)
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
                // The bounds check against the adapter's list drops clicks whose position is
                // outside the current data, for example after a reload shortened it.
                if (position >= 0 && position < commonAdapter.getDatas().size()) {
                    GroupBean.DataBean.GroupsBean groupsBean = commonAdapter.getDatas().get(position);
                    // Every valid click is tracked as patientgroup before routing; a JSON error
                    // only loses the field being put.
                    JSONObject trackObject = new JSONObject();
                    try {
                        trackObject.put("patientgroup_name", groupsBean.name);
                        trackObject.put("project_name", config.projectName);
                        trackObject.put("project_id", config.projectId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GrowingIO.getInstance().track("patientgroup", trackObject);
                    // Routing checks group keys first and workroom_type after, so a key match
                    // wins: a visit_patients group in a type 3 workroom opens the selection screen
                    // with 120, not MoreStylePatientListActivity.
                    if (groupsBean.key.equals("follow_me") || groupsBean.key.equals("studio_patients_follow_me")) {
                        Intent intent = new Intent(getActivity(), FollowMePatientActivity.class);
                        intent.putExtra("workroom_id", Integer.valueOf(groupsBean.workroom_id));
                        intent.putExtra("group_key", groupsBean.key);
                        intent.putExtra("group", "my_patients");
                        startActivity(intent);
                    } else if (groupsBean.key.equals("studio_patients_ehosp_package")) {
                        SaasNotifySelectPatientActivity.Companion.start(getActivity(), Integer.valueOf(groupsBean.workroom_id), config.workroom_type, groupsBean.name, groupsBean.id, index != -1 ? config.headers.get(index).key : "", groupsBean.key, 666);
                    } else if (groupsBean.key.equals("visit_patients")) {
                        SaasNotifySelectPatientActivity.Companion.start(getActivity(), Integer.valueOf(groupsBean.workroom_id), config.workroom_type, groupsBean.name, groupsBean.id, index != -1 ? config.headers.get(index).key : "", groupsBean.key, 120);
                    } else if (config.workroom_type == 6) {
                        // Types 6 and 3 read config.headers at index without the -1 check, so they
                        // need a header tab.
                        SaasNotifySelectPatientActivity.Companion.start(getActivity(), Integer.valueOf(groupsBean.workroom_id), config.workroom_type, groupsBean.name, groupsBean.id, config.headers.get(index).key, groupsBean.key, config.workroom_type);
                    } else if (config.workroom_type == 3) {
                        Intent intent = new Intent(getActivity(), MoreStylePatientListActivity.class);
                        intent.putExtra("group_id", groupsBean.id);
                        intent.putExtra("workroom_id", Integer.valueOf(groupsBean.workroom_id));
                        intent.putExtra("group_key", groupsBean.key);
                        intent.putExtra("group", config.headers.get(index).key);
                        intent.putExtra("title", groupsBean.name);
                        startActivity(intent);
                    } else if (config.workroom_type == 8) {
                        // Type 8 opens the group's jump_url in H5Activity with no other extras.
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        intent.putExtra("url", groupsBean.jump_url);
                        startActivity(intent);
                    } else {
                        // Fallback: the final argument is 666 when the key equals the studio
                        // service package scene key from Constants, otherwise 6.
                        SaasNotifySelectPatientActivity.Companion.start(getActivity(), Integer.valueOf(groupsBean.workroom_id), config.workroom_type, groupsBean.name, groupsBean.id, index != -1 ? config.headers.get(index).key : "", groupsBean.key, Constants.Companion.getScene_studio_service_package_patient_list().equals(groupsBean.key) ? 666 : 6);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onListen() {
        // workroom type 8 opens the invite page, all others the add-patient screen
        if(config == null || config.workroom_type != 8){
            fl_add_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch is also taken when config is null, so the listener checks again
                    // and a tap then does nothing.
                    if(config == null)return;
                    JSONObject trackObject = new JSONObject();
                    try {
                        trackObject.put("project_name", config.projectName);
                        trackObject.put("project_id", config.projectId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GrowingIO.getInstance().track("patientadd", trackObject);
                    // Tracking fires on every tap, but a screen opens only when
                    // FastCheckUtil.isFastClick() returns true.
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent;
                        // business_sub "individual" opens DepartmentPersonalQrcodeActivity with
                        // type 1 and showSetting false; any other value opens
                        // NStudioAddPatientActivity. business_sub must be non-null, and
                        // workroom_id must parse as an int.
                        if(config.business_sub.equals("individual")){
                            intent = new Intent(getActivity(), DepartmentPersonalQrcodeActivity.class);
                        }else{
                            intent = new Intent(getActivity(), NStudioAddPatientActivity.class);
                        }
                        intent.putExtra("workroom_id", Integer.valueOf(config.workroom_id));
                        if(config.business_sub.equals("individual")){
                            intent.putExtra("type", 1);
                            intent.putExtra("showSetting", false);
                        }
                        startActivity(intent);
                    }
                }
            });
        }else{
            fl_add_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject trackObject = new JSONObject();
                    try {
                        trackObject.put("project_name", config.projectName);
                        trackObject.put("project_id", config.projectId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GrowingIO.getInstance().track("patientadd", trackObject);
                    if (FastCheckUtil.isFastClick()) {
                        Intent intent = new Intent(getActivity(), H5Activity.class);
                        // This local map is separate from the inherited request map. It carries
                        // the saved token, channel_type and invite_reload into the invite URL
                        // built on SERVICE2_URL, which JumpHelper then opens.
                        Map<String, String> map = new HashMap<>();
                        map.put("authorization", SharePreUtils.getToken(BaseApplication.appContext));
                        map.put("channel_type","doc_intro_distribution");
                        map.put("invite_reload","1");
                        intent.putExtra("url", UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL + "/docWorkRoom/invite", map));
                        JumpHelper.jump(getActivity(), intent);
                    }
                }
            });
        }
    }

    @Subscriber(tag = "JoinGroupSuccess")
    private void joinSuccess(JoinGroupBean workroomBean) {
        if (config.workroom_id == workroomBean.getWorkroomId()) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible stays null until the first setUserVisibleHint call. Until then,
        // selectTabonRefresh treats the tab as not visible.
        isVisible = isVisibleToUser;
    }

    @Subscriber(tag = "StudioPatientManageFragment.selectTabonRefresh")
    private void selectTabonRefresh(PatientTabConfig.DataBean workroomBean) {
        if (Boolean.TRUE.equals(isVisible)) {
            // Refreshes a visible tab when its workroom is the event's, or when its id appears in
            // the event's children; that second test is a substring search of
            // String.valueOf(workroom_id) in children.toString().
            if (config.workroom_id == workroomBean.workroom_id || (workroomBean.has_children && workroomBean.children.toString().contains(String.valueOf(config.workroom_id)))) {
                if (fromNetworks != null && isVisible) {
                    projectGroups();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from initEventAndData, so the bus stops delivering tagged events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
