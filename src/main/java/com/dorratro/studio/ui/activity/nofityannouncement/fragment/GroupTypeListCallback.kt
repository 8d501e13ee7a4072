/*
 * Receives the service-group types for one patient item, keeps the active ones and hands them to
 * the fragment together with that item.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupTypeListResponse

class GroupTypeListCallback(
    private val fragment: SaasNotifySelectPatientFragment,
    private val item: StudioPatientListReturn.DataBean.ItemsBean,
    context: Activity
) :
    MySubscribe<ServiceGroupTypeListResponse>(context, true) {
    override fun success(response: ServiceGroupTypeListResponse) {
        val types = response.data
        // A null or empty reply only shows a toast, and the fragment is not called.
        if (types.isNullOrEmpty()) {
            ToastUtil.showCommonToast("暂无可用的服务群类型")
            return
        }
        // Types with status 0 are dropped; if every type is dropped, an empty list is still passed
        // on.
        val list = types.filter { it.status != 0 }
        // Each type's defaultMemberString joins member names with "、", giving for example
        // "A(医助)、B", and is empty when there are no members.
        list.forEach { type ->
            type.defaultMemberString = type.defaultMembers?.takeIf { members -> members.isNotEmpty() }?.joinToString(separator = "、", transform = MemberNameFormatter(type)) ?: ""
        }
        fragment.workroomTeamInfoSuccess(item, list)
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        ToastUtil.showCommonToast("获取服务群类型失败: $errorMessage")
    }
}
