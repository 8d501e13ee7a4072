/*
 * Receives one page of the studio patient list: a result goes to the fragment's dealData,
 * completion closes whichever pull-to-refresh header or load-more footer is open, and an error
 * rolls the fragment's page counter back.
 */
package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.StudioPatientListReturn

class PatientListSubscriber(
    private val fragment: IHECPatientFragment,
    mActivity: FragmentActivity
) : MySubscribe<StudioPatientListReturn>(mActivity, false) {

    override fun success(t: StudioPatientListReturn) {
        fragment.dealData(t)
    }

    override fun onCompleted() {
        var state: RefreshState = fragment.mDataBind.smartRefreshLayout.state
        // Only an open header or footer is finished, so completion with neither open changes
        // nothing.
        if (state.isOpening && state.isHeader) {
            fragment.mDataBind.smartRefreshLayout.finishRefresh()
        } else if (state.isOpening && state.isFooter) {
            fragment.mDataBind.smartRefreshLayout.finishLoadMore()
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // A failed later page is stepped back and its footer closed, so the next load-more asks
        // for it again.
        if (fragment.page > 1) {
            // A failed first page is left as it is, while a failed page 3 sets page back to 2.
            fragment.page--
            fragment.mDataBind.smartRefreshLayout.finishLoadMore()
        }
    }
}
