/*
 * Receives project options for a filter and, only when data is non-null, forwards them with the
 * stored title and selected id to fragment.commonSearchProjectCheckbox. Copying t.data into a
 * local lets the null check smart-cast it.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

/**
 * 获取课题列表搜索条件
 */
class SaasConsultationPatientFragmentSearchProject(
    private val fragment: SaasConsultationPatientFragment,
    private val strTilte: String,
    private val selectId: String,
    activity: Activity
) :
    MySubscribe<PatientSearchProjectResponse>(activity, false) {
    override fun success(t: PatientSearchProjectResponse) {
        val data = t.data
        if (data != null) {
            fragment.commonSearchProjectCheckbox(data, strTilte, selectId)
        }
    }

}
