/*
 * Hides the patient list tag filter panel of a SaasNotifySelectPatientFragment when the bound view
 * is tapped. onClick accepts a tap only after the interval stored per view through the
 * lastClickTime extension, then setOnClick looks up the panel in the fragment's root view, hides
 * it and clears is_selected on every filter header before the header list is redrawn.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.ext.lastClickTime

//收起标签筛选面板
class SaasNotifyTagFilterHideClickListener(private val singleClickView: View, private val time: Long,val fragment:SaasNotifySelectPatientFragment) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)
        val nowTime = System.currentTimeMillis()
        when {
            // Clicks within time ms of the last accepted one are dropped, but a Checkable view is
            // never throttled.
            nowTime - singleClickView.lastClickTime>time || singleClickView is Checkable -> {
                //进行点击事件后的逻辑操作
                singleClickView.lastClickTime = nowTime
                setOnClick()
            }
        }
    }

    /**
     * The bound view must be a LinearLayout, or the cast throws; requireView also throws if the
     * fragment has no view at the time of the tap.
     */
    private fun setOnClick(){
        (singleClickView as LinearLayout).let {
            val tagFilter = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            tagFilter.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tagFilter, View.GONE)
            // Only hides the panel and unmarks filter headers. Tag selections and select values
            // are kept and no reload is made.
            fragment.patientListFilterAdapter.data.forEachIndexed { _, dataDTO ->
                dataDTO.is_selected = false
            }
            // The whole header list is redrawn, because any header may have been the highlighted
            // one.
            fragment.patientListFilterAdapter.notifyDataSetChanged()
        }
    }

}
