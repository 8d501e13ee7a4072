/*
 * Runs a patient's member service group flow from a patient list item. Creating a group is a chain
 * of callbacks: enabled group types are fetched first, then empty member strings are filled from
 * the workroom team's invite list, and then a selection dialog opens whose confirm callback posts
 * the create request. The private steps are only reached through showCreateGroupDialog, and each
 * step hands its results to the next one. A successful create, like openServiceGroup for an
 * existing group, builds a group ConversationInfo, opens the chat and posts a MessageJumpEvent on
 * the default EventBus.
 */
package com.dorratro.studio.ui.activity

import android.text.TextUtils
import com.google.gson.JsonObject
import com.growingio.android.sdk.autoburry.VdsAgent
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.classicui.util.TUIConversationUtils
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.GroupCreateBean
import com.dorratro.doctor.entity.MessageJumpEvent
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupTypeListResponse
import com.dorratro.studio.ui.view.dialog.ServiceGroupSelectionDialog
import org.simple.eventbus.EventBus

/**
 * 患者相关的会员服务群辅助类
 * 统一处理创建群组和打开群组的逻辑
 */
object PatientServiceGroupHelper {

    /** 创建会员服务群 */
    @JvmStatic
    fun showCreateGroupDialog(
        activity: BaseActivity,
        workroomId: Int,
        item: StudioPatientListReturn.DataBean.ItemsBean,
        onCreatedRefresh: Runnable? = null
    ) {
        // Both the subscriber and ioMain get a true flag here, as in the team lookup; the create
        // step passes false to both.
        val subscriber = object : MySubscribe<ServiceGroupTypeListResponse>(activity, true) {
            override fun success(response: ServiceGroupTypeListResponse) {
                // Types with status 0 are dropped. Each remaining type gets its default members
                // joined with "、", and the member whose docId equals docAssistId gets the
                // assistant tag. For example, members A (docId 5) and B (docId 7) with docAssistId
                // 7 give "A、B(医助)".
                val groupTypes = response.data?.filter { it.status != 0 }?.map { type ->
                    type.copy(
                        defaultMemberString = if (type.defaultMembers.isNullOrEmpty()) {
                            ""
                        } else {
                            type.defaultMembers!!.joinToString("、") { member ->
                                val assistantTag = if (type.docAssistId == member.docId) "(医助)" else ""
                                "${member.docName}$assistantTag"
                            }
                        }
                    )
                }

                // Null data or an empty list after filtering ends the flow with a toast, before
                // any team lookup or dialog.
                if (groupTypes.isNullOrEmpty()) {
                    ToastUtil.showCommonToast("暂无可用的服务群类型")
                    return
                }
                // A type with no default members carries an empty string at this point, and the
                // next step treats that as the signal to fill it from the team invite list.
                loadWorkroomTeamInfo(activity, workroomId, item, groupTypes, onCreatedRefresh)
            }

            override fun onMyError(code: Int, errorMessage: String) {
                super.onMyError(code, errorMessage)
                ToastUtil.showCommonToast("获取服务群类型失败: $errorMessage")
            }
        }

        // Group types are requested for the doctor in create_group_doc_id, not for workroomId.
        HltNetworkUtil.getRetrofit()
            .create(HltNetworkUtil.FromNetwork::class.java)
            .getServiceGroupTypeList(item.create_group_doc_id)
            .compose(RxActivityHelper<ServiceGroupTypeListResponse>().ioMain(activity, true))
            .subscribe(subscriber)
    }

    /**
     * Fills member strings only where they are still empty, then opens the selection dialog
     * whether the team lookup succeeds or fails.
     */
    private fun loadWorkroomTeamInfo(
        activity: BaseActivity,
        workroomId: Int,
        item: StudioPatientListReturn.DataBean.ItemsBean,
        groupTypes: List<ServiceGroupType>,
        onCreatedRefresh: Runnable?
    ) {
        val subscriber = object : MySubscribe<WorkroomTeamInfoResponse>(activity, true) {
            override fun success(workroomTeamInfoResponse: WorkroomTeamInfoResponse) {
                // Invites with status 0 are skipped. Null data or a null invite list becomes an
                // empty list, so the filled strings come out empty.
                val inviteList = workroomTeamInfoResponse.data?.invite_list?.filter { it.status != 0 } ?: emptyList()
                val updatedGroupTypes = groupTypes.map { type ->
                    if (type.defaultMemberString.isNullOrEmpty()) {
                        // When the type names an assistant (docAssistId not 0), only the invite
                        // whose doc_id matches is tagged. When docAssistId is 0, each invite's own
                        // assistant flag decides. For example, docAssistId 0 with invites X
                        // (assistant) and Y gives "X(医助)、Y".
                        val defaultMemberString = inviteList.joinToString("、") { invite ->
                            val assistantTag = if (type.docAssistId != 0) {
                                if (type.docAssistId == invite.doc_id) "(医助)" else ""
                            } else {
                                if (invite.isIs_assistant) "(医助)" else ""
                            }
                            "${invite.name ?: ""}$assistantTag"
                        }
                        type.copy(defaultMemberString = defaultMemberString)
                    } else {
                        type
                    }
                }
                showGroupTypeSelectionDialog(
                    activity,
                    workroomId,
                    item,
                    updatedGroupTypes,
                    onCreatedRefresh
                )
            }

            override fun onMyError(code: Int, errorMessage: String) {
                super.onMyError(code, errorMessage)
                // A failed team lookup is not fatal: the base error handling runs, then the dialog
                // opens with the types unchanged.
                showGroupTypeSelectionDialog(
                    activity,
                    workroomId,
                    item,
                    groupTypes,
                    onCreatedRefresh
                )
            }
        }

        NetworkUtil.getRetrofit()
            .create(NetworkUtil.FromNetwork::class.java)
            .workroomTeamInfo(item.create_group_doc_id)
            .compose(RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(activity, true))
            .subscribe(subscriber)
    }

