/*
 * Resets the patient tag filter. It unselects every option in the select-label adapter, empties
 * the activity's tag strings and selected-option list, refreshes the filter title, hides the
 * filter panel, and reloads patients from page one. Clicks that come within the time window of the
 * last accepted one are ignored unless the view is Checkable.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class TagFilterClearListener(private val singleClickView: View, private val time: Long,private val activity:MmcChoosePatientToLabelActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // With time 500, a second click 300 ms after an accepted one is dropped, because 300 is
        // not over 500.
        if (currentTimeMillis - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMillis
            val tagView = singleClickView as ShapeTextView

            // Options are unselected in place on the adapter's own data, and the notify below
            // makes the tag views redraw from it.
            activity.selectLabelTagAdapter?.data?.let {
                for (item in it.indices){
                    for (item1 in 0 until it[item].options.size){
                        if (it[item].options[item1].select){
                            it[item].options[item1].select = false
                        }
                    }
                }
            }

            activity.selectLabelTagAdapter?.notifyDataSetChanged()
            activity.tagStr = ""
            activity.tagStrId = ""
            if (activity.selectoptionsTag.size>0){
                activity.selectoptionsTag.clear()
            }

            activity.initTagTitleStr(activity.tagStr)

            activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).isVisible =false
            // The page goes back to 1 before initData so that the reload starts at the first page
            // under the cleared filter.
            activity.page = 1
            activity.initData()
        }
    }

}
