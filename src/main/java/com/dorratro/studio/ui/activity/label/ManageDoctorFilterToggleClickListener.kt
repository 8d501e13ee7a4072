/*
 * Opens or closes the managing-doctor filter panel when its header is tapped and restyles the
 * header. It then rebuilds the doctor options from activity.docList and calls visibility01. When
 * closing, it shows #F7830D text and the y_buttom icon if activity.manageDoctorStr is non-empty,
 * otherwise #5A6266 and the buttom icon. When opening, it always shows #0A0A0A and the top icon.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class ManageDoctorFilterToggleClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)

        val curClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (curClickTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            // lastClickTime is written only for handled clicks. For example, with time 800, clicks
            // at 0 and 500 handle only the first, and a click at 900 is handled again.
            clickedView.lastClickTime = curClickTime
            val view = clickedView as LinearLayout
            // The branch follows the panel's current visibility, so each handled tap flips it.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                layout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(layout, View.GONE)
                // TextUtils.isEmpty treats null and empty alike, so either counts as no doctor
                // filter.
                if (!TextUtils.isEmpty(activity.manageDoctorStr)) {
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    if (drawable != null) {
                        // Bounds must be set before setCompoundDrawables, which draws with them. A
                        // null drawable skips the icon change, but the text colour is already set.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                    val drawable = ContextCompat.getDrawable(
                        activity,
                        R.drawable.icon_patient_list_select_buttom
                    )
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                    }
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
            // The options are rebuilt from docList on every handled tap, whether opening or
            // closing. When docList is null, nothing is rebuilt.
            activity.docList?.let {
                activity.initManageDoctor(it)
            }
            // visibility01 runs last, after the header and options are updated.
            activity.visibility01()
        }
    }

}
