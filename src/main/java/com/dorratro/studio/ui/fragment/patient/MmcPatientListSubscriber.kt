/*
 * Applies one page of the patient list response to MmcPatientListFragment, and steps back the page
 * number when a request fails. On success it ends any open refresh or load-more and toggles the
 * no-data layout. It then replaces the adapter data for page 1 or appends it for later pages, and
 * updates the selection state and totalCountPerson.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

class MmcPatientListSubscriber(val that: MmcPatientListFragment, activity: Activity) : MySubscribe<StudioPatientListReturn>(activity, true) {


    override fun success(t: StudioPatientListReturn) {
        val state: RefreshState = that.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).getState()
        // Only the gesture that is actually open is finished: the footer for load-more, the header
        // for pull-to-refresh.
        if (state.isOpening && state.isFooter) {
            that.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        } else if (state.isOpening && state.isHeader) {
            that.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }

        // 请求患者列表的返回列表
        val itemsBeans = t.data.getItems()
        // 当前页信息
        val pagerBean = t.data.getPager()
        // 是否无数据显示
        val noDataLayout = that.requireView().findViewById<RelativeLayout>(R.id.rl_nodata)
        val noDataVisibility = if (pagerBean.getTotal() == 0) View.VISIBLE else View.GONE
        noDataLayout.visibility = noDataVisibility
        VdsAgent.onSetViewVisibility(noDataLayout, noDataVisibility)

        // For example, current_page 3 with total_pages 3 turns load-more off. 2 of 3 leaves it
        // unchanged, since this branch never turns it back on.
        if (pagerBean.getCurrent_page() == pagerBean.getTotal_pages()) {
            that.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // 处理全选 反选 重置 状态
        that.isShowSelestResetData(itemsBeans)

        if (pagerBean.getCurrent_page() == 1) {
            // Page 1 replaces the list with a mutable copy, so a refresh drops rows from earlier
            // pages; other pages append.
            that.commonAdapter.setNewInstance(itemsBeans.toMutableList())
        } else {
            that.commonAdapter.addData(itemsBeans)
        }
        val screenLayout = that.requireView().findViewById<LinearLayout>(R.id.ll_screen)
        screenLayout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(screenLayout, View.GONE)

        that.totalCountPerson = t.data.getPager().getTotal();

        // Called last, after the adapter and totalCountPerson have been updated.
        if (that.isShowSelect) {
            // 修改提交按钮数量信息
            that.changeBtnSelectNumber()
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        if (that.page > 1) {
            that.page--
            that.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
    }
}
