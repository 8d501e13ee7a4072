/*
 * Toggles the ll_patient_list_manage_doctor_filter panel of MmcRemovePatientInLabelActivity and
 * restyles tv_manage_doctor_filter, using the same click throttle as the other filter listeners,
 * keyed on singleClickView's lastClickTime. On close, the label's color and icon follow whether
 * activity.manageDoctorStr is empty; on open they are fixed. After either direction it rebuilds
 * the doctor list from activity.docList and calls visibility01 on the activity.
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

class DoctorTagFilterClickListener(private val singleClickView: View, private val intervalMillis: Long,private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // More than intervalMillis since the last accepted click is required, e.g. 300 with last
        // 2000 rejects a tap at 2250 and accepts one at 2400; a Checkable view skips the wait.
        if (currentTimeMillis - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMillis
            val confirm = singleClickView as LinearLayout
            // The current visibility alone picks the direction: VISIBLE closes, any other state
            // opens.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                // Null or empty manageDoctorStr gives #5A6266 and the plain _buttom icon;
                // otherwise #F7830D and the _y_buttom icon.
                if (!TextUtils.isEmpty(activity.manageDoctorStr)){
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor( Color.parseColor("#F7830D"))
                    var drawableTop = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    if (drawableTop != null) {
                        // Bounds must be set before setCompoundDrawables or the icon is not drawn;
                        // a null drawable leaves the old icon in place.
                        drawableTop.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawableTop, null)
                    }
                }else{
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor( Color.parseColor("#5A6266"))
                    var drawableTop =
                        ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    if (drawableTop != null) {
                        drawableTop.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawableTop, null)
                    }
                }
            }else{
                // Opening always uses #0A0A0A and the _top icon, whatever manageDoctorStr holds.
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor( Color.parseColor("#0A0A0A"))

                var drawableTop = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                if (drawableTop != null) {
                    drawableTop.setBounds(0, 0, drawableTop.minimumWidth, drawableTop.minimumHeight)
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawableTop, null)
                }
            }
            // Runs after both opening and closing, but only for accepted clicks; a null docList
            // skips initManageDoctor while visibility01 still runs.
            activity.docList?.let { activity.initManageDoctor(it) }
            activity.visibility01()
        }
    }
}
