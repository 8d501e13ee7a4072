/*
 * Runs once the rule is saved for the patient. It shows a toast, then posts the selected
 * template's name and id under the PatientAbnormalActivity.Refresh tag, and then closes the
 * screen.
 */
package com.dorratro.studio.ui.activity.warning

import com.dorratro.doctor.entity.RuleEvent
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

import org.simple.eventbus.EventBus

class RuleUpdateSubscriber(private val activity: SelectRuleActivity):MySubscribe<CommonReturn>(activity,true) {

    override fun success(commonReturn: CommonReturn) {
        activity.showToast("修改成功")
        EventBus.getDefault().post(RuleEvent(activity.adapter.datas[activity.pos].name, activity.adapter.datas[activity.pos].id), "PatientAbnormalActivity.Refresh")
        activity.finish()
    }
}
