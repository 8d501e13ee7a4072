/*
 * When the removal request succeeds, this posts a refresh event on the default EventBus, shows a
 * toast and closes the removal activity.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

import org.simple.eventbus.EventBus

/**
 * 移除患者结果订阅
 */
class RemovePatientSubscriber(private val activity: MmcRemovePatientInLabelActivity) :
    MySubscribe<CommonReturn>(activity, false) {
    override fun success(commonReturn: CommonReturn) {
        // This is posted before finish(), so subscribers of this tag refresh their patient list as
        // the screen closes.
        EventBus.getDefault().post(true, "ManagePatientInLabelActivity.refresh")
        activity.showToast("已添加")
        activity.finish()
    }
}
