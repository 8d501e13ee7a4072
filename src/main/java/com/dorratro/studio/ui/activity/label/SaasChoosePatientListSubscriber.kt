/*
 * Network callback for one page of the patient list. It closes the pending load-more, stops paging
 * at the last page, toggles the no-data view on the total count, and either replaces or appends to
 * the activity's commonAdapter depending on activity.page. It then derives the select-all icon
 * from every row now in the adapter.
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
 * Handles one page of the patient list for the choose-patient-to-label screen; the second
 * constructor argument is false here, true in the more-filter variant.
 */
class SaasChoosePatientListSubscriber(private val activity: SaasChoosePatientToLabelActivity) :
    MySubscribe<StudioPatientListReturn>(activity, false) {
    override fun success(returnData: StudioPatientListReturn) {
        // The load-more state is ended first, whatever the response holds.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        val list = returnData.data.items
        val pager = returnData.data.pager
        // Paging stops once the returned page equals the last page, so a further load-more is not
        // offered.
        if (pager.current_page == pager.total_pages)
            // For example, current_page 3 with total_pages 3 ends paging, while 2 of 3 leaves
            // load-more available.
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setNoMoreData(true)
        activity.findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
            if (pager.total == 0) View.VISIBLE else View.GONE
        // Page 1 replaces the adapter contents; later pages append, so page must be reset to 1
        // before a fresh search.
        if (activity.page == 1) {
            activity.commonAdapter.setNewInstance(list.toMutableList())
        } else {
            activity.commonAdapter.addData(list)
        }
        // The select-all icon shows selected only when every loaded row is selected; with no rows
        // the icon is left unchanged.
        if (activity.commonAdapter.data.size > 0) {
            // The scan stops at the first unselected row, so a single unselected row gives the
            // unselected icon.
            var isSelect = true
            for (bean: com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean in activity.commonAdapter.data) {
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
}
