/*
 * On success, the activity's optionsTag is rebuilt and passed to initSelectLabelTag. A response
 * with null data returns early and leaves the earlier tags as they were.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

/**
 * Fills the tag panel: the server's nested label groups are flattened, in order, into optionsTag,
 * replacing an earlier load.
 */
class MmcNotifySelectPatientActivityPatientSearchTagSubscriber(private val activity: MmcNotifySelectPatientActivity) :
    MySubscribe<PatientSearchTag>(activity, false) {
    override fun success(t: PatientSearchTag) {
        val data = t.data ?: return
        activity.optionsTag.clear()
        for (groups in data) {
            activity.optionsTag.addAll(groups)
        }
        activity.initSelectLabelTag(activity.optionsTag)
    }
}
