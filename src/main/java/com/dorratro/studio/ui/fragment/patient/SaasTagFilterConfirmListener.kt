/*
 * Applies the tag filter when the confirm button is tapped. It collects every selected option in
 * selectLabelTagAdapter into comma-joined label and value strings and stores them as owner.tagStr
 * and tagStrId. It then rebuilds the header title from tagStr, hides the tag panel and reloads.
 * The selected option objects are also added to owner.selectoptionsTag. With a null adapter or
 * null data, both strings end up empty.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

/**
 * 标签-筛选-确认
 */
class SaasTagFilterConfirmListener internal constructor(
    singleClickView: View,
    time: Long,
    owner: SaasPatientListFragment,
) : SingleClickListener(singleClickView, time, owner) {
    override fun onSingleClick(v: View) {
        // The tapped view must be a ShapeTextView, or the cast throws.
        val vv = v as ShapeTextView

        //名称
        val labelStr = StringBuffer()
        //值
        val valueStr = StringBuffer()
        if (owner.selectLabelTagAdapter != null) {
            if (owner.selectLabelTagAdapter!!.data != null) {
                // Groups are walked in order, then the options inside each group, so the label and
                // value strings stay aligned. For example, picks x (value 1) and y (value 2) give
                // "x,y" and "1,2".
                for (i in owner.selectLabelTagAdapter!!.data!!.indices) {
                    for (j in owner.selectLabelTagAdapter!!.data!![i].options.indices) {
                        if (owner.selectLabelTagAdapter!!.data!![i].options[j].select) {
                            labelStr.append(owner.selectLabelTagAdapter!!.data!![i].options[j].label)
                            labelStr.append(",")
                            valueStr.append(owner.selectLabelTagAdapter!!.data!![i].options[j].value)
                            valueStr.append(",")
                            owner.selectoptionsTag.add(owner.selectLabelTagAdapter!!.data!![i].options[j])
                        }
                    }
                }
                // The adapter is redrawn but the select flags are left as they are, so reopening
                // the panel shows the confirmed choices.
                owner.selectLabelTagAdapter?.notifyDataSetChanged()
            }
        }
        // This removes the single trailing comma. With nothing selected, both strings stay empty,
        // which means no tag filter.
        if (labelStr.length > 0 && labelStr.lastIndexOf(",") == labelStr.length - 1) {
            labelStr.deleteCharAt(labelStr.length - 1)
        }
        if (valueStr.length > 0 && valueStr.lastIndexOf(",") == valueStr.length - 1) {
            valueStr.deleteCharAt(valueStr.length - 1)
        }
        owner.tagStr = labelStr.toString()
        owner.tagStrId=valueStr.toString()
        owner.initTagTitleStr(owner.tagStr)
        val llPatientListTagFilter: LinearLayout =
            owner.view!!.findViewById(R.id.ll_patient_list_tag_filter)
        // The panel is hidden directly, without restyling the header.
        llPatientListTagFilter.visibility=View.GONE
        // The filter changed, so loading restarts from the first page.
        owner.page = 1
        owner.sumFilterAndGetPatientList()
    }
}
