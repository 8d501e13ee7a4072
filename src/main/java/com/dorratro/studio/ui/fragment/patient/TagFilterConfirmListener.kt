/*
 * Applies the personal-tag filter when the tag panel's confirm button is clicked. It walks every
 * group in selectLabelTagAdapter's data and, for each option whose select flag is set, adds its
 * label and value to comma-joined strings and appends it to selectoptionsTag. The results go to
 * tagStr and tagStrId, the title is refreshed, the panel is hidden and the list reloads from page
 * 1. If the adapter or its data is null, both strings end up empty.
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
 * 确认应用个人标签筛选点击监听器
 */
class TagFilterConfirmListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val patientFragment: MmcPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime = clickedView.lastClickTime

        // A click within intervalMillis of the last accepted one on clickedView is ignored, unless
        // clickedView is Checkable.
        if (currentTimeMillis - lastClickTime > intervalMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMillis
            val textView = (clickedView as ShapeTextView)

            val sbTagName = StringBuffer()
            val sbTagKey = StringBuffer()

            patientFragment.selectLabelTagAdapter?.data?.let { data ->
                for (j in 0 until data.size) {
                    // The outer loop runs over groups and the inner one over each group's options.
                    // If option A (value 3) is selected in the first group and B (value 7) in the
                    // second, the result is "A,B," and "3,7,".
                    for (i in 0 until (data[j] as PatientSearchTag.DataDTO).options.size) {
                        if ((data[j] as PatientSearchTag.DataDTO).options[i].select) {
                            sbTagName.append((data[j] as PatientSearchTag.DataDTO).options[i].label)
                            sbTagName.append(",")

                            sbTagKey.append((data[j] as PatientSearchTag.DataDTO).options[i].value)
                            sbTagKey.append(",")

                            // Entries are added to whatever selectoptionsTag already holds; this
                            // method does not empty it, and TagFilterResetListener is what clears
                            // it.
                            patientFragment.selectoptionsTag.add(
                                (data[j] as PatientSearchTag.DataDTO).options[i]
                            )
                        }
                    }
                }
                // This sits inside the let, so the adapter is only refreshed when its data was
                // non-null.
                patientFragment.selectLabelTagAdapter?.notifyDataSetChanged()
            }

            var sTagName = sbTagName.toString()
            var sTagStrId = sbTagKey.toString()

            // The trailing comma is trimmed from the buffer, so "3,7," becomes "3,7". Empty
            // strings are left as they are.
            if (sTagName.isNotEmpty()) {
                if (sTagName.lastIndexOf(",") == sTagName.length - 1) {
                    sbTagName.deleteCharAt(sbTagName.length - 1)
                }
            }

            if (sTagStrId.isNotEmpty()) {
                if (sTagStrId.lastIndexOf(",") == sTagStrId.length - 1) {
                    sbTagKey.deleteCharAt(sbTagKey.length - 1)
                }
            }

            // TagFilterToggleListener reads tagStr to choose the orange arrow when the panel is
            // collapsed.
            patientFragment.tagStr = sbTagName.toString()
            patientFragment.tagStrId = sbTagKey.toString()

            patientFragment.initTagTitleStr(patientFragment.tagStr)

            // The panel is hidden, then the list reloads from page 1 with the new tag values.
            patientFragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE

            // 重置分页数据和状态
            patientFragment.page = 1

            // 重新加载数据
            patientFragment.initData()
        }
    }
}
