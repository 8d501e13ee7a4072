/*
 * Handles the reset tap in the managing-doctor filter. It unselects every doctor option, refreshes
 * the adapter, empties the selected list and flips the panel's visibility. It then clears the
 * stored names and ids, sets checked_doc_id to -99 and reloads from page 1. Unlike the confirm
 * listener, it builds no name or id strings, because the selection it leaves is always empty. All
 * of this state is held on MmcChoosePatientToLabelActivity.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ManageDoctorFilterResetClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)

        val curClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (curClickTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = curClickTime
            val view = clickedView as ShapeTextView

            // Only selected options are changed, and notifyDataChanged afterwards makes the list
            // redraw with no marks.
            for (i in 0 until activity.optionsManageDoctor.size) {
                if (activity.optionsManageDoctor[i].getSelect()) {
                    activity.optionsManageDoctor[i].setSelect(false)
                }
            }
            activity.manageDoctorAdapter?.notifyDataChanged()
            if (activity.selectoptionsManageDoctor.size > 0) {
                activity.selectoptionsManageDoctor.clear()
            }

            // The panel is flipped, not just closed. A visible panel is hidden with the #5A6266
            // style, since no doctor stays chosen, while a hidden one is opened with the #0A0A0A
            // top style.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                layout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(layout, View.GONE)
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                if (drawable != null) {
                    // Bounds are set because setCompoundDrawables draws with the drawable's
                    // current bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
            } else {
                val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                layout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(layout, View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
            }

            // visibility01 is called after the panel change and before the filter fields are
            // cleared.
            activity.visibility01()

            // The fields are emptied before initManageDoctorTitleStr, so the title gets the empty
            // string. page is 1 before initData, so the reload starts at the first page.
            activity.manageDoctorStr = ""
            activity.manageDoctorStrId = ""
            // -99 means no doctor filter
            activity.patientListRequest?.checked_doc_id = -99
            activity.initManageDoctorTitleStr(activity.manageDoctorStr)
            activity.page = 1
            activity.initData()
        }
    }

}
