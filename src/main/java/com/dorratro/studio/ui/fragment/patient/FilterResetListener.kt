/*
 * Click handler that uses the same debounce as the confirm listener. It resets every filter entry
 * held by filterLayoutAdapter and sets isSelectSaasFilter to false. Then it rebuilds and hides the
 * filter panel and reloads patients from page 1.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 筛选框重置 listener
 * 功能：重置所有筛选条件，刷新列表，隐藏筛选面板，重置分页
 */
class FilterResetListener(
    private val clickedView: View,
    private val clickInterval: Long,
    private val fragment: SaasPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val stv = clickedView as ShapeTextView
            //        删除筛选条件
            fragment.filterLayoutAdapter?.data?.let { ss ->
                for (s in ss) {
                    // Each adapter item is reset in place. If the adapter or its data is null,
                    // nothing is reset or redrawn.
                    fragment.resetFilterKeyValue(s)
                }
                fragment.filterLayoutAdapter?.notifyDataSetChanged()
            }
//                    改为非专科筛选条件状态
            fragment.isSelectSaasFilter = false
            // initFilter runs only after the flag is cleared, so it builds the filter state for
            // false.
            fragment.initFilter(fragment.isSelectSaasFilter)
            val filterList = fragment.requireView().findViewById<LinearLayout>(R.id.ll_filter_list)
            filterList.visibility = View.GONE
            VdsAgent.onSetViewVisibility(filterList, View.GONE)
            // Unlike the confirm listener, the query here runs after the panel is hidden. Page is
            // still set to 1 first so the response replaces the list.
            fragment.page = 1
            fragment.sumFilterAndGetPatientList()
        }
    }
}
