/*
 * Handles one patient list page for RemovePatientInLabelActivity. It stops the load-more spinner,
 * sets the no-more and empty states, merges the items into activity.datas, then updates the
 * select-all icon and the button count. activity.page decides between replacing and appending, so
 * callers must set it before the request. MySubscribe receives true as its second argument.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

internal class RemovePatientInLabelPatientListSubscriber(
    activity: RemovePatientInLabelActivity
) : MySubscribe<StudioPatientListReturn>(activity, true) {
    private val activity = activity
    override fun success(studioPatientListReturn: StudioPatientListReturn) {
        // finishLoadMore is called on every success, including page-1 loads.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        val da = studioPatientListReturn.data.items
        val pagerBean = studioPatientListReturn.data.pager
        // When the current page equals the total page count, further load-more is disabled; a
        // response for a single page of results disables it on the first load.
        if (pagerBean.current_page == pagerBean.total_pages) {
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // The empty view depends on the server total, not on the list size, so it shows only when
        // the filter matches no patients at all.
        activity.findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
            if (pagerBean.total == 0) View.VISIBLE else View.GONE

        // Page 1 means a fresh query, so the old rows are dropped; later pages append to what is
        // already shown.
        if (activity.page == 1) {
            // Clearing and then refilling the same datas list keeps the adapter bound to that one
            // list.
            activity.datas.clear()
        }
        activity.datas.addAll(da)
        activity.commonAdapter.notifyDataSetChanged()
        //标注列表选中，全选按钮
        if (activity.datas.size > 0) {
            // Select-all is shown only if every loaded row is selected. Example: 10 rows with one
            // unselected show the unselected icon. With no rows this block is skipped and iv_all
            // keeps its previous image.
            var isAll = true
            for (i in activity.datas.indices) {
                if (!activity.datas[i].isSelected) {
                    isAll = false
                    break
                }
            }
            activity.findViewById<ImageView>(R.id.iv_all).setImageResource(if (isAll) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
        }
        // Runs even for an empty result so the button count follows the current list.
        activity.changeBtnSelectNumber()
    }


}
