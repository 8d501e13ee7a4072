/*
 * Handles clicks for one bound view v. Each click is first debounced through the lastClickTime
 * value stored on v, then routed on v.id rather than on the clicked argument p0. The two submit
 * branches copy the ticked doctor or tags into the activity's fields and title, hide their panel,
 * call visibility03 and end with reload. The other branches only change panel visibility or clear
 * tag ticks, and they never request data.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * The buttons of the managing-doctor and tag panels: confirming applies the chosen doctor or tags
 * and reloads the list from page 1, the empty area closes a panel, the tag title opens or closes
 * the tag panel and the tag reset clears the ticks. Clicks closer than duration ms are dropped.
 */
class MmcNotifySelectPatientActivityFilterClickListener(
    private val v: View,
    private val duration: Long,
    private val activity: MmcNotifySelectPatientActivity
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // VdsAgent.onClick runs before the debounce, so it also sees clicks that are then dropped.
        VdsAgent.onClick(this, p0)
        val currentTimeMillis = System.currentTimeMillis()
        // A Checkable view is never throttled. For any other view, a click at most duration ms
        // after the last accepted one returns here: with duration 500, clicks at 1000 and 1400
        // keep only the first.
        if (currentTimeMillis - v.lastClickTime <= duration && v !is Checkable) return
        v.lastClickTime = currentTimeMillis
        val doctorPanel = activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        val tagPanel = activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        when (v.id) {
            R.id.tv_manage_doctor_filter_sumbit -> {
                // The doctor filter is single-choice, so the first ticked doctor is the one sent.
                activity.selectoptionsManageDoctor.clear()
                activity.selectoptionsManageDoctor.addAll(activity.optionsManageDoctor.filter { it.select })
                val doctor = activity.selectoptionsManageDoctor.firstOrNull()
                activity.manageDoctorStr = doctor?.doc_name ?: ""
                activity.manageDoctorStrId = doctor?.doc_id?.toString() ?: ""
                // With no doctor ticked, checked_doc_id gets -99, one of the values
                // UnsetValueFilter treats as unset.
                activity.patientListRequest?.checked_doc_id = doctor?.doc_id ?: -99
                doctorPanel.visibility = View.GONE
                activity.visibility03()
                activity.initManageDoctorTitleStr(activity.manageDoctorStr)
                reload()
            }
            R.id.ll_manage_doctor_no -> {
                doctorPanel.visibility = View.GONE
                activity.visibility03()
            }
            R.id.ll_tag_filter -> {
                // The toggle reads the panel's current visibility, so a panel left INVISIBLE is
                // treated as open and hidden.
                if (tagPanel.visibility == View.GONE) {
                    activity.visibility02()
                    tagPanel.visibility = View.VISIBLE
                    activity.initManageDoctorTitleStr(activity.manageDoctorStr)
                } else {
                    tagPanel.visibility = View.GONE
                    activity.visibility03()
                }
            }
            R.id.tv_patient_list_tag_reset -> {
                // Reset only clears ticks in place and redraws them. tagStr, tagStrId and
                // selectoptionsTag keep their old values until the next submit.
                activity.optionsTag.forEach { group -> group.options.forEach { it.select = false } }
                activity.selectLabelTagAdapter?.notifyDataSetChanged()
            }
            R.id.tv_patient_list_tag_sumbit -> {
                // Labels are joined with "、" for the title and values with "," for the request's
                // mark, e.g. tags A(3) and B(8) give "A、B" and "3,8".
                activity.selectoptionsTag.clear()
                activity.selectoptionsTag.addAll(activity.optionsTag.flatMap { it.options }.filter { it.select })
                activity.tagStr = activity.selectoptionsTag.joinToString("、") { it.label ?: "" }
                activity.tagStrId = activity.selectoptionsTag.joinToString(",") { it.value ?: "" }
                tagPanel.visibility = View.GONE
                activity.visibility03()
                activity.initTagTitleStr(activity.tagStr)
                reload()
            }
            R.id.ll_tag_no_data -> {
                tagPanel.visibility = View.GONE
                activity.visibility03()
            }
        }
    }

    /**
     * page must be 1 before initData, because the list subscriber replaces the adapter data only
     * for page 1 and appends for any other page.
     */
    private fun reload() {
        activity.resetSelectData()
        activity.page = 1
        activity.initData()
    }
}
