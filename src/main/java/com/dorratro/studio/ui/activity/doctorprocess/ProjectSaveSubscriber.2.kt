package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * After a save, opens the result screen with type and bu_id and closes this form.
 */
class ProjectSaveSubscriber(private val activity:DoctorAllAuthorizedFieldActivity): MySubscribe<CommonReturn>(activity,true) {
    override fun success(t: CommonReturn?) {
        DoctorAllAuthorizedResultActivity.start(activity, activity.type.toString(), activity.bu_id.toString())
        activity.finish()
    }
}
