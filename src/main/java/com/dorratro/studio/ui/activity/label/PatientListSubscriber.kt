/*
 * Receives one page of the patient list for MmcRemovePatientInLabelActivity and merges it into
 * activity.commonAdapter, with activity.page deciding replace or append. Success closes the
 * SmartRefreshLayout load-more, marks the end of data, toggles the empty view, and sets the iv_all
 * image from whether every loaded row is selected.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

class PatientListSubscriber(private val activity: MmcRemovePatientInLabelActivity) :
    MySubscribe<StudioPatientListReturn>(activity, true){
    override fun success(studioPatientListReturn: StudioPatientListReturn) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        val items = studioPatientListReturn.getData().getItems()
        val pager = studioPatientListReturn.getData().getPager()
        val current_page = pager.getCurrent_page()
        val total_pages = pager.getTotal_pages()
        // Only an exact match stops load-more, e.g. current_page 3 of total_pages 3.
        if (current_page==total_pages){
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        }
        // The empty view follows the overall total, not the size of this page.
        activity.findViewById<RelativeLayout>(R.id.rl_nodata).visibility = if (pager.getTotal() == 0) View.VISIBLE else View.GONE
        // Page 1 replaces the adapter's rows with a copy of items, dropping older pages; any other
        // page appends.
        if (activity.page==1) {
            activity.commonAdapter.setNewInstance(items.toMutableList())
        }else{
            activity.commonAdapter.addData(items)
        }
        // none is true on an empty list, so the guard leaves the image unchanged when there are no
        // rows; otherwise it is true only if every row is selected.
        if (activity.commonAdapter.data.size>0){
            val none = activity.commonAdapter.data.none { !it.isSelected }
            activity.findViewById<ImageView>(R.id.iv_all).setImageResource(if (none)R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        // A failure on page 1 leaves page at 1.
        if (activity.page > 1) {
            activity.page--
        }
    }
}
