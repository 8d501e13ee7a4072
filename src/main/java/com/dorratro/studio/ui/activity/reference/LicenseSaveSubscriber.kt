/*
 * On a successful save, posts true under the updateCertification EventBus tag, shows a success
 * toast and finishes DoctorAuthActivity. The result object itself is never read.
 */
package com.dorratro.studio.ui.activity.reference

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import org.simple.eventbus.EventBus

class LicenseSaveSubscriber(private val activity: DoctorAuthActivity) : MySubscribe<CommonReturn>(activity, true) {

    override fun success(t: CommonReturn?) {
        EventBus.getDefault().post(true, "updateCertification")
        activity.showToast("证照上传成功")
        activity.finish()
    }
}
