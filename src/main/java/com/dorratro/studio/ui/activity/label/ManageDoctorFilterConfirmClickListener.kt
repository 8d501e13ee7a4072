/*
 * Handles the confirm tap in the managing-doctor filter panel of MmcChoosePatientToLabelActivity.
 * It rebuilds the activity's selected-doctor list from the options marked selected, stores their
 * names and ids as comma-joined strings, and sets the request's checked_doc_id. It then hides the
 * panel and reloads from page 1. All of this state lives on the activity, which this listener
 * reads and writes directly.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ManageDoctorFilterConfirmClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)

        // For example, with time 500 and the last handled click at 1000, a click at 1300 is
        // dropped and one at 1600 is handled. lastClickTime changes only on handled clicks.
        val curClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (curClickTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = curClickTime
            val view = clickedView as ShapeTextView

            // The list is emptied first so it mirrors exactly the options selected now, with no
            // duplicates left from an earlier confirm.
            if (activity.selectoptionsManageDoctor.size > 0) {
                activity.selectoptionsManageDoctor.clear()
            }
            val sbDoctorName = StringBuffer()
            val sbDoctorId = StringBuffer()
            for (i in 0 until activity.optionsManageDoctor.size) {
                if (activity.optionsManageDoctor[i].getSelect()) {
                    sbDoctorName.append(activity.optionsManageDoctor[i].doc_name)
                        .append(",")
                    sbDoctorId.append(activity.optionsManageDoctor[i].doc_id).append(",")
                    activity.selectoptionsManageDoctor.add(activity.optionsManageDoctor[i])
                }
            }
            // Only the one trailing comma is dropped, so names A and B give "A,B". With nothing
            // selected, both buffers stay empty.
            if (sbDoctorName.isNotEmpty() && sbDoctorName.lastIndexOf(",") == sbDoctorName.length - 1) {
                sbDoctorName.deleteCharAt(sbDoctorName.length - 1)
            }
            if (sbDoctorId.isNotEmpty() && sbDoctorId.lastIndexOf(",") == sbDoctorId.length - 1) {
                sbDoctorId.deleteCharAt(sbDoctorId.length - 1)
            }
            // An empty id string yields -99 below. A single selected doctor with id 12 gives "12",
            // which is parsed to 12.
            activity.manageDoctorStr = sbDoctorName.toString()
            activity.manageDoctorStrId = sbDoctorId.toString()
            // -99 means no doctor filter
            activity.patientListRequest?.checked_doc_id =
                if (TextUtils.isEmpty(sbDoctorId.toString())) -99 else Integer.parseInt(
                    sbDoctorId.toString()
                )
            // The activity fields are set before initManageDoctorTitleStr reads manageDoctorStr,
            // and page is set to 1 right before initData.
            activity.initManageDoctorTitleStr(activity.manageDoctorStr)

            val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
            layout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(layout, View.GONE)
            activity.page = 1
            activity.initData()
        }
    }

}
