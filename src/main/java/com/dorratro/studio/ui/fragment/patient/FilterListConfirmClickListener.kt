/*
 * Confirms the filter list of ServicePackPatientListFragment after a throttled click. It resets
 * page, calls sumFilterAndGetPatientList, hides ll_filter_list, then updates the entry at
 * isFilterSelectPos in patientListFilterAdapter. Depending on isSelectSaasFilter, that entry's
 * select values end up as its label or as empty strings.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

// 点击事件监听类--筛选列表确定按钮
class FilterListConfirmClickListener(
    private val clickedView: View,
    private val minInterval: Long,
    private val fragment: ServicePackPatientListFragment,
) : View.OnClickListener {
    /**
     * Hides the filter list and reloads page 1, then restores the active entry's display values.
     */
    override fun onClick(v: View?) {
        // Example: with minInterval 1000 and the last accepted click at 4000, a click at 4900 does
        // nothing.
        val currentTime = System.currentTimeMillis()
        // 判断距离上次点击时间是否大于最小间隔
        if (currentTime - clickedView.lastClickTime > minInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            // The reload starts before the entry's values are changed below, so the request uses
            // whatever state the fragment held before this click.
            fragment.page = 1
            //重置后更新数据
            fragment.sumFilterAndGetPatientList()
            // view!! throws a NullPointerException if the fragment has no view, so a click must
            // arrive while the layout exists.
            val ll_filter_list = fragment.view!!.findViewById<LinearLayout>(R.id.ll_filter_list)
            ll_filter_list.visibility = View.GONE
            // -1 means no filter entry is active, and indexing the adapter data would throw.
            if (fragment.isFilterSelectPos != -1) {
                // is_selected is cleared whichever value branch runs below.
                fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].is_selected = false
                // While a SaaS filter is selected, both values show the entry's own label;
                // otherwise both are cleared.
                if (fragment.isSelectSaasFilter) {
                    // For example, an entry labelled X gets select_value_01 and select_value_02
                    // both equal to X.
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =
                        fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].label
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =
                        fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].label
                } else {
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = ""
                    fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = ""
                }
                // A full refresh redraws the changed entry.
                fragment.patientListFilterAdapter.notifyDataSetChanged()
            }
        }
    }
}
