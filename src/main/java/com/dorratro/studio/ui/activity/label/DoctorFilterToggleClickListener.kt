/*
 * Toggles the manage-doctor filter panel on the patient-labelling screen, ignoring repeat clicks
 * on the wrapped view that come too soon. Opening the panel shows it and gives the title dark text
 * with the top arrow. Closing it hides it and gives the title orange text with the selected arrow
 * when manageDoctorStr is not empty, or grey text with the down arrow when it is. Each accepted
 * click ends by calling visibility01 on the activity. The time of the last accepted click is kept
 * in the view's lastClickTime extension.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 点击事件监听器
 */
class DoctorFilterToggleClickListener(
    private val clickView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickView.run {
            // Ignore repeated clicks within the given interval
            val thatTime = System.currentTimeMillis()
            val lastClickTime = this.lastClickTime
            // A click passes when more than time ms have gone by since the stored click, e.g. time
            // 500, stored 1000, now 1600 gives 600 > 500; Checkable views pass every time.
            if (thatTime - lastClickTime > time || this is Checkable) {
                // The new time is stored before any work, so clicks arriving during the next
                // interval are dropped.
                this.lastClickTime = thatTime

                val layout_toggle = this as LinearLayout
                // The panel's current visibility decides the direction: a visible panel means this
                // click closes it.
                if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                    activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                        View.GONE
                    // Once the panel is closed, the title colour and arrow show whether a doctor
                    // is currently chosen.
                    if (!TextUtils.isEmpty(activity.manageDoctorStr)) {
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                            .setTextColor(Color.parseColor("#F7830D"))
                        val drawable: Drawable? =
                            ContextCompat.getDrawable(
                                activity, R.drawable.icon_patient_list_select_y_buttom)
                        if (drawable != null) {
                            // setCompoundDrawables does not size the drawable, so bounds are set
                            // from its intrinsic minimum size first, or it would not be drawn.
                            drawable.setBounds(
                                0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            activity.findViewById<TextView>(R.id.tv_manage_doctor_filter)
                                .setCompoundDrawables(null, null, drawable, null)
                        }
                    } else {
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
                    }
                } else {
                    // This is the open branch: the title takes the dark colour with the top arrow
                    // whether or not a doctor is chosen.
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
                // Called after either branch, once the panel's new visibility is already set.
                activity.visibility01()
            }
        }
    }

}
