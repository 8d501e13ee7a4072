/*
 * Clears the manage-doctor choice when its view is clicked, using the same lastClickTime throttle
 * as the toggle listener. Every option is unselected, the tag view is redrawn and the selected
 * list is emptied. The panel is then toggled with the same styling as the toggle listener, except
 * that closing always uses the grey look. Finally the doctor name and id are blanked, the title is
 * rebuilt and patients are reloaded from page 1.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class ManageDoctorResetClickListener(
    private val clickView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickView.run {
            val thatTime = System.currentTimeMillis()
            val lastClickTime = this.lastClickTime
            if (thatTime - lastClickTime > time || this is Checkable) {
                this.lastClickTime = thatTime
                val view = this as ShapeTextView
                // Only options that are selected get changed; tagAdapter is refreshed once, after
                // the loop, so the tags redraw with nothing chosen.
                for (i in 0 until activity.optionsManageDoctor.size) {
                    if (activity.optionsManageDoctor[i].select) {
                        activity.optionsManageDoctor[i].select = false
                    }
                }
                activity.tagAdapter?.notifyDataChanged()
                if (activity.selectoptionsManageDoctor.size > 0) {
                    activity.selectoptionsManageDoctor.clear()
                }
                // This still toggles the panel, so a reset made while the panel is closed opens
                // it.
                if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                        .visibility == View.VISIBLE
                ) {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                        View.GONE
                    // Closing uses grey text with the down arrow in every case, because no doctor
                    // stays selected after a reset.
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setTextColor(Color.parseColor("#5A6266"))
                    val drawable: Drawable? =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    if (drawable != null) {
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }

                } else {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setTextColor(Color.parseColor("#0A0A0A"))
                    val drawable: Drawable? =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                    if (drawable != null) {
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                            .setCompoundDrawables(null, null, drawable, null)
                    }
                }
                activity.visibility01()
                // Name and id are blanked only after the panel styling, and
                // initManageDoctorTitleStr then receives the empty string.
                activity.manageDoctorStr = ""
                activity.manageDoctorStrId = ""
                activity.initManageDoctorTitleStr(activity.manageDoctorStr)

                // Page 1 makes the subscriber replace the current list with the unfiltered first
                // page.
                activity.page = 1
                activity.sumFilterAndGetPatientList()
            }
        }
    }
}
