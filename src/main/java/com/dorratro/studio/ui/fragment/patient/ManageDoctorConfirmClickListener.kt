/*
 * Applies the manage-doctor filter when its confirm button is tapped. Options marked select are
 * copied into the fragment's selected list, and their names and ids are joined into
 * comma-separated strings stored on the fragment. The filter panel is then hidden and the patient
 * list is fetched again from page 1.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

/**
 * 管理医生-筛选-确认
 */
class ManageDoctorConfirmClickListener internal constructor(
    singleClickView: View,
    time: Long,
    owner: SaasPatientListFragment,
) : SingleClickListener(singleClickView, time, owner) {
    override fun onSingleClick(v: View) {
        val vv = v as ShapeTextView
        //选项集合清除
        if (owner.selectoptionsManageDoctor.size > 0) {
            owner.selectoptionsManageDoctor.clear()
        }
        //名称
        val labelStr = StringBuffer()
        //值
        val valueStr = StringBuffer()
        for (i in owner.optionsManageDoctor.indices) {
            if (owner.optionsManageDoctor[i].select) {
                labelStr.append(owner.optionsManageDoctor[i].name)
                labelStr.append(",")
                valueStr.append(owner.optionsManageDoctor[i].id)
                valueStr.append(",")
                owner.selectoptionsManageDoctor.add(owner.optionsManageDoctor[i])
            }
        }
        // Each match appends a comma, so names A and C give "A,C,", which is trimmed here to
        // "A,C"; with no match both strings stay empty.
        if (labelStr.length > 0 && labelStr.lastIndexOf(",") == labelStr.length - 1) {
            labelStr.deleteCharAt(labelStr.length - 1)
        }
        if (valueStr.length > 0 && valueStr.lastIndexOf(",") == valueStr.length - 1) {
            valueStr.deleteCharAt(valueStr.length - 1)
        }
        owner.manageDoctorStr = labelStr.toString()
        owner.manageDoctorStrId = valueStr.toString()
        owner.initManageDoctorTitleStr(owner.manageDoctorStr)
        val llPatientListManageDoctorFilter: LinearLayout =
            owner.view!!.findViewById(R.id.ll_patient_list_manage_doctor_filter)
        llPatientListManageDoctorFilter.visibility=View.GONE
        // Paging restarts before the reload so the new filter starts from the first page.
        owner.page = 1
        owner.sumFilterAndGetPatientList()
    }
}
