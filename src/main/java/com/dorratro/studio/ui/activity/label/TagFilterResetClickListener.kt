/*
 * Resets the tag filter on MmcRemovePatientInLabelActivity. It clears every option's select flag
 * in the tag adapter and refreshes the adapter. It empties the tag strings and selectoptionsTag,
 * then updates the tag title. Finally it hides the tag panel and reloads the patient list from
 * page 1. It uses the same debounce on target.lastClickTime as the doctor confirm listener.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class TagFilterResetClickListener constructor(private val target: View, private val time: Long, private val activity: MmcRemovePatientInLabelActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        //快速点击防止多次点击
        val curClickTime = System.currentTimeMillis()
        if ((curClickTime - target.lastClickTime) > time || target is Checkable) {
            target.lastClickTime = curClickTime
            val tv = target as ShapeTextView
            // Walks each group's options and unsets any selected flag. A null adapter or null data
            // gives zero groups, so the loop is skipped.
            for (index in 0 until (activity.selectLabelTagAdapter?.data?.size ?: 0)) {
                for (indexOption in 0 until (activity.selectLabelTagAdapter?.data?.get(index)?.options!!.size)) {
                    if (activity.selectLabelTagAdapter?.data?.get(index)?.options?.get(indexOption)!!.select) {
                        activity.selectLabelTagAdapter?.data?.get(index)?.options?.get(indexOption)!!.select = false
                    }
                }
            }
            // Refreshes the adapter once, after all flags have changed.
            activity.selectLabelTagAdapter?.notifyDataSetChanged()
            //选择标签
            activity.tagStr = ""
            activity.tagStrId = ""
            // Keeps the selected-tag list in step with the cleared flags.
            if(activity.selectoptionsTag.size>0) {
                activity.selectoptionsTag.clear()
            }
            activity.initTagTitleStr(activity.tagStr)
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
            VdsAgent.onSetViewVisibility(activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter), View.GONE)
            // As on confirm, clearing the no-more-data state and setting page to 1 before initData
            // restarts paging from the first page.
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
            //刷新操作
            activity.page = 1
            activity.initData()
        }
    }
}
