/*
 * Applies the service status chosen in the consultation tag panel of a
 * SaasConsultationPatientFragment and reloads its patient list. An accepted tap hides the panel
 * and clears the header highlights. It then derives patientStatus and a label from the selected
 * option of the first tag group and writes both into the header at isFilterSelectPos. Last, it
 * requests page 1 through getPatientListRequestMap, which reads the patientStatus set here.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ServiceStatusFilterConfirmClickListener(targetView: View, time: Long,fragment:SaasConsultationPatientFragment) :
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
        // True when more than time ms have passed since the last accepted tap on targetView, so
        // the tap counts despite the variable's name.
        val isFastDoubleClick = currentClickTime - targetView.lastClickTime > time// 比较两次点击的时间差

        // Checkable 视图不做点击间隔限制
        if (isFastDoubleClick || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            // fragment.view!! throws if the fragment has no view when tapped.
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_consultation_patient_tag_filter).apply {
                    this.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            for (filter in fragment.patientListFilterAdapter.data) {
                filter.is_selected = false
            }
            // Stays empty when no option is selected.
            var patient_status_str = ""
            // Only the first group is read and it must exist, or this throws.
            val taglist = fragment.consultationTagList[0]
            // The index of the option becomes the status code; if several are selected, the last
            // one wins.
            for (position in 0 until taglist.size) {
                if (taglist.get(position).select){
                    // Example: options [A, B, C] with only B selected give patientStatus 1 and the
                    // label B.
                    fragment.patientStatus = position
                    patient_status_str = taglist.get(position).name
                }
            }

            // With nothing selected, patientStatus keeps its earlier value while the label is set
            // to empty.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = fragment.patientStatus.toString()
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = patient_status_str.toString()
            // The header list is redrawn so the new label and the cleared highlights both show.
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            //刷新列表
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }
    }
}
