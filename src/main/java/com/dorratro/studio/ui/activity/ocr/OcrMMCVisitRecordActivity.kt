/*
 * Shows a paged list of MMC visit records for one patient in one workroom, and opens the photo
 * upload example screen for a tapped record. start puts the workroom and user ids into the intent,
 * and the lazy properties read them back, falling back to empty strings. initEventAndData sets up
 * the list and loads the first page. Pull-to-refresh resets the page to 1 and load-more advances
 * it, and both go through ocrRequestRecordDelete. The shared page field decides whether a response
 * replaces the adapter's data or is appended to it.
 */
package com.dorratro.studio.ui.activity.ocr

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.patient.PatientHospMmcRecordListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.adapter.ocr.OcrMMCVisitRecordAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical

import kotlinx.android.synthetic.main.activity_ocr_mmc_visit_record.*

import com.dorratro.studio.ext.lastItemClickTime

class OcrMMCVisitRecordActivity : BaseNewActivity(), OnLoadMoreListener, OnRefreshListener {
    private val workroomId by lazy {
        intent.getStringExtra(WORKROOMID) ?: ""
    }
    private val userId by lazy {
        intent.getStringExtra(USERID) ?: ""
    }

    private val ocrMMCVisitRecordAdapter by lazy {
        OcrMMCVisitRecordAdapter()
    }

    /**
     * One-based page number sent with every request. A successful page 1 replaces the list, later
     * pages are appended, and onMyError steps a failed later page back.
     */
    var page = 1

    override fun getLayout(): Int = R.layout.activity_ocr_mmc_visit_record

    override fun initEventAndData() {
        rcv_ocr_mmc_visit_record.vertical()
        rcv_ocr_mmc_visit_record.divider {
            setColor(Color.parseColor("#F3F6F9"))
            setDivider(1, true)
            setMargin(15, 15)
            setIncludeVisible(false)
            setEndVisible(false)
        }

        rcv_ocr_mmc_visit_record.adapter = ocrMMCVisitRecordAdapter
        ocrMMCVisitRecordAdapter.setOnItemClickListener { _, _, position ->
            // Ignore repeated taps within 800 ms
            val now = System.currentTimeMillis()
            // With a last accepted tap at 500 and a new one at 1000, the gap of 500 is not above
            // 800, so the tap is dropped and the stored time stays 500.
            if (now - lastItemClickTime > 800) {
                lastItemClickTime = now

                // The tapped record's mmc_record_id is passed as text, and finish then closes this
                // list.
                OcrUploadPhotoExampleActivity.start(
                    this@OcrMMCVisitRecordActivity,
                    workroomId,
                    userId,
                    ocrMMCVisitRecordAdapter.data[position].mmc_record_id.toString()
                )

                finish()
            }
        }

        // The first load uses the initial page value of 1.
        ocrRequestRecordDelete(
            workroomId,
            userId
        )
    }

    override fun onListen() {
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setOnRefreshListener(this)
        // With auto load-more off, reaching the bottom of the list does not fetch the next page on
        // its own; the user has to pull up.
        smartRefreshLayout.setEnableAutoLoadMore(false)
    }


    /**
     * Builds the query from the current page and a fixed page_size of 20, so page 3 asks for the
     * server's rows 41 to 60.
     */
    fun ocrRequestRecordDelete(workroom_id: String, patient_id: String) {
        val map = HashMap<String, Any>()
        map["patient_id"] = patient_id
        map["workroom_id"] = workroom_id
        map["page"] = page
        map["page_size"] = 20

        fromNetwork.patientHospMmcRecordList(map)
            .compose(RxActivityHelper<PatientHospMmcRecordListResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<PatientHospMmcRecordListResponse>(this, false) {
                override fun success(t: PatientHospMmcRecordListResponse) {
                    // Both indicators are stopped because this one handler serves refresh and
                    // load-more alike.
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    // If data is null, the indicators still stop but the list and the empty view
                    // are left unchanged.
                    t.data?.let {
                        // Once the server reports the current page as the last one, the load-more
                        // footer switches to its no-more-data state.
                        if (it.pager.current_page == it.pager.last_page) {
                            smartRefreshLayout.setNoMoreData(true)
                        }
                        // Page 1 replaces all rows, so a refresh drops every page loaded before
                        // it.
                        if (page == 1) {
                            ocrMMCVisitRecordAdapter.setNewInstance(it.list)
                        } else {
                            ocrMMCVisitRecordAdapter.addData(it.list)
                        }
                        // The empty view follows the server's total rather than the size of the
                        // returned list.
                        rl_nodata.visibility =
                            if (it.pager.total == 0) {
                                View.VISIBLE
                            } else View.GONE
                    }

                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    if (page > 1) {
                        page--
                    }
                }

            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and a failed request rolls it back.
        page += 1
        ocrRequestRecordDelete(
            workroomId,
            userId
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        ocrRequestRecordDelete(
            workroomId,
            userId
        )
    }

    companion object {
        const val WORKROOMID = "workroomId"
        const val USERID = "user_id"
        /**
         * The extras use the same keys as WORKROOMID and USERID, which the lazy properties read.
         */
        fun start(context: Context, workroomId: String, userId: String) {
            val intent = Intent(context, OcrMMCVisitRecordActivity::class.java)
            intent.putExtra("workroomId", workroomId)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}
