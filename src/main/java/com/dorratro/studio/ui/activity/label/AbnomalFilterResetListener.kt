/*
 * Resets the Abnomal filter on an accepted click: it clears both selections, hides the filter
 * panel, rebuilds the title from the cleared value and reloads the list from the first page.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class AbnomalFilterResetListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: MmcChoosePatientToLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 防止双击过快点击两次
        val currentTimeMillis = System.currentTimeMillis()
        // A click passes only when more than time ms have passed since the last accepted one. For
        // example, with time 500 and the last click at 1000, a click at 1300 is dropped and one at
        // 1600 passes. Checkable views always pass.
        if (currentTimeMillis - clickedView.lastClickTime > time
            // 当控件是checkbox类型时,一直为单选
            || clickedView is Checkable
        ) {

            // 设置为当前时间
            clickedView.lastClickTime = currentTimeMillis
            // Throws ClassCastException unless the listener was built with a ShapeTextView.
            val tvAbnomalFilterReset = clickedView as ShapeTextView
            activity.select_value_01=""
            activity.select_value_02=""
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter).visibility = View.GONE
            activity.initAbnomalTitleStr(activity.select_value_02)
            // page must be back at 1 before initData runs, so that the reload starts from the
            // first page.
            activity.page=1
            activity.initData()
        }
    }
}
