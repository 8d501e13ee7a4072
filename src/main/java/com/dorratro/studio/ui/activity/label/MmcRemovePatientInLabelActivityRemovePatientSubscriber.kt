/*
 * After a successful removal, posts true under the tag ManagePatientInLabelActivity.refresh for
 * subscribers of that tag, shows a toast, then closes the activity.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import org.simple.eventbus.EventBus

class MmcRemovePatientInLabelActivityRemovePatientSubscriber(
    private val activity: MmcRemovePatientInLabelActivity,
) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(commonReturn: CommonReturn) {
        EventBus.getDefault().post(true, "ManagePatientInLabelActivity.refresh")
        activity.showToast("已移除")
        activity.finish()
    }
}
