/*
 * Clears the abnormal-value filter. A click passes the same click-time gate as the other
 * listeners, then empties both selections, hides the filter panel, resets the title text and
 * reloads the list from page 1.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class MmcRemovePatientInLabelClearFilterClickListener(private val singleClickView: View,
                                                       private val time: Long,
                                                       private val activity: MmcRemovePatientInLabelActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable){
            singleClickView.lastClickTime = currentTime
            val clearView = singleClickView as ShapeTextView
            // Both values are emptied so the next load and the header styling see no selection.
            activity.select_value_01 = ""
            activity.select_value_02 = ""
            val filterLayout = activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
            filterLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(filterLayout, View.GONE)
            activity.initAbnomalTitleStr(activity.select_value_02)
            // page is reset before initData so the reload starts from the first page.
            activity.page = 1
            activity.initData()
        }
    }
}
