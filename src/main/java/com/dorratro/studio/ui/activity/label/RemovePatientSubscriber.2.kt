package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

import org.simple.eventbus.EventBus

/**
 *批量移除标签提交
 */
class RemovePatientSubscriber(
    private val activity: RemovePatientInLabelActivity
) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(t: CommonReturn) {
        // Tells listeners on this tag to reload before the screen closes.
        EventBus.getDefault().post(
            true, "ManagePatientInLabelActivity.refresh"
        )
        // The toast is shown before finish so it still appears after the screen closes.
        activity.showToast("已移除")
        activity.finish()
    }

}
