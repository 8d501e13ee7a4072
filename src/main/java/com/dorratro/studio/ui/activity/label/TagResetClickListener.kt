/*
 * Clears the tag filter on reset. It unselects every option in the activity's tag adapter and
 * empties tagStr, tagStrId and selectoptionsTag. It then resets the tag title, hides the panel and
 * reloads patients from page one.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 标签重置点击事件
 */
class TagResetClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Debounced like the other listeners: repeat clicks on the held view within time
        // milliseconds are dropped unless it is Checkable.
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable){
            clickedView.lastClickTime = currentTime
            val textView: ShapeTextView = clickedView as ShapeTextView
            val data = activity.selectLabelTagAdapter?.data
            data?.let {
                for (i in 0 until data.size) {
                    for (j in 0 until data[i].options.size) {
                        if (data[i].options[j].select) {
                            data[i].options[j].select = false
                        }
                    }
                }
            }
            // Uses a safe call, so it runs whenever an adapter exists, even with null data, and
            // redraws the options with their cleared flags.
            activity.selectLabelTagAdapter?.notifyDataSetChanged()
            activity.tagStr = ""
            activity.tagStrId = ""
            if (activity.selectoptionsTag.size > 0) {
                activity.selectoptionsTag.clear()
            }
            activity.initTagTitleStr(activity.tagStr)
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
            // The page resets before the fetch so the unfiltered list starts at page one.
            activity.page = 1
            activity.sumFilterAndGetPatientList()
        }
    }
}
