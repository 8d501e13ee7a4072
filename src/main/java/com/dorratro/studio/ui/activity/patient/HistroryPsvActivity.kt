/*
 * Shows one patient's history as a paged list of expandable groups, with pull-to-refresh and
 * load-more. Both gestures call patientPefDetail: a mode of 0 rebuilds the adapter's groups from
 * page one, and any other mode appends the next page. The page counter and the size of the last
 * page are shared between the listeners and the response callbacks. The page advances before a
 * load-more request and steps back if that request fails. A no-data layout is shown when the
 * response has no data or the merged list ends up empty.
 */
package com.dorratro.studio.ui.activity.patient

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.patient.PatientPefDetailResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.patient.ExpandablePsvAdapter

class HistroryPsvActivity : BaseNewActivity() {

    /**
     * Item count of the most recent successful response, not the running total. Load-more stops
     * only after a page comes back empty: if page 3 returns 0 items, the next pull ends with no
     * more data.
     */
    var list_size = 0
    var expandablePsvAdapter: ExpandablePsvAdapter? = null
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }
    /**
     * Read once from the launching intent, defaulting to 0, and sent as user_id on every request.
     */
    private val id by lazy {
        intent.getIntExtra("id", 0)
    }

    override fun getLayout(): Int {
        return R.layout.activity_histrory_psv
    }

    /**
     * One-based page number sent with each request.
     */
    var page=1
    override fun initEventAndData() {
        patientPefDetail(0)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshlayout ->
            page = 1
            patientPefDetail(0)
            refreshlayout.finishRefresh(true)
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { refreshlayout ->
            if (list_size == 0) {
                refreshlayout.finishLoadMoreWithNoMoreData()
            } else {
                // page is bumped before the request; a failed request steps it back, so the next
                // load-more asks for that page again.
                page++
                patientPefDetail(1)
                refreshlayout.finishLoadMore(true)
            }

        }
        // A single adapter instance is kept, and its mGroups list is mutated in place by every
        // response.
        expandablePsvAdapter = ExpandablePsvAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = expandablePsvAdapter


    }

    override fun onListen() {

    }

    // pos == 0 replaces the loaded groups, any other value appends the next page
    fun patientPefDetail(pos:Int) {
        // Insertion-ordered map holding the request parameters, with a fixed page size of 20.
        val map = linkedMapOf<String, Any>()
        map["user_id"] = id
        map["page"] = page
        map["per_page"] = 20
        fromNetwork.patientPefDetail(map)
                .compose(RxActivityHelper<PatientPefDetailResponse>().ioMain(this@HistroryPsvActivity, false))
                .subscribe(object : MySubscribe<PatientPefDetailResponse>(this@HistroryPsvActivity, false) {
                    override fun success(patientPefDetailResponse: PatientPefDetailResponse) {
                        // A null data object shows the no-data layout and leaves the groups
                        // already loaded untouched.
                        if (patientPefDetailResponse.data!= null) {
                            val noData = findViewById<LinearLayout>(R.id.ll_nodata)
                            noData.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(noData, View.GONE)
                            // Recorded before merging, so the load-more listener can see whether
                            // this page was empty.
                            list_size = patientPefDetailResponse.data.items.size
                            if(pos==0) {
                                expandablePsvAdapter?.mGroups?.clear()
                                expandablePsvAdapter?.mGroups?.addAll(patientPefDetailResponse.data.items)
                            }else{
                                expandablePsvAdapter?.mGroups?.addAll(patientPefDetailResponse.data.items)
                            }
                            expandablePsvAdapter?.notifyDataChanged()

                            // Rechecks after merging because the layout was hidden above; an empty
                            // first page shows it again.
                            if (expandablePsvAdapter?.mGroups!=null&&expandablePsvAdapter?.mGroups!!.size==0){
                                val emptyView = findViewById<LinearLayout>(R.id.ll_nodata)
                                emptyView.visibility = View.VISIBLE
                                VdsAgent.onSetViewVisibility(emptyView, View.VISIBLE)
                            }

                        } else {
                            val noData = findViewById<LinearLayout>(R.id.ll_nodata)
                            noData.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(noData, View.VISIBLE)
                        }
                    }

                    override fun onMyError(code: Int, errorMessage: String) {
                        // The base handling runs first; only the page counter is adjusted here.
                        super.onMyError(code, errorMessage)
                        // A failed later page is stepped back, so the next load-more asks for it
                        // again.
                        if (pos != 0 && page > 1) {
                            page--
                        }
                    }
                })

    }
}
