/*
 * Lists the service terms of one group and lets the user create a new member service group from a
 * selection dialog. onCreate reads the workroom, patient, group and group owner ids from the
 * intent extras, sets up the list and loads the terms. Tapping the right-hand action chains
 * requests for patient details, group info and service group types. It then builds member-name
 * strings for each active type, fills any that are still empty from the owner's team invite list,
 * and shows the dialog. A successful create closes the dialog and reloads the terms. The fields
 * userName, phone and expireEnd are written by that request chain and read when the dialog is
 * built.
 */
package com.dorratro.studio.ui.activity.groupmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.prinozo.libcommon.rx.RxActivityHelper;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.databinding.ActivityGroupServiceTimeBinding;
import com.dorratro.doctor.entity.GroupCreateBean;
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse;
import com.dorratro.doctor.network.HltNetworkUtil;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.studio.model.StudioPatientListReturn;
import com.dorratro.studio.ui.activity.groupmanager.adapter.GroupServiceTimeAdapter;
import com.dorratro.studio.ui.activity.servicegroup.MemberBean;
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType;
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupTypeListResponse;
import com.dorratro.studio.ui.fragment.doctorworkbench.model.TermListResult;
import com.dorratro.studio.ui.view.dialog.ServiceGroupSelectionDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupServiceTimeActivity extends BaseActivity {
    private ActivityGroupServiceTimeBinding mBinding;
    private HltNetworkUtil.FromNetwork hltFromNetwork;
    private NetworkUtil.FromNetwork fromNetworks;
    private GroupServiceTimeAdapter mAdapter;

    public String workroomdId;
    public String userId;
    public String userName="";
    public String groudId;
    public String groupOwnerId;
    /**
     * Set from the group info response inside imGroupCreateShow and passed to the dialog as its
     * time argument; it stays null if that response has no data.
     */
    private String expireEnd;
    public String phone;

    /**
     * Converts the string user id for the patient bean: "42" gives 42, while null, empty or
     * non-numeric text such as "12a" gives 0 instead of throwing.
     */
    private int getPatientUserId() {
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        try {
            return Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_service_time);
        // Two separate Retrofit services are used. hltFromNetwork serves terms, type lists and
        // group creation, and fromNetworks serves group info and team info.
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork.class);
        fromNetworks = NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class);
        // A missing extra leaves its field null; for userName this replaces the "" default with
        // null until the patient detail request supplies a name.
        workroomdId = getIntent().getStringExtra("workroomd_id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        groudId = getIntent().getStringExtra("group_id");
        groupOwnerId = getIntent().getStringExtra("group_owner_id");
        // The adapter must exist before getData runs, because both of its callbacks use mAdapter.
        initRv();
        initListener();
        getData();
    }

    private void initListener(){
        mBinding.llRight.setOnClickListener(v->{
            imGroupCreateShow();
        });
    }

    private void initRv(){
        mAdapter = new GroupServiceTimeAdapter();
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(mAdapter);
    }

    private void showNoData(){
        // The adapter shows this layout in place of rows when it holds no items.
        mAdapter.setEmptyView(R.layout.view_nodata);
    }

    /**
     * Loads the terms for groudId. It is also called again after a successful create so that the
     * list shows the new term.
     */
    private void getData(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("group_id",groudId);
        hltFromNetwork.termsList(jsonObject)
                .compose(new RxActivityHelper<TermListResult>().ioMain(this))
                .subscribe(new MySubscribe<TermListResult>(this,true) {
                    @Override
                    protected void success(TermListResult data) {
                        // The renew flag decides whether the create action is reachable at all.
                        if(data.data.renew){
                            mBinding.llRight.setVisibility(View.VISIBLE);
                        }else{
                            mBinding.llRight.setVisibility(View.GONE);
                        }
                        // A null or empty list shows the empty view and leaves the adapter's data
                        // unreplaced.
                        if(data.data.list == null || data.data.list.size() == 0){
                            showNoData();
                            return;
                        }
                        mAdapter.setNewInstance(data.data.list);
                    }
                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                        // Request failures also fall back to the empty view after the base
                        // handling.
                        showNoData();
                    }
                });
    }

    /**
     * The three requests run in sequence through flatMap, each starting only after the previous
     * one emits: patient detail fills userName and phone, group info fills expireEnd and selects
     * the owner, then the type list is fetched. Only the final type list response reaches the
     * main-thread subscriber.
     */
    private void imGroupCreateShow() {
        fromNetwork.patientDetailId(userId,"0").flatMap(data -> {
                    if(data.getData()!=null&&data.getData().getUser_info()!=null){
                        userName = data.getData().getUser_info().getName();
                        phone = data.getData().getUser_info().getCell();
                    }
                    return fromNetworks.getGroupInfov1(groudId);})
                .flatMap(info -> {
                    if(info.data!=null){
                        expireEnd= info.data.expire_end;
                    }
                    // Without an owner id the overload with no argument is used; otherwise the
                    // type list is requested for that owner.
                    if(TextUtils.isEmpty(info.data.group_own_id)){
                        return hltFromNetwork.getServiceGroupTypeList();
                    }
                    return hltFromNetwork.getServiceGroupTypeList(info.data.group_own_id);
                })
                .compose(new RxActivityHelper<ServiceGroupTypeListResponse>().ioMain(this))
                .subscribe(new MySubscribe<ServiceGroupTypeListResponse>(this,true) {
                    @Override
                    protected void success(ServiceGroupTypeListResponse data) {
                        // 先判数据是否为空
                        if (data.getData() == null) {
                            return;
                        }
                        // 过滤停用的 个人会员服务方案
                        List<ServiceGroupType> serviceList = new ArrayList<>();
                        for (ServiceGroupType item : data.getData()) {
                            // Types with status 0 are left out of serviceList entirely.
                            if (item.getStatus() == 0) {
                                continue;
                            }
                            serviceList.add(item);
                            // Types with no default members are still kept but get no member
                            // string here, so workroomTeamInfoSuccess can fill them from the team
                            // invite list.
                            if (item.getDefaultMembers() == null || item.getDefaultMembers().size() == 0) {
                                continue;
                            }
                            // 设置服务组成员的名字
                            String defaultMemberString = "";
                            for (MemberBean defaultMember : item.getDefaultMembers()) {
                                // The member whose doc id equals the type's assistant id gets the
                                // assistant tag. Example: assistant id 7 with members A (id 7) and
                                // B (id 9) builds "A(医助)、B、", which is trimmed to "A(医助)、B".
                                if (item.getDocAssistId() == defaultMember.getDocId()) {
                                    defaultMemberString = defaultMemberString + defaultMember.getDocName() + "(医助)、";
                                } else {
                                    defaultMemberString = defaultMemberString + defaultMember.getDocName() + "、";
                                }
                            }
                            if (defaultMemberString.endsWith("、")) {
                                // 去掉最右边多余的"、"
                                defaultMemberString = defaultMemberString.substring(0, defaultMemberString.length() - 1);
                            }
                            item.setDefaultMemberString(defaultMemberString);
                        }

                        // The patient bean is built from fields set earlier in the chain; if the
                        // detail response had no user_info, the intent values are used instead.
                        StudioPatientListReturn.DataBean.ItemsBean bean = new StudioPatientListReturn.DataBean.ItemsBean();
                        bean.setName(userName);
                        bean.setCell(phone);
                        bean.setUser_id(getPatientUserId());
                        workroomTeamInfoSuccess(bean, serviceList,expireEnd);
                    }
                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                    }
                });
    }

    //接口返回 数据之后会回调此方法
    private void workroomTeamInfoSuccess(StudioPatientListReturn.DataBean.ItemsBean item, List<ServiceGroupType> data,String time) {
        // Fetches the team of groupOwnerId, then gives each type whose member string is still
        // empty the names from the invite list before showing the dialog.
        fromNetworks.workroomTeamInfo(groupOwnerId)
                .compose(new RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(this))
                .subscribe(new MySubscribe<WorkroomTeamInfoResponse>(this, true) {
                    @Override
                    protected void success(WorkroomTeamInfoResponse response) {
                        // With null data the method returns without showing the dialog, so the tap
                        // ends with nothing visible.
                        if (response.getData() == null) {
                            return;
                        }
                        // 设置推荐服务组成员
                        if (response.getData().getInvite_list() == null || response.getData().getInvite_list().size() == 0) {
                            // No invite list means the types keep whatever member strings they
                            // already have.
                            showDialog(item, data,time);
                            return;
                        }
                        List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO> inviteList = response.getData().getInvite_list();

                        // 把STUDIO团队名字  遍历拼接到   个人会员服务方案
                        for (ServiceGroupType item : data) {
                            // 服务组成员是否为空
                            if (!TextUtils.isEmpty(item.getDefaultMemberString())) {
                                // Types that already got names from their default members keep
                                // them unchanged.
                                continue;
                            }

                            // 设置服务组成员的名字
                            String defaultMemberString = "";
                            // 把STUDIO团队名字  遍历拼接到   个人会员服务方案
                            for (WorkroomTeamInfoResponse.DataDTO.InviteListDTO inviteListDTO : inviteList) {
                                String name = "";
                                // A null name becomes empty, so that entry adds only "、" or
                                // "(医助)、".
                                if (inviteListDTO.getName() == null) {
                                    name = "";
                                } else {
                                    name = inviteListDTO.getName();
                                }

                                // When the type names an assistant id, only the invite with that
                                // doc id is tagged; otherwise each invite's own assistant flag
                                // decides. Example: assistant id 0, invites X (flagged) and Y give
                                // "X(医助)、Y" after trimming.
                                if(item.getDocAssistId() != 0){
                                    if (item.getDocAssistId() == inviteListDTO.getDoc_id()) {
                                        defaultMemberString = defaultMemberString + name + "(医助)、";
                                    } else {
                                        defaultMemberString = defaultMemberString + name + "、";
                                    }
                                } else {
                                    if (inviteListDTO.isIs_assistant()) {
                                        defaultMemberString = defaultMemberString + name + "(医助)、";
                                    } else {
                                        defaultMemberString = defaultMemberString + name + "、";
                                    }
                                }
                            }
                            // 如果个人会员服务拼接出来的成员名字有多余的顿号 就去掉
                            if (defaultMemberString.endsWith("、")) {
                                // 去掉最右边多余的"、"
                                defaultMemberString = defaultMemberString.substring(0, defaultMemberString.length() - 1);
                            }
                            item.setDefaultMemberString(defaultMemberString);
                        }
                        // After the loop, item refers again to the patient bean parameter, because
                        // the loop variable's scope has ended.
                        showDialog(item, data,time);
                    }
                    @Override
                    protected void onMyError(int code, String msg) {
                        super.onMyError(code, msg);
                    }
                });
    }

    private void showDialog(StudioPatientListReturn.DataBean.ItemsBean item,List<ServiceGroupType> data,String time){
        // 用数组持有弹窗，回调里才能引用到它
        ServiceGroupSelectionDialog[] dialog = new ServiceGroupSelectionDialog[1];
        // The callback runs only when the user submits, after dialog[0] has been assigned, so
        // dialog[0] is set by then. The callback has to return a value, and null is returned here.
        dialog[0] = new ServiceGroupSelectionDialog(this, data, item,time,(serviceGroupType, date) -> {
            imGroupCreate(dialog[0], item, serviceGroupType, date);
            return null;
        });
        // The dialog also receives the current group id for its AI switch.
        dialog[0].setAiSwitchGroupId(groudId);
        dialog[0].show();
    }

    /**
     * The dialog is passed in so that it can be re-enabled after a failure or closed after a
     * success.
     */
    private void imGroupCreate(ServiceGroupSelectionDialog dialog,StudioPatientListReturn.DataBean.ItemsBean item, ServiceGroupType serviceGroupType, String date){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workroom_id", workroomdId);
        jsonObject.addProperty("user_id", userId);
        jsonObject.addProperty("type_id", serviceGroupType.getId());
        jsonObject.addProperty("create_date", date);
        jsonObject.addProperty("group_id",groudId);
        //enable_ai_health_manager 启用ai健康
        //auto_generate_ai_weight_management_plan 自动生成ai方案
        //weight_management_plan_reviewer_id 方案审核人id
        jsonObject.addProperty("enable_ai_health_manager",serviceGroupType.getEnableAiHealthManager());
        jsonObject.addProperty("auto_generate_ai_weight_management_plan",serviceGroupType.getAutoGenerateAiWeightManagementPlan());
        // The reviewer id is sent only when the auto-generate flag is exactly 1.
        if (serviceGroupType.getAutoGenerateAiWeightManagementPlan() == 1){
            jsonObject.addProperty("weight_management_plan_reviewer_id",serviceGroupType.getWeightManagementPlanReviewer());
        }
        hltFromNetwork.imGroupCreate2(jsonObject)
                .compose(new RxActivityHelper<GroupCreateBean>().ioMain(this))
                .subscribe(new MySubscribe<GroupCreateBean>(this, false) {
                    @Override
                    protected void success(GroupCreateBean data) {
                        // A delivered response whose code is not 200 is still treated as a
                        // failure: the dialog's submit state is reset so the user can retry, and a
                        // toast is shown.
                        if (data.code != 200) {
                            dialog.setSubmitting(false);
                            ToastUtil.toastShortMessage("创建会员服务群失败");
                            return;
                        }
                        // On success the dialog closes and the term list is reloaded.
                        dialog.dismiss();
                        getData();
                    }
                    @Override
                    protected void onMyError(int code, String msg) {
                        // The submit state is reset before the base error handling so the dialog
                        // can be submitted again.
                        dialog.setSubmitting(false);
                        super.onMyError(code, msg);
                    }
                });
    }
}
