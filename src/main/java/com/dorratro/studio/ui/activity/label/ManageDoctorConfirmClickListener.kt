/*
 * Applies the manage-doctor filter on confirm. It rebuilds the activity's selected-doctor list
 * from the select flags of its doctor options and stores their names and ids as comma-separated
 * strings on the activity. It then refreshes the tab title, hides the filter panel and reloads
 * patients from page one.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 管理医生条件筛选确定按钮点击事件
 */
class ManageDoctorConfirmClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The debounce is keyed on the constructor's view, not the v argument. With time 500 and a
        // last recorded click at 1000, a click at 1400 is dropped and one at 1600 runs. A
        // Checkable view is never dropped.
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable){
            clickedView.lastClickTime = currentTime
            val textView: ShapeTextView = clickedView as ShapeTextView
            if (activity.selectoptionsManageDoctor.size > 0) {
                // Cleared first so the list holds only the options selected at this confirm.
                activity.selectoptionsManageDoctor.clear()
            }
            val name = StringBuffer()
            val id = StringBuffer()
            for (i in 0 until activity.optionsManageDoctor.size) {
                if (activity.optionsManageDoctor[i].select) {
                    name.append(activity.optionsManageDoctor[i].name)
                    name.append(",")
                    id.append(activity.optionsManageDoctor[i].id)
                    id.append(",")
                    activity.selectoptionsManageDoctor.add(activity.optionsManageDoctor[i])
                }
            }
            // Drops the comma appended after the last selected item, so doctors A and B give
            // "A,B". With nothing selected the string stays empty.
            if (name.isNotEmpty() && name.lastIndexOf(",") == name.length - 1) {
                name.deleteCharAt(name.length - 1)
            }
            if (id.isNotEmpty() && id.lastIndexOf(",") == id.length - 1) {
                id.deleteCharAt(id.length - 1)
            }
            activity.manageDoctorStr = name.toString()
            activity.manageDoctorStrId = id.toString()
            activity.initManageDoctorTitleStr(activity.manageDoctorStr)
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
            // Page is reset before the fetch so the filtered list starts from its first page.
            activity.page = 1
            activity.sumFilterAndGetPatientList()
        }
    }
}
