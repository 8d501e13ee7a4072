/*
 * Resets the filter pop-up. When a click passes the throttle, it clears every entry in the
 * fragment's filterLayoutAdapter through resetFilterKeyValue and clears the filter tab at
 * isFilterSelectPos. It then hides the filter list panel and reloads patients from page 1. It
 * keeps no state of its own: everything it reads and writes lives on
 * ServicePackPatientListFragment, and the fragment's view must exist when the click arrives.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

// 点击事件监听类--筛选弹出框的重置按钮
class FilterListResetClickListener(
    private val clickedView: View,
    private val minInterval: Long,
    private val fragment: ServicePackPatientListFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // 判断距离上次点击时间是否大于最小间隔
        if (currentTime - clickedView.lastClickTime > minInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val btn_filter_list_reset = clickedView as ShapeTextView
            fragment.filterLayoutAdapter?.data?.apply {
                for (i in indices) {
                    fragment.resetFilterKeyValue(this[i])
                }
                fragment.filterLayoutAdapter?.notifyDataSetChanged()
            }

            fragment.isSelectSaasFilter = false

            // -1 means no filter tab is selected, so the tab row is touched only when one is.
            if (fragment.isFilterSelectPos != -1) {
                fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].is_selected = false
                if (fragment.isSelectSaasFilter) {
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = "666"
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = "666"
                } else {
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = ""
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = ""
                }
                fragment.patientListFilterAdapter.notifyDataSetChanged()
            }
            val ll_filter_list = fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
            ll_filter_list.visibility = View.GONE
            // The page goes back to 1 before the reload so that the query starts from the first
            // page.
            fragment.page = 1
            //重置后更新数据
            fragment.sumFilterAndGetPatientList()
        }
    }
}
