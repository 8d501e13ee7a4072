/*
 * Handles the reset button of the manage-doctor filter. It clears every select flag in
 * optionsManageDoctor, refreshes the adapter and empties selectoptionsManageDoctor. It then flips
 * the panel between shown and hidden, with a matching header text colour and arrow icon. Finally
 * it blanks the stored names and ids, sets checked_doc_id to -99, refreshes the title and reloads
 * page 1. It uses the same per-view click throttle as the confirm listener.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.studio.ext.lastClickTime

/**
 * MmcPatientListFragment的重置管理医生点击监听器
 * 处理重置按钮点击，清空所有选中项并切换面板显示
 */
class ManageDoctorResetListener(
    private val v: View,
    private val time: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val millis = System.currentTimeMillis()
        // Same throttle as the confirm listener: a click within `time` ms of the last accepted one
        // is ignored unless `v` is Checkable.
        if (millis - v.lastClickTime > time || v is Checkable) {
            v.lastClickTime = millis
            val codeTextView = this.v as ShapeTextView

            // 遍历optionsManageDoctor，将select设为false
            for (j in 0 until fragment.optionsManageDoctor.size) {
                // Only flags that are true get written, so after this loop no entry is marked
                // selected.
                if ((fragment.optionsManageDoctor[j] as DoctorGroupResponse.DataBean.ListBean).select) {
                    (fragment.optionsManageDoctor[j] as DoctorGroupResponse.DataBean.ListBean).select = false
                }
            }
            // With a null adapter the refresh is skipped, but the flags are still cleared.
            fragment.manageDoctorAdapter?.notifyDataChanged()

            if (fragment.selectoptionsManageDoctor.size > 0) {
                fragment.selectoptionsManageDoctor.clear()
            }

            // The panel's current visibility alone picks the branch. If it is visible, it is
            // collapsed with gray text (0xFF5A6266) and a down arrow; otherwise it is expanded.
            if (fragment.requireView()
                    .findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility == View.VISIBLE
            ) {
                fragment.requireView()
                    .findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                    View.GONE
                // 状态1：无值且收起 - 灰色下拉
                fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                    .setTextColor(0xFF5A6266.toInt())
                // getDrawable can return null, in which case the header keeps its old icon while
                // the text colour still changes.
                val grayDrawable = ContextCompat.getDrawable(
                    fragment.mActivity,
                    R.drawable.icon_patient_list_select_buttom
                )
                grayDrawable?.let {
                    // setCompoundDrawables uses the drawable's own bounds, so without setBounds
                    // the icon would have zero size and not show.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setCompoundDrawables(null, null, it, null)
                }
            } else {
                // Expanded state: black text (0xFF0A0A0A) and an up arrow.
                fragment.requireView()
                    .findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                    View.VISIBLE
                // 状态3：展开状态 - 黑色实心图标
                fragment.requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter)
                    .setTextColor(0xFF0A0A0A.toInt())
                val drawableUp = ContextCompat.getDrawable(
                    fragment.mActivity,
                    R.drawable.icon_patient_list_select_top
                )
                drawableUp?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_manage_doctor_filter)
                        .setCompoundDrawables(null, null, it, null)
                }
            }

            fragment.visibility01()
            fragment.manageDoctorStr = ""
            fragment.manageDoctorStrId = ""
            // -99 is the same value the confirm listener uses when no doctor id was selected.
            fragment.request.checked_doc_id = -99
            fragment.initManageDoctorTitleStr(fragment.manageDoctorStr)

            // Reloads from page 1 with the cleared doctor filter.
            fragment.page = 1
            fragment.initData()
        }
    }
}
