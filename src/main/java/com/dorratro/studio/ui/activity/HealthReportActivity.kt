/*
 * Shows a patient's paged list of health reports, with a report-type filter and an AI report
 * banner, and opens a report's URL in a web page when its row is tapped. onCreate wires the
 * refresh layout, row clicks and the filter dialog, then sends three separate requests: banner
 * status, the first report page and the list of report types. The fields page, timeCursor and
 * type_key hold the paging state that every getList call reads. A refresh or a new filter resets
 * page to 1 and empties the cursor, load-more raises page, and each successful page stores the
 * server's next cursor. A failed later page steps page back again.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.dswebview.DsWebViewActivity
import com.dorratro.doctor.databinding.ActivityHealthReportBinding
import com.dorratro.doctor.entity.ReportsResponse
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.dialog.CommonOptionsDialog
import com.dorratro.studio.adapter.ReportsAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.AiHealthReportEntryStatusResponse
import com.dorratro.studio.model.patient.PatientsReportTypesResponse

import org.jetbrains.anko.startActivity

import rx.Subscriber

import com.dorratro.studio.ext.lastItemClickTime

class HealthReportActivity : BaseActivity() {
    private lateinit var mDataBind: ActivityHealthReportBinding
    /**
     * Set by patientsReportTypes only when the response carries data; until then, tapping the
     * filter row does nothing.
     */
    var patientsReportTypesResponse: PatientsReportTypesResponse? = null
    private val reportAdapter by lazy {
        ReportsAdapter()
    }

    @get:JvmName("getPatientUserId") // Context has a hidden int getUserId()
    private val userId by lazy {
        // Falls back to 0 when the extra is missing, and is sent to every request in this screen.
        intent.getIntExtra("userId", 0)
    }

    /**
     * 0 or below keeps it out of the banner request, as with workroomId.
     */
    private val deptId by lazy {
        intent.getIntExtra("deptId", 0)
    }

    private val workroomId by lazy {
        intent.getIntExtra("workroomId", 0)
    }

    /**
     * Page number sent to the reports call; 1 makes the response replace the list instead of
     * appending to it.
     */
    var page = 1
    /**
     * Empty for the first page; after each successful page it holds the server's time_cursor for
     * the next request.
     */
    var timeCursor = ""
    /**
     * Filter key for the reports call; it starts as "all" and is replaced by the dialog choice.
     */
    var type_key = "all"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(
            this,
            R.layout.activity_health_report
        )
        mDataBind.rvReports.vertical()
        mDataBind.rvReports.adapter = reportAdapter
        // With auto-load off, the next page is requested only when the user pulls up the footer.
        mDataBind.smartRefreshLayout.setEnableAutoLoadMore(false)
        mDataBind.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                timeCursor = ""
                getList(type_key)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request; onMyError lowers it again if this page fails.
                page += 1
                getList(type_key)
            }

        })
        mDataBind.ivAiReportBanner.setOnClickListener {
            WeightReportActivity.start(this, deptId, userId)
        }
        reportAdapter.setOnItemClickListener { adapter, view, position ->
            // Ignore repeated item clicks within 800 ms
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastItemClickTime > 800) {
                lastItemClickTime = nowTime
                val report_url =
                    (reportAdapter.data[position] as ReportsResponse.DataBean.FollowListBean).report_url
                // A row with an empty URL opens nothing, but the click still counts toward the 800
                // ms window.
                if (report_url.isNotEmpty()) {
                    val bean =
                        reportAdapter.data[position] as ReportsResponse.DataBean.FollowListBean
                    // Rows tagged health_monthly_report open in DsWebViewActivity with a fixed
                    // title; any other row goes to H5Activity with the URL as its "url" extra.
                    if (bean.business_tag != null && bean.business_tag!! == "health_monthly_report") {
                        DsWebViewActivity.jump(
                            this, report_url, "健康月报", false
                        )
                    } else {
                        startActivity<H5Activity>("url" to report_url)
                    }
                }
            }
        }
        // These three calls are separate subscriptions, so their responses may arrive in any
        // order.
        aiHealthReportEntryStatus()
        getList(type_key)
        patientsReportTypes()
        mDataBind.llSelectPro.setOnClickListener {
            patientsReportTypesResponse?.let { res ->
                val dialog = CommonOptionsDialog(res.data?.type_list, this)
                dialog.setClicklistener(object : CommonOptionsDialog.ClickListenerInterface {
                    override fun onSelect(type_key: String, type_name: String, position: Int) {
                        // The dialog's parameter hides the field, so the qualified this is needed
                        // to store the new key.
                        this@HealthReportActivity.type_key = type_key
                        mDataBind.tvPro.text = type_name
                        // A new type starts again from page 1 with an empty cursor.
                        page = 1
                        timeCursor = ""
                        getList(type_key)
                    }

                    override fun onDismiss() {

                    }

                })
                dialog.show()
            }
        }
    }

    private fun aiHealthReportEntryStatus() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("userId", userId)
        // Optional ids are sent only when positive, for example deptId 0 leaves the key out.
        if (deptId > 0) {
            jsonObject.addProperty("deptId", deptId)
        }
        if (workroomId > 0) {
            jsonObject.addProperty("workroomId", workroomId)
        }
        HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
            .aiHealthReportEntryStatus(jsonObject)
            .compose(RxActivityHelper<AiHealthReportEntryStatusResponse>().ioMain(this, false))
            .subscribe(object : Subscriber<AiHealthReportEntryStatusResponse>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // A failed status request hides the banner, so it never shows without a
                    // confirmed report.
                    mDataBind.ivAiReportBanner.visibility = View.GONE
                }

                override fun onNext(t: AiHealthReportEntryStatusResponse?) {
                    // Shows the banner only for code 200 with hasReport true; a null response,
                    // null data or any other code hides it.
                    val show =
                        if (t != null && t.code == 200) t.data?.hasReport == true else false
                    mDataBind.ivAiReportBanner.visibility = if (show) View.VISIBLE else View.GONE
                }

            })
    }

    private fun patientsReportTypes() {
        fromNetwork.patientsReportTypes(userId)
            .compose(RxActivityHelper<PatientsReportTypesResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<PatientsReportTypesResponse>(
                this, false
            ) {
                override fun success(t: PatientsReportTypesResponse) {
                    t.data?.let {
                        patientsReportTypesResponse = t
                        // The filter row is shown only when there is at least one type to pick.
                        if (it.type_list.size > 0) {
                            mDataBind.llSelectPro.visibility = View.VISIBLE
                        } else {
                            mDataBind.llSelectPro.visibility = View.GONE
                        }
                    }
                }
            })
    }

    fun getList(type_key: String) {
        fromNetwork.reports(userId, page, 10, type_key, timeCursor)
            .compose(RxActivityHelper<ReportsResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ReportsResponse>(
                this, false
            ) {
                override fun success(t: ReportsResponse) {
                    t.data?.let {
                        // The empty view shows only when the first page is empty; an empty later
                        // page keeps the current list visible.
                        if (page == 1 && it.follow_list.size < 1) {
                            mDataBind.emptyView.visibility = View.VISIBLE
                            mDataBind.rvReports.visibility = View.GONE
                        } else {
                            mDataBind.emptyView.visibility = View.GONE
                            mDataBind.rvReports.visibility = View.VISIBLE
                        }
                        val state = mDataBind.smartRefreshLayout.state
                        // Closes whichever of the header or footer is open, so the spinner stops
                        // for refresh and for load-more.
                        if (state.isOpening && state.isHeader) {
                            mDataBind.smartRefreshLayout.finishRefresh()
                        } else if (state.isOpening && state.isFooter) {
                            mDataBind.smartRefreshLayout.finishLoadMore()
                        }
                        // The server's current page, not the local page, decides between replacing
                        // and appending; a current of 1 clears older rows.
                        if (t.data!!.paginate_info.current == 1) {
                            reportAdapter.setList(t.data!!.follow_list)
                        } else {
                            reportAdapter.addData(t.data!!.follow_list)
                        }
                        // When the server reports no more pages, the footer stops offering
                        // load-more.
                        if (!t.data!!.has_more) {
                            mDataBind.smartRefreshLayout.setNoMoreData(true)
                        }
                        // The cursor is saved only after a success, so a failed page keeps the
                        // earlier cursor.
                        timeCursor = t.data!!.time_cursor!!
                    }
                }

                // Both close calls are made because the error path does not check which of the
                // header or footer is open.
                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again with the same cursor.
                    mDataBind.smartRefreshLayout.finishRefresh()
                    mDataBind.smartRefreshLayout.finishLoadMore()
                    // Page 1 is kept as is, so page never drops below 1; for example, a failed
                    // page 3 sets page back to 2.
                    if (page > 1) {
                        page--
                    }
                }
            })
    }
}
