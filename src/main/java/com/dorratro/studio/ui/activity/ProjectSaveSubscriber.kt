/*
 * Handles a successful save for ProfessionAuthActivity by closing it, then either opening the
 * project-join checking screen when isCert is set or showing a success toast.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.activity.applyproject.ProjectJoinCheckingActivity

class ProjectSaveSubscriber(
    private val activity: ProfessionAuthActivity
) : MySubscribe<CommonReturn>(activity, true) {

    override fun success(t: CommonReturn?) {
        activity.finish()
        // finish() only schedules closing, so isCert and the activity itself can still be used
        // here.
        if (activity.isCert) {
            ProjectJoinCheckingActivity.startFromHosp(activity)
        } else {
            ToastUtil.showCommonToastSuccess("认证成功")
        }
    }
}
