/*
 * Handles the team info response by filling in empty default member strings on the given service
 * group types from the invite list. On success and on error alike, it then asks the fragment to
 * show the group type selection dialog for the same item.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType

class WorkroomTeamInfoSubscriber(
    private val groupTypes: List<ServiceGroupType>,
    private val fragment: SaasNotifySelectPatientFragment,
    private val item: StudioPatientListReturn.DataBean.ItemsBean,
    activity: Activity
) : MySubscribe<WorkroomTeamInfoResponse>(activity, true) {

    override fun success(workroomTeamInfoResponse: WorkroomTeamInfoResponse) {
        // A null data returns here, so the dialog is not shown in that case.
        val data = workroomTeamInfoResponse.data ?: return
        for (serviceGroup in groupTypes) {
            // Only groups without a default are filled, so existing values are kept.
            if (TextUtils.isEmpty(serviceGroup.defaultMemberString)) {
                // 去掉status等于0的医生，再把剩余成员拼接起来，用于预填充默认群成员
                data.invite_list =
                    data.invite_list.filter { it.status != 0 }
                // For example, names A and B give "A、B". An empty or null list gives "".
                val defaultMemberString =
                    data.invite_list?.takeIf { it.isNotEmpty() }?.joinToString("、") { it.name }
                        ?: ""
                serviceGroup.defaultMemberString = defaultMemberString
            }
        }
        
        // 调用Fragment的方法显示对话框
        fragment.showGroupTypeSelectionDialog(item, groupTypes)
    }

    override fun onMyError(code: Int, errorMessage: String?) {
        // The base error handling runs before the dialog appears.
        super.onMyError(code, errorMessage)
        // API调用失败时也要显示对话框，只是没有默认成员信息
        fragment.showGroupTypeSelectionDialog(item, groupTypes)
    }
}
