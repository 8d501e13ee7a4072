package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.text.TextUtils.isEmpty
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import unnamed.lastClickTime

/**
 * Opens or closes the manage-doctor panel. It changes only the header styling and never touches
 * the selection or reloads data.
 */
class ManageDoctorFilterToggleClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        //快速点击防止多次点击
        val curClickTime = System.currentTimeMillis()
        // A click within `time` ms of the last accepted click on this target is ignored, unless
        // the target is Checkable.
        if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
            target.lastClickTime = curClickTime
            val ll = target as LinearLayout
            // When the panel closes, the header shows whether a filter is active. It is orange
            // with the highlighted down icon if manageDoctorStr is non-empty, and grey with the
            // plain down icon otherwise.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.GONE)
                //判断是否已选管理医生
                if (!isEmpty(activity.manageDoctorStr)) {
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom);
                    if (icon != null) {
                        // Bounds must be set for setCompoundDrawables to draw the icon. They are
                        // taken from the drawable's minimum size.
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                    val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom);
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                    }
                }
            } else {
                // Opening always uses dark text and the up icon, whatever the current selection.
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter), View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val  icon = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight);
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, icon, null);
                }
            }
        }
    }
}
