/*
 * Click handler that toggles the manage-doctor filter panel open or closed and restyles the
 * tv_manage_doctor_filter label to match. On close, the label gets one colour and the
 * icon_patient_list_select_y_buttom arrow when fragment.manageDoctorStr is non-empty, and a
 * different colour and plain arrow otherwise. On open, it gets a third colour and the top arrow.
 * Every view is looked up again through requireView(), so the fragment must have a view when
 * clicked. Both paths end by calling fragment.visibility01().
 */
package com.dorratro.studio.ui.fragment.patient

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

/**
 * 管理医生筛选展开/收起切换 listener
 * 切换管理医生筛选面板的显示/隐藏状态
 */
class ManageDoctorFilterToggleListener(
    private val clickedView: View,
    private val clickInterval: Long,
    private val fragment: SaasPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // Same debounce as the other filter listeners: a click within clickInterval ms of the last
        // accepted one is ignored unless clickedView is Checkable.
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val ll = clickedView as LinearLayout
            // The panel's current visibility picks the direction. VISIBLE closes it, and GONE or
            // INVISIBLE opens it.
            if (fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                val filterLayout = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                filterLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // TextUtils.isEmpty treats null as empty, so only a non-empty manageDoctorStr
                // keeps the label in its marked style after closing.
                if (!TextUtils.isEmpty(fragment.manageDoctorStr)) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
                    val drawable = ContextCompat.getDrawable(fragment.mActivity, R.drawable.icon_patient_list_select_y_buttom)
                    if (drawable != null) {
                        // setCompoundDrawables draws only within the drawable's bounds, so they
                        // are set to its minimum size first. A null drawable leaves the old icon
                        // in place.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                    val drawable = ContextCompat.getDrawable(fragment.mActivity, R.drawable.icon_patient_list_select_buttom)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                // Opening ignores manageDoctorStr and always uses the same colour and upward
                // arrow.
                val filterLayout = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                filterLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))

                val drawable = ContextCompat.getDrawable(fragment.mActivity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
            }
            // Runs on both the open and close paths, after the label has been restyled.
            fragment.visibility01()
        }
    }
}
