/*
 * Applies one page of the patient list to the selection fragment. success closes whichever refresh
 * or load-more animation is open, records the total, toggles the no-data layout and marks the last
 * page. It then replaces or extends the adapter's rows and rebuilds the selected and excluded sets
 * before updating the button count. onMyError closes both animations.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

/**
 * descption:请求患者列表
 */
class RequestPatientListSubscriber(private val fragment: SaasNotifySelectPatientFragment, activity: Activity) : MySubscribe<StudioPatientListReturn>(activity, true) {
    override fun success(patientList: StudioPatientListReturn) {
        fragment.canEidtList = true
        //如果当前smartRefreshLayout是刷新状态，则finish刷新
        val state = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
        // Only the animation that is actually open is finished: the header for pull-to-refresh and
        // the footer for load-more.
        if (state.isOpening && state.isFooter) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishLoadMore()
        } else if (state.isOpening && state.isHeader) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .finishRefresh()
        }

        fragment.totalCountPerson = patientList.data.pager.total
        val items = patientList.data.items
        val pager = patientList.data.pager
        val rl_nodata = fragment.requireView().findViewById<RelativeLayout>(R.id.rl_nodata)
        // A pager.total of 0 shows the no-data layout; any other total hides it.
        val noDataVisibility = if (pager.total == 0) View.VISIBLE else View.GONE
        rl_nodata.visibility = noDataVisibility
        VdsAgent.onSetViewVisibility(rl_nodata, noDataVisibility)
        //最后一页
        val pageNum: Int = pager.current_page
        val totalPage: Int = pager.total_pages
        // Reaching the last page disables further load-more, for example current_page 3 of
        // total_pages 3.
        if (pageNum == totalPage) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .setNoMoreData(true)
        }

        fragment.isShowSelestResetData(items)
        // Page 1 replaces the rows with a mutable copy; any later page is appended, so the adapter
        // holds every page loaded so far.
        if (pager.current_page == 1) {
            fragment.commonChoosePatientListAdapter.setNewInstance(items.toMutableList())
        } else {
            fragment.commonChoosePatientListAdapter.addData(items)
        }
        fragment.commonChoosePatientListAdapter.notifyDataSetChanged()
        //首次进入，手动选择患者和选择全部患者。两次操作如果一次操作就分别是包含和排除对象赋值
        fragment.selectAdapterData.clear()
        fragment.exculedAdapterData.clear()
        if (fragment.isAllSelected) {
            fragment.selectAdapterData.addAll(fragment.commonChoosePatientListAdapter.data)
        }
        fragment.changeBtnSelectNumber()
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
