/*
 * Applies one page of a patient-list response to ServicePackPatientListFragment: it closes
 * whichever SmartRefreshLayout gesture is open, then sets the empty view, the no-more-data flag
 * and the adapter contents from the pager. On error it steps back the fragment's shared page
 * counter. Every callback reads the fragment's view through requireView, which throws once that
 * view is gone.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.servicepack.ServicePackagePatientListResponse
import com.dorratro.doctor.network.MySubscribe

internal class MoreFilterSubscriber(
    private val fragment: ServicePackPatientListFragment,
    activity: Activity?
) :
    MySubscribe<ServicePackagePatientListResponse>(activity, false) {
    override fun success(response: ServicePackagePatientListResponse) {

        // Only an opening footer is finished here and only an opening header below; any other
        // state is left alone.
        if (fragment.requireView()
                .findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
                .isOpening && fragment.requireView()
                .findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isFooter
        ) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .finishLoadMore()
        } else {
            if (fragment.requireView()
                    .findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
                    .isOpening && fragment.requireView()
                    .findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isHeader
            ) {
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishRefresh()
            }
        }
        val buttonList = response.data.items
        val pagerDTO = response.data.pager
        // Shown only when the pager's total is zero.
        fragment.requireView()
            .findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
            if (pagerDTO.total == 0) View.VISIBLE else View.GONE
        // For example, current_page 3 of total_pages 3 stops further load-more; nothing here
        // clears the flag.
        if (pagerDTO.current_page == pagerDTO.total_pages) {
            fragment.requireView()
                .findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // Page 1 replaces the list with a mutable copy of the items; any later page appends.
        if (pagerDTO.current_page == 1) {
            fragment.commonAdapter.setNewInstance(buttonList.toMutableList())
        } else {
            fragment.commonAdapter.addData(buttonList)
        }
        fragment.commonAdapter.notifyDataSetChanged()
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        if (fragment.page > 1) {
            fragment.page--
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .finishLoadMore()
        }
    }
}
