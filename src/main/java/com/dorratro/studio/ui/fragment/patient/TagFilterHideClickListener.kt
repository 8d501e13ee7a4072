/*
 * Closes the tag selection panel without applying anything. Once the click passes the throttle (or
 * the view is Checkable), it hides ll_patient_list_tag_filter, clears is_selected on every filter
 * tab and refreshes that adapter. Unlike the confirm and reset listeners, it leaves tag selections
 * and stored values alone and does not reload the patient list.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

// 点击事件监听类--点击标签选择界面隐藏按钮
class TagFilterHideClickListener(
    private val clickedView: View,
    private val minInterval: Long,
    private val fragment: ServicePackPatientListFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - clickedView.lastClickTime > minInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val iv_back = clickedView as LinearLayout
            val ll_patient_list_tag_filter = fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            ll_patient_list_tag_filter.visibility = View.GONE
            for (dataDto in fragment.patientListFilterAdapter.data) {
                dataDto.is_selected = false
            }
            fragment.patientListFilterAdapter.notifyDataSetChanged()
        }
    }
}
