/*
 * Shows a paged list of measurement history records from the network for the patient id held in
 * HistoryActivity. The first load and pull-to-refresh fetch page 1 and replace the list. Load-more
 * raises page and appends the result. The page and list_size fields are shared between the
 * listeners and the response callback. list_size keeps the size of the latest response and decides
 * whether load-more requests another page.
 */
package com.dorratro.studio.ui.fragment.familydata

import android.view.View

import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.studio.adapter.familydata.AtomizerHisAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.familydata.HistoryAtomizerListData
import com.dorratro.studio.ui.activity.HistoryActivity

import kotlinx.android.synthetic.main.fragment_histrory_atomizer.*

class HistroryAtomizerFragment : BaseNewFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_histrory_atomizer
    }
    internal val atomizerHisAdapter : AtomizerHisAdapter by lazy {
        AtomizerHisAdapter()
    }
    var page = 1
    // Set only when a response carries data; a value of 0 makes the next load-more end with
    // no-more-data instead of requesting a page.
    var list_size = 0
    override fun onListen() {
    }

    override fun initEventAndData() {
        getPatientWheezeDetail(0)
        smartRefreshLayout.setOnRefreshListener { refreshlayout ->
            page=1
            getPatientWheezeDetail(0)
            // Called right after the request is sent, not when it returns, so the spinner stops
            // whatever the result is.
            refreshlayout.finishRefresh(true)
        }
        smartRefreshLayout.setOnLoadMoreListener {refreshlayout ->
            if (list_size==0){
                refreshlayout.finishLoadMoreWithNoMoreData()
            }else{
                // If this page fails, onMyError steps it back, so page can be retried.
                page++
                getPatientWheezeDetail(1)
                refreshlayout.finishLoadMore(true)
            }
        }
        recyclerView.vertical()
        recyclerView.adapter=atomizerHisAdapter
    }

    // mode 0 replaces the list, any other value appends the next page
    private fun getPatientWheezeDetail(mode:Int) {
        // map belongs to the base class and is reused, so these keys overwrite the previous
        // request's values each call.
        map.put("user_id", HistoryActivity.id)
        map.put("page", page)
        map.put("pre_page", "20")
        fromNetworks.getPatientPatientNebuList(map as MutableMap<String, String>)
            .compose(RxFragmentHelper<HistoryAtomizerListData>().ioMain(activity,this, false))
            .subscribe(object : MySubscribe<HistoryAtomizerListData>(activity, false) {
                override fun success(baseModel: HistoryAtomizerListData) {
                    if (baseModel.data!=null){
                        // Set in both modes, so an empty refresh also stops later load-more until
                        // a non-empty response arrives.
                        list_size = baseModel.data.measure_data.size
                        if (mode==0){
                            if (baseModel.data.measure_data.size>0){
                                atomizerHisAdapter.data.clear()
                                atomizerHisAdapter.setNewInstance(baseModel.data.measure_data)
                                ll_nodata.visibility=View.GONE
                            }else{
                                ll_nodata.visibility=View.VISIBLE
                            }
                        }else{
                            atomizerHisAdapter.addData(baseModel.data.measure_data)
                        }
                    }else{
                        // Only the no-data view is shown here; the adapter keeps its rows and
                        // list_size keeps its old value.
                        ll_nodata.visibility=View.VISIBLE
                    }
                }

                // A failed later page is stepped back, so the next load-more asks for it again.
                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    if (page > 1) {
                        page--
                    }
                }
            })
    }

}
