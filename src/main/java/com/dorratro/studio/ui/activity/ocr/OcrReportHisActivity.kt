/*
 * Shows one batch's recognition records in a pull-to-refresh list and keeps polling the server
 * while any record is still pending. Each list request fills the adapter with records whose status
 * is not 4, updates the empty view, date and count, and then schedules the next poll; failed
 * requests reschedule too. A poll tick runs on a main-thread Handler 3 seconds later, and only
 * while the page is visible and hasPendingRecognition is true. onPause and onDestroy cancel the
 * tick, and onResume restarts loading. Row children open an H5 report page, preview the record
 * image or delete the record.
 */
package com.dorratro.studio.ui.activity.ocr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.prinozo.libcommon.network.GlobalUrl
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.UrlCreator
import com.dorratro.studio.adapter.ocr.OcrReportHisAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.ocr.OcrRequestRecordListResponse

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleOnChildItemClick

/**
 * 自动识别报告
 */
class OcrReportHisActivity : BaseNewActivity(), OnRefreshListener {
    /**
     * Extras are read as Any?, and every use calls toString(), so a missing extra is sent as the
     * text "null".
     */
    private val workroomId by lazy { intent.extras?.get(WORKROOMID) }
    private val userId by lazy { intent.extras?.get(USERID) }
    private val batchId by lazy { intent.extras?.get(BATCHID) }
    private val ocrReportHisChildAdapter by lazy { OcrReportHisAdapter(true) }
    private val mmcRecordId by lazy { intent.extras?.get(MMCRECORDID) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so that removeCallbacks can cancel a tick that is already
     * queued.
     */
    private val pollRunnable = Runnable { ocrRequestRecordList() }
    private val pollIntervalMillis = 3000L
    /**
     * Set from the last list response and read by scheduleNextPoll and onResume to decide whether
     * polling continues.
     */
    private var hasPendingRecognition = false
    /**
     * Set while a list request is in flight; pull-to-refresh, event-bus refreshes and poll ticks
     * that arrive meanwhile are dropped.
     */
    private var isRecordListRequesting = false
    /**
     * Set to true in onResume and false in onPause/onDestroy; ticks are only posted while it is
     * true.
     */
    private var isPageVisible = false
    /**
     * Below API 21 the status bar height is passed as the translucent offset; from API 21 on it is
     * 0.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader) // glide 图片加载工具类
            .setTranslucentStatus(
                if (Build.VERSION.SDK_INT < 21) {
                    StatusBarUtil.getStatusBarHeight(this)
                } else {
                    0
                }
            ) // 设置透明状态栏高度
            .setErrorImageRes(R.mipmap.error_picture) // 设置加载失败的显示图片
    }

    override fun getLayout(): Int = R.layout.activity_ocr_report_his

    /**
     * The EventBus registration here is balanced by the unregister in onDestroy. Load-more is
     * switched off, so only the header refresh triggers onRefresh.
     */
    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.rcv_ocr_report_his).vertical()
        findViewById<RecyclerView>(R.id.rcv_ocr_report_his).adapter =
            ocrReportHisChildAdapter
        findViewById<RecyclerView>(R.id.rcv_ocr_report_his).divider {
            setDivider(12, true)
            setMargin(15, 15, true)
            setIncludeVisible(false)
            setEndVisible(false)
        }
        // The adapter reports child clicks only for views registered here, so a new clickable view
        // in the row layout must be added to this list.
        ocrReportHisChildAdapter.addChildClickViewIds(
            R.id.iv_ocr_report_his_icon,
            R.id.img_del_ocr_his,
            R.id.stv_ocr_report_br
        )
        ocrReportHisChildAdapter.singleOnChildItemClick { _, view, position ->
            when (view.id) {
                R.id.stv_ocr_report_br -> {
                    val intent = Intent(this@OcrReportHisActivity, H5Activity::class.java)
                    val data = mutableMapOf<String, String>()
                    data["workroom_id"] = workroomId.toString()
                    // Every branch casts the adapter item at the clicked position to RecordListDTO
                    // to read record_id and image_data.
                    data["record_id"] = (ocrReportHisChildAdapter.data[position] as OcrRequestRecordListResponse.DataDTO.RecordListDTO).record_id.toString()
                    data["user_id"] = userId.toString()
                    data["mmc_record_id"] = mmcRecordId.toString()
                    data["authorization"] = SharePreUtils.getToken(BaseApplication.appContext)
                    // The report page URL is GlobalUrl.SERVICE2_URL plus the path, built by
                    // UrlCreator from the map above. original_img passes the record's raw image
                    // path to the H5 page.
                    intent.putExtra("url",
                        UrlCreator.createUrlFromParams(GlobalUrl.SERVICE2_URL+"/docWorkRoom/reportInfo", data))
                    intent.putExtra("original_img",(ocrReportHisChildAdapter.data[position] as OcrRequestRecordListResponse.DataDTO.RecordListDTO).image_data.image_data)
                    JumpHelper.jump(this@OcrReportHisActivity,intent,false)
                }
                R.id.iv_ocr_report_his_icon -> {
                    // Opens a one-image viewer at index 0, with the stored image path resolved
                    // through the session's resource base URL.
                    iwHelper.show(
                        mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl((ocrReportHisChildAdapter.data[position] as OcrRequestRecordListResponse.DataDTO.RecordListDTO).image_data.image_data))),
                        0
                    )
                }
                R.id.img_del_ocr_his -> {
                    // The clicked position is passed along so that a successful delete can remove
                    // that exact row.
                    ocrRequestRecordDelete(
                        workroomId.toString(),
                        (ocrReportHisChildAdapter.data[position] as OcrRequestRecordListResponse.DataDTO.RecordListDTO).record_id.toString(),
                        position
                    )
                }
            }
        }
    }

    /**
     * Gives the first load; later loads come from polling, refresh or the event bus.
     */
    override fun onListen() {
        ocrRequestRecordList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Cancels any queued tick first, so a poll does not fire right after the manual request.
        handler.removeCallbacks(pollRunnable)
        ocrRequestRecordList()
    }

    fun ocrRequestRecordDelete(workroom_id: String, record_id: String, pos: Int) {
        val reqFrz =
            mutableMapOf<String, Any>("workroom_id" to workroom_id, "record_id" to record_id)
        // start() stores an empty string by default, which makes this check leave mmc_record_id
        // out of the request.
        if (!TextUtils.isEmpty(mmcRecordId.toString())){
            reqFrz["mmc_record_id"] = mmcRecordId.toString()
        }
        fromNetwork.ocrRequestRecordDelete(reqFrz)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<CommonReturn>(this, false) {
                override fun success(t: CommonReturn) {
                    // The row is removed at once. The full rebind and the count text follow 500 ms
                    // later; for example, 3 rows minus one delete gives "- 共2条记录 -".
                    ocrReportHisChildAdapter.removeAt(pos)
                    Handler().postDelayed({
                        ocrReportHisChildAdapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tv_count_ocr_report_list).text =
                            "- 共${ocrReportHisChildAdapter.data.size}条记录 -"
                    }, 500L)
                }
            })
    }

    fun ocrRequestRecordList() {
        // Drops this call if an earlier request has not yet ended in success or error.
        if (isRecordListRequesting) return
        isRecordListRequesting = true
        val reqFrz =
            mutableMapOf<String, Any>(
                "user_id" to userId.toString(),
                "workroom_id" to workroomId.toString(),
                "batch_id" to batchId.toString()
            )
        if (!TextUtils.isEmpty(mmcRecordId.toString())){
            reqFrz["mmc_record_id"] = mmcRecordId.toString()
        }
        fromNetwork.ocrRequestRecordList(reqFrz)
            .compose(RxActivityHelper<OcrRequestRecordListResponse>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<OcrRequestRecordListResponse>(this, false) {
                override fun success(t: OcrRequestRecordListResponse) {
                    // The flag is cleared before anything else, so the tick scheduled below can
                    // make a new request.
                    isRecordListRequesting = false
                    finishRefresh()
                    val responseData = t.data
                    val sourceRecordList = responseData?.record_list
                    // A response without data or record_list counts as still pending, so polling
                    // goes on.
                    if (responseData == null || sourceRecordList == null) {
                        hasPendingRecognition = true
                        scheduleNextPoll()
                        return
                    }
                    // Any record with status 0 or 1 keeps polling alive. For example, statuses [2,
                    // 1, 4] give true and show two rows.
                    hasPendingRecognition = sourceRecordList.any {
                        it.status == 0 || it.status == 1
                    }
                    // Records with status 4 are hidden, and the count and empty view use only what
                    // remains.
                    val displayRecords = sourceRecordList.filter { it.status != 4 }.toMutableList()
                    findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
                        if (displayRecords.isNullOrEmpty()) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.tv_ocr_report_his_date).text =
                        responseData.batch_created_at
                    findViewById<TextView>(R.id.tv_count_ocr_report_list).text =
                        "- 共${displayRecords.size}条记录 -"
                    // Replaces the adapter contents with the filtered list.
                    ocrReportHisChildAdapter.setNewInstance(displayRecords)
                    scheduleNextPoll()
                    // If nothing remains after filtering, the page closes. Finishing runs onPause
                    // and onDestroy, which cancel the tick scheduled just above.
                    if (displayRecords.isNullOrEmpty()) {
                        finish()
                    }
                }

                override fun onMyError(code: Int, error: String) {
                    super.onMyError(code, error)
                    handleRecordListRequestError()
                }

                override fun onMyError(error: String) {
                    super.onMyError(error)
                    handleRecordListRequestError()
                }
            })
    }

    /**
     * Stops whichever indicator (header or footer) is currently opening, so the spinner ends after
     * both success and error.
     */
    private fun finishRefresh() {
        val state = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
        when {
            state.isOpening && state.isFooter ->
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            state.isOpening && state.isHeader ->
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }
    }

    /**
     * Keeps the previous hasPendingRecognition value, so errors during polling retry on the same
     * 3-second interval.
     */
    private fun handleRecordListRequestError() {
        isRecordListRequesting = false
        finishRefresh()
        scheduleNextPoll()
    }

    private fun scheduleNextPoll() {
        // Removing first keeps at most one tick queued, however many requests finish.
        handler.removeCallbacks(pollRunnable)
        if (isPageVisible && hasPendingRecognition) {
            handler.postDelayed(pollRunnable, pollIntervalMillis)
        }
    }

    /**
     * Reacts to events posted with the "refresh.ocrRecordList" tag by dropping any queued tick and
     * reloading at once.
     */
    @Subscriber(tag = "refresh.ocrRecordList")
    fun refresh(isRefresh: Boolean) {
        handler.removeCallbacks(pollRunnable)
        ocrRequestRecordList()

    }

    override fun onResume() {
        super.onResume()
        isPageVisible = true
        // Polling resumes on return only if the last result still had pending records; the first
        // load comes from onListen instead.
        if (hasPendingRecognition) {
            ocrRequestRecordList()
        }
    }

    override fun onPause() {
        isPageVisible = false
        // Stops polling while the page is hidden. A request already in flight may still finish,
        // but scheduleNextPoll will not post another tick.
        handler.removeCallbacks(pollRunnable)
        super.onPause()
    }

    override fun onDestroy() {
        // Balances the register call in initEventAndData.
        EventBus.getDefault().unregister(this)
        isPageVisible = false
        handler.removeCallbacks(pollRunnable)
        super.onDestroy()
    }

    companion object {
        const val WORKROOMID = "workroomId"
        const val USERID = "user_id"
        const val MMCRECORDID = "mmc_record_id"
        const val BATCHID = "batch_id"

        /**
         * All extras are put as Strings; mmc_record_id defaults to an empty string, which the
         * request builders skip.
         */
        fun start(context: Context, workroomId: String, userId: String, batch_id: String, mmc_record_id: String = "") {
            val starter = Intent(context, OcrReportHisActivity::class.java)
            starter.putExtra(BATCHID, batch_id)
            starter.putExtra(WORKROOMID, workroomId)
            starter.putExtra(USERID, userId)
            starter.putExtra(MMCRECORDID, mmc_record_id)
            context.startActivity(starter)
        }
    }
}
