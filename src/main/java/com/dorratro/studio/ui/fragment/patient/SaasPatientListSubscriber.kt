/*
 * Handles a successful reply to the ordinary patient-list request and applies it to the
 * SaasPatientListFragment. It ends an open refresh or load-more gesture, toggles the empty-state
 * view, disables load-more on the last page and fills commonAdapter. The reply carries items and a
 * pager with total, current_page and total_pages, and the pager alone decides which views change.
 * The fragment's view must exist when the reply arrives, since every step calls requireView.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

/**
 * 患者列表数据加载回调
 */
class SaasPatientListSubscriber(
    private val fragment: SaasPatientListFragment,
    activity: Activity
) : MySubscribe<StudioPatientListReturn>(activity, false) {
    override fun success(patientList: StudioPatientListReturn) {
        // Only a header or footer that is still opening is closed; an idle layout is left alone,
        // so a load not started by a gesture finishes cleanly.
        if (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isOpening) {
            // The footer is tested first; a header in the opening state is finished with
            // finishRefresh instead.
            if (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isFooter) {
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            } else {
                if (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isHeader) {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                }
            }
        }

        val items = patientList.data.items
        val pager = patientList.data.pager

        val noDataLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.rl_nodata)
        // The empty-state view follows the total count, not the size of this page, so an empty
        // later page keeps it hidden.
        val noDataVisibility =
            if (pager.total == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        noDataLayout.visibility = noDataVisibility
        VdsAgent.onSetViewVisibility(noDataLayout, noDataVisibility)
        // The pager reports the last page, so further load-more gestures are turned off; with zero
        // results both values may be zero, which also disables load-more.
        if (pager.current_page == pager.total_pages) {
//                全部加载完成
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // The fragment's own page counter decides whether datas is emptied, while the adapter
        // below follows the server's current_page; the two can disagree if a reply arrives late.
        if (fragment.page == 1) {
            fragment.datas.clear()
        }
        if (pager.current_page == 1) {
            // Page 1 replaces the adapter contents with a mutable copy of the items; later pages
            // append, so a stale page 1 reply wipes appended rows.
            fragment.commonAdapter.setNewInstance(items.toMutableList())
        } else {
            fragment.commonAdapter.addData(items)
        }
        // Called after both setNewInstance and addData, so every row is redrawn.
        fragment.commonAdapter.notifyDataSetChanged()
    }
}
