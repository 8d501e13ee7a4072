/*
 * Applies a patient-list page to MoreStylePatientListActivity: it stops whichever refresh or
 * load-more animation is running, shows the empty panel when nothing matched, flags the last page,
 * then replaces or extends the activity's datas and redraws commonAdapter. The activity's page
 * field decides replace versus append and is rolled back on failure.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

class PatientListSubscriber(val activity: MoreStylePatientListActivity) : MySubscribe<StudioPatientListReturn>(activity, true) {
    override fun success(patientList: StudioPatientListReturn) {
        val state: RefreshState = activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
        // Only the side that is currently opening is finished; if neither header nor footer is
        // active, no finish call is made.
        if (state.isOpening && state.isFooter) activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore() else if (state.isOpening && state.isHeader) activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        val patient = patientList.data.items
        val pager = patientList.data.pager
        val find: RelativeLayout = activity.findViewById(R.id.rl_nodata)
        val i1: Int
        if (pager.total == 0) {
            i1 = View.VISIBLE
        } else {
            i1 = View.GONE
        }
        find.visibility = i1
        VdsAgent.onSetViewVisibility(find,i1)
        // For example, current_page 3 of total_pages 3 disables further load-more; nothing in this
        // class turns it back on.
        if (pager.current_page == pager.total_pages) activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(
            true
        )
        // Page 1 is a fresh query, so old rows are dropped; for page 2 or later the new items are
        // appended after the existing ones.
        if (activity.page == 1) {
            activity.datas.clear()
        }
        activity.datas.addAll(patient)
        activity.commonAdapter.notifyDataSetChanged()
        // The filter panel is closed after every successful load.
        val screen = activity.findViewById<LinearLayout>(R.id.ll_screen)
        screen.visibility=View.GONE
        VdsAgent.onSetViewVisibility(screen,View.GONE)
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        // The page never drops below 1: a failed page 4 becomes 3, and a failed page 1 stays 1.
        if (activity.page > 1) {
            activity.page--
        }
    }
}
