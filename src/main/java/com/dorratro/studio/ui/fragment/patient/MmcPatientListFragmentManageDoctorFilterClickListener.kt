/*
 * Toggles the managing-doctor filter panel of MmcPatientListFragment open or closed when its
 * header view is tapped. An accepted tap flips the panel's visibility, restyles the header text
 * and its arrow icon for the new state, and then calls the fragment's visibility01. On closing, a
 * non-empty manageDoctorStr picks the highlighted style and an empty one the plain style. Opening
 * always uses the open style and rebuilds the doctor tags from docList.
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

class MmcPatientListFragmentManageDoctorFilterClickListener(val singleClickView: View, val time:Long, val that:MmcPatientListFragment): android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        // The tap is reported to VdsAgent before the debounce check, so taps that are then dropped
        // are reported too.
        VdsAgent.onClick(this, v)

        val currentClickTime = System.currentTimeMillis()
        // lastClickTime is kept per singleClickView, not per v. With time 500, a tap 300 ms after
        // the last accepted one is dropped, while a Checkable view is never throttled.
        if (currentClickTime - singleClickView.lastClickTime>time
            || singleClickView is Checkable)  {
            singleClickView.lastClickTime = currentClickTime
            val ll_patient_list_manage_doctor_filter =  singleClickView as LinearLayout
            // The panel's current visibility decides the direction: VISIBLE closes it, and GONE or
            // INVISIBLE opens it.
            if(that.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility== View.VISIBLE) {
                val filterLayout = that.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                filterLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                // 收起筛选框，按是否已选管理医生设置文字颜色和箭头
                if (!TextUtils.isEmpty(that.manageDoctorStr)) {
                    that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
                    val drawable = ContextCompat.getDrawable(that.mActivity, R.drawable.icon_patient_list_select_y_buttom)
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's existing bounds, so
                        // without this setBounds the arrow would have zero size and not appear.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                    val drawable = ContextCompat.getDrawable(that.mActivity, R.drawable.icon_patient_list_select_buttom)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                    }
                }
            } else {
                val filterLayout = that.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                filterLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(filterLayout, View.VISIBLE)
                that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#0A0A0A"))
                val drawable = ContextCompat.getDrawable(that.mActivity, R.drawable.icon_patient_list_select_top)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
                // 管理医生数据刷新
                that.docList?.let { that.initManageDoctor(it) }
            }

            // Runs after either branch, on every accepted tap.
            that.visibility01()
        }
    }

}
