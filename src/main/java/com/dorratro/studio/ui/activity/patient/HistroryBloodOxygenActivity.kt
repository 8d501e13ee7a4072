/*
 * Shows a patient's blood oxygen history as an expandable list, loaded page by page with 20 items
 * per request. initEventAndData loads the first page, then wires pull-to-refresh to reset page to
 * 1 and reload, and load-more to advance page and append. patientSpo2Detail builds the request
 * from the intent id and the shared page counter. Its success callback writes into the adapter's
 * mGroups and stores the size of the last page in list_size, which load-more checks. The first
 * request is sent before the adapter is created, and the callback reaches the adapter only through
 * safe calls.
 */
package com.dorratro.studio.ui.activity.patient

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.patient.PatientSpo2DetailResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.patient.ExpandableBloodOxygenAdapter
import kotlinx.android.synthetic.main.activity_histrory_blood_oxygen.*

class HistroryBloodOxygenActivity : BaseNewActivity() {

    var expandableBgAdapter: ExpandableBloodOxygenAdapter? = null
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    // Sent to the server as user_id; 0 when the extra is missing.
    private val id: Int by lazy { intent.getIntExtra("id", 0) }

    // Item count of the latest successful response; 0 makes the next load-more report no more
    // data.
    var list_size = 0

    override fun getLayout(): Int {
        return R.layout.activity_histrory_blood_oxygen
    }

    override fun onListen() {
    }
    // One-based page number shared by refresh, load-more and the error handler.
    var page = 1
    override fun initEventAndData() {

        patientSpo2Detail(0)

        refreshLayout.setOnRefreshListener {
            page=1
            patientSpo2Detail(0)
            // The refresh indicator is closed as soon as the request starts, not when it returns.
            it.finishRefresh(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // Only the last page's size is checked. A last page of 5 items still allows another
            // request, and an empty page after it sets 0 and stops further loading.
            if (list_size==0){
                it.finishLoadMoreWithNoMoreData()
            }else{
                page++
                patientSpo2Detail(1)
                it.finishLoadMore(true)
            }
        }
        expandableBgAdapter = ExpandableBloodOxygenAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = expandableBgAdapter

    }

    // pos 0 replaces the list, any other value appends the next page
    fun patientSpo2Detail(pos:Int){

        val map = mutableMapOf<String, Any>()
        map["user_id"] = id
        map["page"] = page
        map["per_page"] = 20

        fromNetwork.patientSpo2Detail(map)
            .compose(RxActivityHelper<PatientSpo2DetailResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<PatientSpo2DetailResponse>(this, false) {
                override fun success(patientSpo2DetailResponse: PatientSpo2DetailResponse) {
                    if (patientSpo2DetailResponse.data != null) {
                        ll_nodata.visibility = View.GONE
                        // Stored before the merge so load-more sees the count of this page alone.
                        list_size = patientSpo2DetailResponse.data.items.size
                        if(pos==0){
                            // Clearing first makes a refresh replace the whole list instead of
                            // appending duplicates of page 1.
                            expandableBgAdapter?.mGroups?.clear()
                            expandableBgAdapter?.mGroups?.addAll(patientSpo2DetailResponse.data.items)
                        }else{
                            expandableBgAdapter?.mGroups?.addAll(patientSpo2DetailResponse.data.items)
                        }
                        expandableBgAdapter?.notifyDataChanged()
                        // Shows the empty state when a response has data but nothing is left to
                        // show, for example a first page of 0 items.
                        if (expandableBgAdapter?.mGroups?.size==0){
                            ll_nodata.visibility = View.VISIBLE
                        }
                    } else {
                        // A response with no data object shows the empty state and leaves the
                        // current groups and list_size untouched.
                        ll_nodata.visibility = View.VISIBLE
                    }
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back, so the next load-more asks for it again.
                    if (pos != 0 && page > 1) {
                        page--
                    }
                }
            })
    }
}
