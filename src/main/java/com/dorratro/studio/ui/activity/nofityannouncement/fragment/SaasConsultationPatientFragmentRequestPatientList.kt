/*
 * Applies one page of the patient list to the fragment's views. First it closes whichever
 * SmartRefreshLayout gesture is open, the header refresh or the footer load-more. Then it records
 * the total, shows the empty placeholder when the total is 0, and marks no-more-data on the last
 * page. Finally it replaces or appends the adapter's rows, depending on the page number. On error,
 * both gestures are closed and fragment.page is rolled back.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

/**
 * 获取患者列表
 */
class SaasConsultationPatientFragmentRequestPatientList(
    private val fragment: SaasConsultationPatientFragment,
    activity: Activity
) :
    MySubscribe<StudioPatientListReturn>(activity, false) {
    override fun success(patientList: StudioPatientListReturn) {
        // Every view lookup here goes through requireView, which throws if the fragment's view is
        // gone when the response arrives.
        val state = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
        if (state.isOpening && state.isFooter) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .finishLoadMore()
        } else if (state.isOpening && state.isHeader) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .finishRefresh()
        }

        //总患者人数
        fragment.totalCountPerson = patientList.data.pager.total

        val items = patientList.data.items
        val pager = patientList.data.pager
        fragment.requireView().findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
            if (pager.total == 0) View.VISIBLE else View.GONE
        // This is an equality test, so a response with current_page 1 and total_pages 0 does not
        // set no-more-data.
        if (pager.current_page == pager.total_pages) {
            //没有更多数据了
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setNoMoreData(true)
        }
        // Page 1 replaces all rows, so a pull-to-refresh drops the pages loaded earlier; any other
        // page is appended after them.
        if (pager.current_page == 1) {
            // 第一页时重新设置数据
            fragment.commonChoosePatientListAdapter.setNewInstance(items.toMutableList())
        } else {
            //执行数据加载
            fragment.commonChoosePatientListAdapter.addData(items)
        }
        fragment.commonChoosePatientListAdapter.notifyDataSetChanged()
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        if (fragment.page > 1) {
            fragment.page--
        }
    }

}
