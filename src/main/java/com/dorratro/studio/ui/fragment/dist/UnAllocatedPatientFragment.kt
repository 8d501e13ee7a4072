/*
 * Loads a workroom's patients with status 3, page by page at 20 per page, and opens
 * DistributionDocActivity with either every patient or the ticked ones. Both refresh callbacks
 * change page first and then call lazyLoadData, whose success handler clears dataList only for
 * page 1 and otherwise appends to it.
 */
package com.dorratro.studio.ui.fragment.dist

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dorratro.doctor.entity.AllotPatientResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.studio.ui.activity.distribution.DistributionDocActivity

import com.dorratro.studio.ext.singleClick

class UnAllocatedPatientFragment : AbstractDistPatientFragment() {

    var page = 1
    var distributeStatus = 3

    /**
     * Evaluated on first access, with 1 as the default; it throws if the fragment has no arguments
     * bundle.
     */
    private val workroomId: Int by lazy {
        requireArguments().getInt("workroomId", 1)
    }

    private var params: MutableMap<String, Any> = mutableMapOf()
    override fun lazyLoadData() {
        // Since params lives across loads, it is emptied so that only these four keys are sent.
        params.clear()
        params["workroom_id"] = workroomId
        params["status"] = distributeStatus
        params["page_no"] = page
        params["page_size"] = 20
        fromNetwork.workroomPatientInfo(params)
            .compose(RxFragmentHelper<AllotPatientResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<AllotPatientResponse>(activity, false) {
                override fun success(t: AllotPatientResponse) {
                    // finishRefresh gets true only when the server's pager total is not 0.
                    finishRefresh(t.data.pager.total != 0)
                    // When page is 1 the previous rows are discarded; at page 2 the 20 new rows
                    // follow the first 20.
                    if (page == 1) {
                        dataList.clear()
                    }
                    dataList.addAll(t.data.items)
                    adapter.notifyDataSetChanged()
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    if (page > 1) {
                        page--
                        finishRefresh(true)
                    }
                }
            })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.csbAdd.singleClick {
            // Both checks show the same toast: one for an empty list, one for select-all off with
            // an empty selection.
            if (dataList.isNullOrEmpty()) {
                showToast("请选择患者")
                return@singleClick
            }
            if (!chooseAll && selectSet.size <= 0) {
                showToast("请选择患者")
                return@singleClick
            }
            val intent = Intent(activity, DistributionDocActivity::class.java)
            intent.putExtra("workroomId", workroomId)
            intent.putExtra("status", distributeStatus)
            // Under select-all this is "all"; otherwise it is the selected set turned into a
            // string.
            intent.putExtra("patients", if (chooseAll) "all" else selectSet.toString())
            JumpHelper.jump(activity, intent, false)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before the load so that the request asks for the following page.
        page++
        lazyLoadData()
    }

}
