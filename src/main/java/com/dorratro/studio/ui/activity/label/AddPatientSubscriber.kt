/*
 * Handles a successful batch-add response by broadcasting a refresh event, showing a toast and
 * closing the activity.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

import org.simple.eventbus.EventBus

/**
 *批量添加标签提交
 */
class AddPatientSubscriber(
    private val activity: RemovePatientInLabelActivity
) : MySubscribe<CommonReturn>(activity, false) {
    override fun success(t: CommonReturn) {
        // Posted before finish() so the refresh still goes out as this screen closes.
        EventBus.getDefault().post(
            true,
            "ManagePatientInLabelActivity.refresh"
        )
        activity.showToast("已添加")
        activity.finish()
    }

}
