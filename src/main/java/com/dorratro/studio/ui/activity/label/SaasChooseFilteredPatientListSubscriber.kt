/*
 * Handles one page of the filtered patient-list response. It closes the load-more footer, flags no
 * more data on the last page and shows the empty view when the total is 0. Page 1 replaces the
 * adapter's list and later pages are appended. The select-all icon then reflects whether every
 * loaded patient is selected. On error the page counter steps back so the same page can be asked
 * for again.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

/**
 * Same page handling as SaasChoosePatientListSubscriber, but passes true as the second MySubscribe argument.
 */
class SaasChooseFilteredPatientListSubscriber(private val activity: SaasChoosePatientToLabelActivity) :
    MySubscribe<StudioPatientListReturn>(activity, true) {
    override fun success(returnData: StudioPatientListReturn) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        val list = returnData.data.items
        val pager = returnData.data.pager
        // E.g. current_page 3 of total_pages 3 stops further load-more; nothing in this class
        // clears that flag again.
        if (pager.current_page == pager.total_pages)
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setNoMoreData(true)
        activity.findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
            if (pager.total == 0) View.VISIBLE else View.GONE
        // activity.page must already point at the page this response is for, so the reset
        // listeners set it to 1 before fetching.
        if (activity.page == 1) {
            activity.commonAdapter.setNewInstance(list.toMutableList())
        } else {
            activity.commonAdapter.addData(list)
        }
        // With an empty list the select-all icon is left as it was.
        if (activity.commonAdapter.data.isNotEmpty()) {
            var isSelect = true
            // The loop stops at the first unselected patient, so a single unselected one shows the
            // unselected icon.
            for (bean: StudioPatientListReturn.DataBean.ItemsBean in activity.commonAdapter.data) {
                if (!bean.isSelected) {
                    isSelect = false
                    break
                }
            }
            if (isSelect) {
                activity.findViewById<ImageView>(R.id.iv_all)
                    .setImageResource(R.mipmap.warning_hook_selected)
            } else {
                activity.findViewById<ImageView>(R.id.iv_all)
                    .setImageResource(R.mipmap.group_invite_unselected)
            }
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
