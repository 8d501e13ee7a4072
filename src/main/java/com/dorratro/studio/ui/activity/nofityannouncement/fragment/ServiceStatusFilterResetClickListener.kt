/*
 * Clears the service status filter of a SaasConsultationPatientFragment and reloads the unfiltered
 * list. An accepted tap hides the panel, unmarks the headers, unselects every option in
 * consultationTagAdapter and blanks the values of the header at isFilterSelectPos. It then sets
 * patientStatus to PATIENT_STATUS_NO_FILTER and requests page 1. The status is reset before
 * getPatientListRequestMap, so the new request is built without it. Because the confirm listener
 * reads these same options, it finds none selected after a reset until the user picks again.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ServiceStatusFilterResetClickListener(targetView: View, time: Long,fragment:SaasConsultationPatientFragment) :
    View.OnClickListener {
    private val targetView: View
    private val time: Long
    private val fragment: SaasConsultationPatientFragment
    init {
        this.targetView = targetView
        this.time = time
        this.fragment = fragment
    }
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // True here means enough time has passed for the tap to be accepted.
        val isFastDoubleClick = currentClickTime - targetView.lastClickTime > time// 比较两次点击的时间差

        // Checkable 视图不做点击间隔限制
        if (isFastDoubleClick || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            // Acts on the consultation tag panel, not the patient list panel that the other reset
            // uses.
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_consultation_patient_tag_filter).apply {
                    this.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            for (filter in fragment.patientListFilterAdapter.data) {
                filter.is_selected = false
            }
            // Each item of the adapter data must be a list of OptionsDTO; every option in it goes
            // back to unselected.
            fragment.consultationTagAdapter.apply {
                this?.data?.let {
                    for (position in 0 until it.size) {
                        for (filterposition in 0 until it[position].size) {
                            if (it[position].get(filterposition).select){
                                it[position].get(filterposition).select =
                                    false
                            }
                        }
                    }
                }

            }
            // When consultationTagAdapter is null, neither the clearing above nor this redraw
            // happens.
            fragment.consultationTagAdapter?.notifyDataSetChanged()
            // Assumes isFilterSelectPos is a valid index into the adapter data, or this throws.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = ""
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = ""
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            //刷新列表
            fragment.patientStatus = fragment.PATIENT_STATUS_NO_FILTER
            // Paging restarts at 1 so the unfiltered list is loaded from its first page.
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }
    }
}
