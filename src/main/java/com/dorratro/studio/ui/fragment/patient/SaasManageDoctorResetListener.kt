/*
 * Clears the manage-doctor filter when its reset control is tapped, toggles the doctor panel and
 * reloads the patient list. All state lives in the SaasPatientListFragment: the doctor options
 * with their select flags, the selected-doctor list, manageDoctorStr and manageDoctorStrId, page
 * and tagAdapter. The order of steps matters. First the options are unselected and the selection
 * is emptied. Then the panel and header are restyled and visibility01 runs. After that the doctor
 * strings are blanked and the title is rebuilt from the empty name. Only after page is set to 1 is
 * the list requested.
 */
package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchConfigResponse

import com.dorratro.studio.ext.lastClickTime

/**
 * 管理医生筛选重置 listener
 * 功能：清除管理医生筛选条件，切换管理医生筛选面板，刷新列表
 */
class SaasManageDoctorResetListener(
    private val clickedView: View,
    private val clickInterval: Long,
    private val fragment: SaasPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // Throttled like the other listeners; Checkable views always pass.
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            // Only accepted taps update the stamp.
            clickedView.lastClickTime = currentTime
            // The clicked view must be a ShapeTextView, or this cast throws before anything is
            // cleared.
            val stv = clickedView as ShapeTextView
            //        删除筛选条件
            for (i in 0 until fragment.optionsManageDoctor.size) {
                val optionsDTO: PatientSearchConfigResponse.DataDTO.OptionsDTO = fragment.optionsManageDoctor[i]
                if (optionsDTO.select) {
                    optionsDTO.select = false
                }
            }
            fragment.tagAdapter?.notifyDataChanged()

            // The separate list of selected options is emptied as well, keeping it in line with
            // the cleared flags.
            if (fragment.selectoptionsManageDoctor.size > 0) fragment.selectoptionsManageDoctor.clear()
            // Toggles the panel like ManageDoctorFilterToggleListener, but when closing it always
            // uses the grey, unselected style because the selection was just cleared.
            if (fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE) {
                val filterLayout = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
                filterLayout.visibility = View.GONE
                // Each visibility change made here is reported to VdsAgent, which the toggle
                // listener does not do.
                VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
                fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
                val drawable = ContextCompat.getDrawable(fragment.mActivity, R.drawable.icon_patient_list_select_buttom)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
                }
            } else {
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
            // visibility01 runs after the panel state is settled and before the doctor strings
            // change.
            fragment.visibility01()
            // Name and id are blanked before the title is rebuilt and the list is requeried, so
            // neither carries the old doctor.
            fragment.manageDoctorStr = ""
            fragment.manageDoctorStrId = ""
            // initManageDoctorTitleStr receives the name that was just blanked, which is the empty
            // string.
            fragment.initManageDoctorTitleStr(fragment.manageDoctorStr)
            // Paging restarts at 1 so the unfiltered result replaces the current rows.
            fragment.page = 1
            fragment.sumFilterAndGetPatientList()
        }
    }
}
