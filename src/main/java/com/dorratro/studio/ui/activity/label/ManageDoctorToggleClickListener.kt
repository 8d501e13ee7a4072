/*
 * Opens or closes the manage-doctor filter panel when its tab is clicked, and restyles the tab
 * text to match. Closing picks one of two arrow icons and text colors, depending on whether the
 * activity's manageDoctorStr holds a confirmed selection. Opening sets the up-arrow icon. Panel
 * visibility itself serves as the open/closed state, so the next click takes the other branch.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 管理医生条件筛选tab切换事件
 */
class ManageDoctorToggleClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Same debounce as the other filter listeners: clicks on the held view within time
        // milliseconds of its last recorded click are ignored unless the view is Checkable.
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable){
            clickedView.lastClickTime = currentTime
            var mLinearLayout: LinearLayout = clickedView as LinearLayout
            // The confirm listener also sets this panel to GONE, so after a confirm the next tab
            // click reopens it.
            if (activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
                // manageDoctorStr is empty after a confirm with no doctors selected, so the tab
                // then falls back to the unselected style.
                if (!TextUtils.isEmpty(activity.manageDoctorStr)) {
                    //设置顶部选中的管理医生样式
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(android.graphics.Color.parseColor("#F7830D"))
                    val select_buttom_yellow = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_y_buttom)
                    select_buttom_yellow?.apply {
                        // setCompoundDrawables draws using the drawable's current bounds, so they
                        // are set to its minimum size first. If getDrawable returns null, the icon
                        // is left as it was while the text color still updates.
                        this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, this, null)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(android.graphics.Color.parseColor("#5A6266"))
                    val select_buttom = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_buttom)
                    select_buttom?.apply {
                        this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                        activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, this, null)
                    }
                }
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.VISIBLE
                //设置顶部icon选中向上箭头
                activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(android.graphics.Color.parseColor("#0A0A0A"))
                val selected_top = ContextCompat.getDrawable(activity, R.drawable.icon_patient_list_select_top)
                selected_top?.apply {
                    this.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                    //这一步必须要做,否则不会显示.
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, this, null)
                }
            }
        }
    }
}
