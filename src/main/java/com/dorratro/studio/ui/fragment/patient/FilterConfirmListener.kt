/*
 * Click handler that, after a debounce check, restarts the patient query at page 1 with the
 * current filters, rebuilds the filter UI for fragment.isSelectSaasFilter, and hides the
 * ll_filter_list panel.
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
 * 筛选确认 listener：按当前筛选条件重新查询并隐藏筛选面板
 */
class FilterConfirmListener(
    private val clickedView: View,
    private val clickInterval: Long,
    private val fragment: SaasPatientListFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // The click passes only if more than clickInterval ms have gone by since the last accepted
        // click on clickedView. For example, with an interval of 500 and a last click at 1000, a
        // click at 1300 is dropped. Checkable views always pass.
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val stv = clickedView as ShapeTextView
//                    查询
            fragment.page = 1
            fragment.sumFilterAndGetPatientList()
            fragment.initFilter(fragment.isSelectSaasFilter)
            val filterList = fragment.requireView().findViewById<LinearLayout>(R.id.ll_filter_list)
            filterList.visibility = View.GONE
            VdsAgent.onSetViewVisibility(filterList, View.GONE)
        }
    }
}
