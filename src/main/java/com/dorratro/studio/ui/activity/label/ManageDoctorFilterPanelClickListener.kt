/*
 * Toggles the managing-doctor filter panel of MmcChoosePatientToLabelActivity open or shut when
 * its header is tapped, and restyles the header text and its right-hand arrow icon to match. When
 * closing, it picks one of two styles depending on whether activity.manageDoctorStr is empty, so a
 * saved doctor choice stays marked while the panel is hidden. The panel's current visibility is
 * the only state read to choose the branch, and nothing is reloaded here.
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

class ManageDoctorFilterPanelClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // VdsAgent.onClick runs before the debounce check, so it is called even for clicks that
        // are then ignored.
        VdsAgent.onClick(this, v)

        val curClickTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (curClickTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            // Because the time is stamped only here, ignored clicks do not push the debounce
            // window forward.
            clickedView.lastClickTime = curClickTime
            val view = clickedView as LinearLayout
            // A visible panel is closed. Any other state, GONE or INVISIBLE, opens it.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                val layout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                layout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(layout, View.GONE)
                // A non-empty manageDoctorStr means a doctor filter is applied and gives #F7830D
                // text with the y_buttom icon. A null or empty value gives #5A6266 with the plain
                // buttom icon.
                if (!TextUtils.isEmpty(activity.manageDoctorStr)) {
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
                    val drawable =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's existing bounds, so they
                        // are set to its minimum size first or the icon would not show. A null
                        // drawable leaves the icon unchanged, though the text colour has already
                        // been set.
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
                // Opening always uses #0A0A0A text and the top icon, whatever doctors are
                // selected.
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }

}
