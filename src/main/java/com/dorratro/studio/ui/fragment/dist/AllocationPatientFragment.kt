/*
 * Shows a paged list of a workroom's patients with status 1, fetched 20 at a time, and sends the
 * selection on to DistributionDocActivity. The page counter links the callbacks: refresh sets it
 * to 1, load-more raises it, and lazyLoadData reads it both to build the request and to decide
 * whether the reply replaces or extends dataList.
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

class AllocationPatientFragment : AbstractDistPatientFragment() {

    var page = 1
    var distributeStatus = 1

    /**
     * Read once; a missing "workroomId" falls back to 1, and requireArguments throws when no
     * arguments were set.
     */
    private val workroomId: Int by lazy {
        requireArguments().getInt("workroomId", 1)
    }

    private var params: MutableMap<String, Any> = mutableMapOf()
    override fun lazyLoadData() {
        // Clearing the reused map ensures that each request carries only the keys set below.
        params.clear()
        params["workroom_id"] = workroomId
        params["status"] = distributeStatus
        params["page_no"] = page
        params["page_size"] = 20
        fromNetwork.workroomPatientInfo(params)
            .compose(RxFragmentHelper<AllotPatientResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<AllotPatientResponse>(activity, false) {
                override fun success(t: AllotPatientResponse) {
                    // The flag given to finishRefresh is whether the reported total is nonzero.
                    finishRefresh(t.data.pager.total != 0)
                    // Only a first-page reply drops the old rows; a later page appends, so page 3
                    // makes 60 rows out of 40.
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
            // An empty list stops the action before the selection is checked.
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
            // Either the literal "all" or the string form of the selected set.
            intent.putExtra("patients", if (chooseAll) "all" else selectSet.toString())
            JumpHelper.jump(activity, intent, false)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        page = 1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        lazyLoadData()
    }

}
