/*
 * Clears the personal-tag filter when the tag panel's reset button is clicked. It unsets every
 * option's select flag across all groups, refreshes the adapter, and empties tagStr, tagStrId and
 * selectoptionsTag. It then refreshes the title, hides the panel and reloads page 1. Unlike the
 * manage-doctor reset, it hides the panel every time instead of toggling it, and it leaves the
 * header colour and icon as they are.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ext.lastClickTime

/**
 * 重置清空个人标签筛选点击监听器
 */
class TagFilterResetListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val patientFragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = clickedView.lastClickTime

        // Same per-view throttle as the other filter listeners.
        if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMillis
            val textView = (clickedView as ShapeTextView)

            patientFragment.selectLabelTagAdapter?.data?.let { data ->
                for (j in 0 until data.size) {
                    // Options are checked group by group, and only true flags are set to false.
                    for (i in 0 until (data[j] as PatientSearchTag.DataDTO).options.size) {
                        if ((data[j] as PatientSearchTag.DataDTO).options[i].select) {
                            (data[j] as PatientSearchTag.DataDTO).options[i].select = false
                        }
                    }
                }
            }

            // This sits outside the let, so it runs even when data is null, as long as the adapter
            // exists.
            patientFragment.selectLabelTagAdapter?.notifyDataSetChanged()

            // An empty tagStr is what TagFilterToggleListener treats as "no value", which gives
            // the gray arrow on collapse.
            patientFragment.tagStr = ""
            patientFragment.tagStrId = ""

            if (patientFragment.selectoptionsTag.size > 0) {
                patientFragment.selectoptionsTag.clear()
            }

            patientFragment.initTagTitleStr(patientFragment.tagStr)

            patientFragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE

            // 重置分页数据和状态
            patientFragment.page = 1

            // Reloads from page 1 with the tag filter cleared.
            patientFragment.initData()
        }
    }
}
