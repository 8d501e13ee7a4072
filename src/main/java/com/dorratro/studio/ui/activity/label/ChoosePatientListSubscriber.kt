/*
 * Handles one page of the patient list request for the picker activity. On success it closes the
 * load-more footer and turns off further loading on the last page. It shows the empty view when
 * the total is zero, and it replaces the adapter data on page 1 or appends on later pages. It then
 * sets the select-all icon from the loaded rows.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

internal class ChoosePatientListSubscriber(private val activity: MmcChoosePatientToLabelActivity) :
    MySubscribe<StudioPatientListReturn>(activity, false) {
    override fun success(studioPatientListReturn: StudioPatientListReturn) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        val pagerList = studioPatientListReturn.data.items
        val pager = studioPatientListReturn.data.pager
        // Comparing current_page with total_pages stops load-more once the final page has arrived,
        // e.g. page 3 of 3.
        if (pager.current_page == pager.total_pages) {
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // The empty view follows the server's overall total, not the size of this page.
        activity.findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
            if (pager.total == 0) View.VISIBLE else View.GONE
        // Page 1 means a fresh query, such as after a filter change, so old rows are dropped
        // rather than appended.
        if (1 == activity.page) {
            activity.commonAdapter.setNewInstance(pagerList.toMutableList())
        } else {
            activity.commonAdapter.addData(pagerList)
        }
        // The all-selected icon shows only when every loaded row is selected; a single unselected
        // row sets the unselected icon.
        if (activity.commonAdapter.data.size > 0) {
            //变更全选图标
            var allSelected = true
            for (bean in activity.commonAdapter.data) {
                if (!bean.isSelected) {
                    allSelected = false
                    break
                }
            }
            activity.findViewById<ImageView>(R.id.iv_all)
                .setImageResource(if (allSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            return
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        if (activity.page > 1) {
            activity.page--
        }
    }
}
