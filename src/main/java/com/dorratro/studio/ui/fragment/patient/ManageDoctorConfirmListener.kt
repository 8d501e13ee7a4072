/*
 * Applies the doctor choices from the manage-doctor filter panel when its confirm button is
 * clicked. It reads the select flags on the fragment's optionsManageDoctor entries, rebuilds
 * selectoptionsManageDoctor, and joins the chosen names and ids into comma-separated strings. It
 * stores these on MmcPatientListFragment and on its request, hides the panel and reloads from page
 * 1. Clicks are throttled per view through the lastClickTime extension, but a Checkable view
 * passes every time.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.studio.ext.lastClickTime

/**
 * MmcPatientListFragment的确认管理医生点击监听器
 */
class ManageDoctorConfirmListener(
    private val v: View,
    private val time: Long,
    private val fragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val millis = System.currentTimeMillis()
        // A click is dropped if it comes within `time` ms of the last accepted one. For example,
        // with time 500 and the last click at 1000, a click at 1300 is ignored because 300 ≤ 500.
        // The timestamp is kept on `v`, not on the `view` argument.
        if (millis - v.lastClickTime > time || v is Checkable) {
            v.lastClickTime = millis
            val finalTextView = this.v as ShapeTextView

            // Clearing first makes the list mirror only the current flags, so a second confirm
            // does not append the same doctors again.
            if (fragment.selectoptionsManageDoctor.size > 0) {
                fragment.selectoptionsManageDoctor.clear()
            }
            val sbDoctorName = StringBuffer()
            val sbDoctorId = StringBuffer()

            // Each selected entry appends "name," and "id,". One selected doctor with doc_id 12
            // gives the id text "12,".
            for (j in 0 until fragment.optionsManageDoctor.size) {
                if ((fragment.optionsManageDoctor[j] as DoctorGroupResponse.DataBean.ListBean).select) {
                    sbDoctorName.append((fragment.optionsManageDoctor[j] as DoctorGroupResponse.DataBean.ListBean).doc_name).append(",")
                    sbDoctorId.append((fragment.optionsManageDoctor[j] as DoctorGroupResponse.DataBean.ListBean).doc_id).append(",")
                    fragment.selectoptionsManageDoctor.add(fragment.optionsManageDoctor[j])
                }
            }

            var sDoctorName = sbDoctorName.toString()
            var sDoctorId = sbDoctorId.toString()

            // The check reads the string snapshot, but the trailing comma is deleted from the
            // buffer. With nothing selected both stay empty.
            if (sDoctorName.isNotEmpty() && sDoctorName.lastIndexOf(",") == sDoctorName.length - 1) {
                sbDoctorName.deleteCharAt(sbDoctorName.length - 1)
            }
            if (sDoctorId.isNotEmpty() && sDoctorId.lastIndexOf(",") == sDoctorId.length - 1) {
                sbDoctorId.deleteCharAt(sbDoctorId.length - 1)
            }

            fragment.manageDoctorStr = sbDoctorName.toString()
            fragment.manageDoctorStrId = sbDoctorId.toString()
            // An empty id text maps to -99, the same value the reset listener writes. Otherwise
            // the text is parsed, so "12" becomes 12.
            fragment.request.checked_doc_id = if (!TextUtils.isEmpty(sbDoctorId.toString())) {
                sbDoctorId.toString().toInt()
            } else {
                -99
            }

            fragment.initManageDoctorTitleStr(fragment.manageDoctorStr)

            fragment.requireView()
                .findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility =
                View.GONE

            // The page is set back to 1 before initData so the reload starts at the first page.
            fragment.page = 1
            fragment.initData()
        }
    }
}
