/*
 * Applies the patient tag filter. It walks every group's options in the select-label adapter and
 * gathers the selected labels and values into comma-separated strings. It also collects those
 * options into the activity's selectoptionsTag list. It then stores both strings on the activity,
 * updates the filter title from the labels, hides the panel and reloads patients from page one.
 * Clicks are debounced by the time window unless the view is Checkable.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class TagFilterSelectListener(private val singleClickView: View, private val time: Long,private val activity:MmcChoosePatientToLabelActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMillis
            val tagView = singleClickView as ShapeTextView
            // sbIds gathers option values and sb gathers labels in the same group-then-option
            // order, so the n-th id lines up with the n-th label.
            val sbIds = StringBuffer()
            val sb = StringBuffer()
            activity.selectoptionsTag.clear()
            activity.selectLabelTagAdapter?.data?.let {
                for (item in it.indices){
                    for (item1 in 0 until it[item].options.size){
                        if (it[item].options[item1].select){
                            sb.append(it[item].options[item1].label).append(",")
                            sbIds.append(it[item].options[item1].value).append(",")

                            // The list was cleared above, so it holds only the current selection.
                            activity.selectoptionsTag.add(it[item].options[item1])
                        }
                    }
                }
                activity.selectLabelTagAdapter?.notifyDataSetChanged()
            }

            // Each append leaves a trailing comma: labels A and B give "A,B," and this step turns
            // it into "A,B". With nothing selected, both strings stay empty.
            if (sb.isNotEmpty()) {
                val lastChar = sb.lastIndexOf(",") == sb.length - 1
                if (lastChar) {
                    sb.deleteCharAt(sb.length - 1)
                }
            }
            if (sbIds.isNotEmpty()) {
                val lastChar = sbIds.lastIndexOf(",") == sbIds.length - 1
                if (lastChar) {
                    sbIds.deleteCharAt(sbIds.length - 1)
                }
            }
            // tagStr is read later when the filter header is restyled, and tagStrId holds the
            // matching values.
            activity.tagStr = sb.toString()
            activity.tagStrId = sbIds.toString()
            activity.initTagTitleStr(activity.tagStr)

            activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible =false
            // The page is reset before initData so the filtered list starts from the first page.
            activity.page = 1
            activity.initData()
        }
    }

}
