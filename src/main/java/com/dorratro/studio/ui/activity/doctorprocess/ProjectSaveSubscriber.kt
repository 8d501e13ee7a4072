/*
 * Handles the save response for DSProfessionAuthActivity. It closes that screen, then opens the
 * result screen when certification is required or shows a success toast otherwise.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

class ProjectSaveSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<CommonReturn>(activity, true) {
    override fun success(t: CommonReturn?) {
        // finish only schedules closing, so the activity can still serve as the launch context
        // below.
        activity.finish()
        if (activity.isCert) {
            DepartmentStudioResultActivity.start(activity, activity.page.toString())
        } else {
            ToastUtil.showCommonToastSuccess("认证成功")
        }
    }
}
