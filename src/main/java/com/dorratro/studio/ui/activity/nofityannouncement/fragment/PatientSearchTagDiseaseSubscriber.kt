/*
 * Forwards the tag list of a disease-category response, with strTitle and selectId, to
 * fragment.commonSearchTagDisease, which does the rest; a response with null data is ignored.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse

/**
 * 根据选中的疾病分类获取对应的细分类
 */
class PatientSearchTagDiseaseSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val strTitle: String,
    private val selectId: String,
    activity: Activity
) : MySubscribe<PatientSearchDiseaseResponse>(activity, false) {
    override fun success(t: PatientSearchDiseaseResponse) {
        if (t.data != null) {
            fragment.commonSearchTagDisease(t.data!!.tag, strTitle, selectId)
        }
    }
}
