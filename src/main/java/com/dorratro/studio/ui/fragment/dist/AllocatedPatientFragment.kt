/*
 * Lists a workroom's patients whose status is 2, 20 per page, and passes all of them or a chosen
 * subset to DistributionDocActivity. onRefresh and onLoadMore set the shared page counter and then
 * call lazyLoadData, which rebuilds params and requests that page, so page must be set before the
 * call.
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

class AllocatedPatientFragment : AbstractDistPatientFragment() {

    var page = 1
    var distributeStatus = 2

    /**
     * Read on first use and defaults to 1 when the key is absent; requireArguments throws if the
     * fragment has no arguments bundle.
     */
    private val workroomId: Int by lazy {
        requireArguments().getInt("workroomId", 1)
    }

    private var params: MutableMap<String, Any> = mutableMapOf()
    override fun lazyLoadData() {
        // The same map is reused for every load, so it is cleared to leave exactly these four
        // keys.
        params.clear()
        params["workroom_id"] = workroomId
        params["status"] = distributeStatus
        params["page_no"] = page
        params["page_size"] = 20
        fromNetwork.workroomPatientInfo(params)
            .compose(RxFragmentHelper<AllotPatientResponse>().ioMain(activity, this, false))
            .subscribe(object : MySubscribe<AllotPatientResponse>(activity, false) {
                override fun success(t: AllotPatientResponse) {
                    // Passes whether the server reports any matching patients.
                    finishRefresh(t.data.pager.total != 0)
                    // Page 1 means a fresh list: after pages 1 and 2 give 40 rows, a refresh keeps
                    // only the new 20.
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
            // Rejects an empty list, then the case where select-all is off and nothing is ticked.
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
            // Sends "all" under select-all, otherwise the selected set's string form.
            intent.putExtra("patients", if (chooseAll) "all" else selectSet.toString())
            JumpHelper.jump(activity, intent, false)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        lazyLoadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request goes out, so lazyLoadData asks for the next page.
        page++
        lazyLoadData()
    }

}
