/*
 * Handles the response of a patient list request made under the extra filters. It closes any open
 * pull-to-refresh or load-more animation and shows the empty view only when pager.total is 0. It
 * also turns off load-more on the last page and replaces or appends adapter items by page. On
 * error, it steps fragment.page back so that a failed later page is asked for again.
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
 * 更多筛选条件下的患者列表数据回调
 */
class SaasFilteredPatientListSubscriber(
    private val fragment: SaasPatientListFragment,
    activity: Activity
) : MySubscribe<StudioPatientListReturn>(activity, true) {
    override fun success(patientList: StudioPatientListReturn) {
        // Same handling as SaasPatientListSubscriber; only the second MySubscribe argument differs, so
        // keep the two in step when changing either.
        if (fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isOpening) {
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
        val noDataVisibility =
            if (pager.total == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        noDataLayout.visibility = noDataVisibility
        VdsAgent.onSetViewVisibility(noDataLayout, noDataVisibility)
        // When current_page equals total_pages, for example page 3 of 3, load-more is switched
        // off. This subscriber never turns it back on.
        if (pager.current_page == pager.total_pages) {
            //                全部加载完成
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // fragment.datas is cleared based on the fragment's own page counter. The adapter branch
        // below instead follows the server's current_page, so the two can disagree.
        if (fragment.page == 1) {
            fragment.datas.clear()
        }
        if (pager.current_page == 1) {
            // Page 1 replaces the adapter's list with a mutable copy of items, and later pages
            // append.
            fragment.commonAdapter.setNewInstance(items.toMutableList())
        } else {
            fragment.commonAdapter.addData(items)
        }
        fragment.commonAdapter.notifyDataSetChanged()
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        if (fragment.page > 1) {
            fragment.page--
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
    }
}
