/*
 * Dismisses the tag filter panel of SaasConsultationPatientFragment without applying it. After the
 * click throttle, the ll_patient_list_tag_filter layout is hidden and every header entry of
 * patientListFilterAdapter is unhighlighted and redrawn.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class SaasConsultationTagFilterHideClickListener(targetView: View, time: Long,fragment:SaasConsultationPatientFragment) :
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
        val isFastDoubleClick = currentClickTime - targetView.lastClickTime > time// 比较两次点击的时间差

        // Checkable 视图不做点击间隔限制
        if (isFastDoubleClick || targetView is Checkable) {
            // The stamp is written only for accepted clicks, so dropped clicks do not extend the
            // waiting time.
            targetView.lastClickTime = currentClickTime
            // This only hides the panel and clears the header highlights; selections, stored
            // values and the list stay as they are, and no request is sent.
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).apply {
                    this.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            for (filter in fragment.patientListFilterAdapter.data) {
                filter.is_selected = false
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
        }
    }
}
