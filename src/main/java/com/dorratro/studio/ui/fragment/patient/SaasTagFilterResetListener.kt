/*
 * Clears the tag filter on tap. It unselects every option held by selectLabelTagAdapter, blanks
 * tagStr and tagStrId and empties selectoptionsTag. It then rebuilds the title from the empty
 * tagStr, hides the tag panel and reloads from page 1. Every change is made to owner's state
 * before sumFilterAndGetPatientList is called, so the request sees no tag filter.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

/**
 * 标签-筛选-重置
 */
class SaasTagFilterResetListener internal constructor(
    singleClickView: View,
    time: Long,
    owner: SaasPatientListFragment,
) : SingleClickListener(singleClickView, time, owner) {
    override fun onSingleClick(v: View) {
        // The tapped view must be a ShapeTextView, or the cast throws.
        val vv = v as ShapeTextView
        if (owner.selectLabelTagAdapter != null) {
            if (owner.selectLabelTagAdapter!!.data != null) {
                // Every option in every group is unselected, so the panel shows nothing picked
                // when it opens again.
                for (i in owner.selectLabelTagAdapter!!.data!!.indices) {
                    for (j in owner.selectLabelTagAdapter!!.data!![i].options.indices) {
                        if (owner.selectLabelTagAdapter!!.data!![i].options[j].select) {
                            owner.selectLabelTagAdapter!!.data!![i].options[j].select = false
                        }
                    }
                }
            }
        }
        // Called even when the adapter is null, in which case the safe call does nothing.
        owner.selectLabelTagAdapter?.notifyDataSetChanged()
        // Empty strings mean no tag filter. The toggle listeners check for an empty tagStr to pick
        // the neutral header style.
        owner.tagStr=""
        owner.tagStrId=""
        //选项集合清除
        if(owner.selectoptionsTag.size>0){
            owner.selectoptionsTag.clear()
        }
        owner.initTagTitleStr(owner.tagStr)
        val llPatientListTagFilter: LinearLayout =
            owner.view!!.findViewById(R.id.ll_patient_list_tag_filter)
        llPatientListTagFilter.visibility=View.GONE
        // With the filter removed, loading restarts from the first page.
        owner.page = 1
        owner.sumFilterAndGetPatientList()
    }
}