    private fun showGroupTypeSelectionDialog(
        activity: BaseActivity,
        workroomId: Int,
        item: StudioPatientListReturn.DataBean.ItemsBean,
        groupTypes: List<ServiceGroupType>,
        onCreatedRefresh: Runnable?
    ) {
        // The dialog is declared first so the confirm lambda can capture it. By the time that
        // callback fires, the variable holds the shown dialog, and createGroup can clear its
        // submitting state or dismiss it.
        var dialog: ServiceGroupSelectionDialog? = null
        dialog = ServiceGroupSelectionDialog(
            activity,
            groupTypes,
            item,
            "",
            { groupType, createDate ->
                createGroup(activity, workroomId, item, groupType,
                    createDate, dialog, onCreatedRefresh)
            }
        )
        dialog.show()
        // Reports the shown dialog to the GrowingIO SDK after show().
        VdsAgent.showDialog(dialog)
    }

    private fun createGroup(
        activity: BaseActivity,
        workroomId: Int,
        item: StudioPatientListReturn.DataBean.ItemsBean,
        groupType: ServiceGroupType,
        createDate: String?,
        dialog: ServiceGroupSelectionDialog?,
        onCreatedRefresh: Runnable?
    ) {
        // The request body takes the workroom and user from the caller and the type id, AI flags
        // and date from the dialog's choice.
        val params = JsonObject()
        params.addProperty("workroom_id", workroomId)
        params.addProperty("user_id", item.user_id)
        params.addProperty("type_id", groupType.id)
        params.addProperty("create_date", createDate)
        params.addProperty("group_id", "")
        params.addProperty("enable_ai_health_manager", groupType.enableAiHealthManager)
        params.addProperty("auto_generate_ai_weight_management_plan", groupType.autoGenerateAiWeightManagementPlan)

        // The reviewer id is only sent when the auto plan flag is exactly 1.
        if (groupType.autoGenerateAiWeightManagementPlan == 1) {
            params.addProperty("weight_management_plan_reviewer_id", groupType.weightManagementPlanReviewer)
        }

        val subscriber = object : MySubscribe<GroupCreateBean>(activity, false) {
            override fun success(response: GroupCreateBean?) {
                // A null response or a code other than 200 leaves the dialog open with submitting
                // cleared, so the user can confirm again.
                if (response == null || response.code != 200) {
                    dialog?.setSubmitting(false)
                    ToastUtil.showCommonToast("创建会员服务群失败")
                    return
                }
                // The dialog is dismissed only once the response is accepted.
                dialog?.dismiss()
                val data = response.data
                // Without data no chat opens; only the refresh callback runs. The callback does
                // not run when data is present, because the activity finishes instead.
                if (data == null) {
                    onCreatedRefresh?.run()
                    return
                }
                // The conversation id is "group_" plus the group id, built the same way as in
                // openServiceGroup.
                val info = ConversationInfo(
                    1,
                    0,
                    "group_" + data.group_id,
                    data.group_id,
                    data.name,
                    true,
                    false,
                    0L,
                    MessageInfo()
                )
                // Only the create path sets the group type on the conversation.
                info.groupType = data.group_type
                TUIConversationUtils.startChatActivity(info)
                org.simple.eventbus.EventBus.getDefault()
                    .post(MessageJumpEvent(activity.getString(R.string.title_conversation)))
                // The calling activity is closed after the jump to the chat and conversation tab.
                activity.finish()
            }

            override fun onMyError(code: Int, errorMessage: String) {
                // Submitting is cleared before the base error handling so the dialog can be used
                // again.
                dialog?.setSubmitting(false)
                super.onMyError(code, errorMessage)
            }
        }

        HltNetworkUtil.getRetrofit()
            .create(HltNetworkUtil.FromNetwork::class.java)
            .imGroupCreate2(params)
            .compose(RxActivityHelper<GroupCreateBean>().ioMain(activity, false))
            .subscribe(subscriber)
    }

    /** 打开会员服务群 */
    @JvmStatic
    fun openServiceGroup(activity: BaseActivity, item: StudioPatientListReturn.DataBean.ItemsBean) {
        // Without a group id, the delayed creation message is shown if there is one; otherwise a
        // generic toast is shown.
        if (item.group_id.isNullOrEmpty()) {
            if (TextUtils.isEmpty(item.delay_create_group_msg)) {
                ToastUtil.showCommonToast("群组ID为空")
            } else {
                ToastUtil.showCommonToast(item.delay_create_group_msg)
            }
            return
        }

        // 患者不是群成员时，提示说明
        if (item.is_not_group_member) {
            if (!TextUtils.isEmpty(item.not_group_member_msg)) {
                ToastUtil.showCommonToast(item.not_group_member_msg)
            }
            // The method returns even when there is no message, so a non-member tap can do nothing
            // at all.
            return
        }

        val info = ConversationInfo(
            1,
            0,
            "group_" + item.group_id,
            item.group_id,
            item.name,
            true,
            false,
            0L,
            MessageInfo()
        )
        TUIConversationUtils.startChatActivity(info)
        // Unlike the create path, the calling activity stays open after the jump.
        org.simple.eventbus.EventBus.getDefault()
            .post(MessageJumpEvent(activity.getString(R.string.title_conversation)))
    }
}
