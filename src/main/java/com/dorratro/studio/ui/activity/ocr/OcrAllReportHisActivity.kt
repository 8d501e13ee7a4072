/*
 * Shows a paged list of OCR report batches for one patient in a workroom, where tapping a batch's
 * title selects it and loads that batch's records into its row. The activity is opened through
 * start, which stores the workroom, user and record ids as extras that the lazy properties read
 * back. Paging goes through page: onListen and onRefresh ask for page 1, and onLoadMore asks for
 * the next page. Each first-page response selects row 0 and fetches its records. The activity
 * registers with EventBus in initEventAndData and unregisters in onDestroy, and the
 * "refresh.ocrRecordList" event reloads records for the selected batch.
 */
package com.dorratro.studio.ui.activity.ocr

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.adapter.ocr.OcrAllReportHisAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.ocr.OcrRequestBatchListResponse
import com.dorratro.studio.model.ocr.OcrRequestRecordListResponse

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 工具-OCR识别-OCR记录-全部报告-历史报告列表
 */
class OcrAllReportHisActivity : BaseNewActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Page number sent with each batch request, starting at 1; onRefresh resets it to 1,
     * onLoadMore raises it, and a failed request lowers it again.
     */
    private var page = 1

    /**
     * Extras are read as nullable Any and turned into strings only where they are used.
     */
    private val workroomId by lazy { intent.getExtras()?.get(WORKROOMID) }
    private val userId by lazy { intent.getExtras()?.get(USERID) }
    /**
     * Built on first use in initEventAndData; iwHelper is declared further down but is also lazy,
     * so the order of declarations does not matter.
     */
    private val ocrAllReportHisAdapter by lazy {
        OcrAllReportHisAdapter(
            iwHelper,
            workroomId.toString(),
            userId.toString(),
            mmcRecordId.toString()
        )
    }
    private val mmcRecordId by lazy { intent.getExtras()?.get(MMCRECORDID) }
    /**
     * Index of the row last tapped or selected by default, -1 until one is picked.
     */
    private var selectPos = -1

    companion object {

        const val WORKROOMID = "workroomId"

        const val USERID = "user_id"

        const val MMCRECORDID = "mmc_record_id"

        /**
         * @param context
         * @param userId 患者user_id
         * @param workroomId 工作室id
         * @param mmc_record_id 可选，记录id, 若不为空, 会筛选该用药记录
         * 必选参数: workroom_id                     user_id
         */
        fun start(context: Context, workroomId: String, userId: String, mmc_record_id: String = "") {
            // The extra keys are the companion constants, which the lazy properties read back;
            // mmc_record_id defaults to an empty string.
            val intent = Intent(context, OcrAllReportHisActivity::class.java)
            intent.putExtra(WORKROOMID, workroomId)
            intent.putExtra(USERID, userId)
            intent.putExtra(MMCRECORDID, mmc_record_id)
            context.startActivity(intent)
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_ocr_all_report_his
    }

    override fun initEventAndData() {
        // Registered here and unregistered in onDestroy, so refresh only receives events while the
        // activity is alive.
        EventBus.getDefault().register(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        // With auto load disabled, onLoadMore runs only when the user pulls up the footer.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)
        findViewById<RecyclerView>(R.id.rcv_ocr_all_report_history).vertical()
        findViewById<RecyclerView>(R.id.rcv_ocr_all_report_history).adapter = ocrAllReportHisAdapter

        ocrAllReportHisAdapter.addChildClickViewIds(R.id.rl_ocr_all_report_his_titile)
        ocrAllReportHisAdapter.setOnItemChildClickListener { adapter, view, position ->
            // 800ms 内的重复点击忽略
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastItemClickTime > 800) {
                lastItemClickTime = currentTime
                when (view.id) {
                    R.id.rl_ocr_all_report_his_titile -> {
                        selectPos = position
                        // The tapped row's flag is flipped and every other row is cleared, so at
                        // most one row is selected when the loop ends.
                        for (index in 0 until (ocrAllReportHisAdapter.data.size)) {
                            if (position == index) {
                                (ocrAllReportHisAdapter.data[index] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).isSelect =
                                    !(ocrAllReportHisAdapter.data[index] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).isSelect
                            } else {
                                (ocrAllReportHisAdapter.data[index] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).isSelect =
                                    false
                            }
                        }
                        ocrAllReportHisAdapter.notifyDataSetChanged()
                        // Records are fetched only when the tap turned selection on; tapping an
                        // already selected row deselects it without a request.
                        if ((ocrAllReportHisAdapter.data[selectPos] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).isSelect) {
                            ocrRequestRecordList((ocrAllReportHisAdapter.data[selectPos] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).batch_id)
                        }
                    }
                }
            }
        }
    }

    override fun onListen() {
        // The first load uses page as it stands, which is 1 on a fresh activity.
        ocrRequestBatchList(workroomId.toString(), userId.toString())
    }

    /**
     * ocr 全部报告-列表
     */
    fun ocrRequestBatchList(workroom_id: String, user_id: String) {
        val hashMap = HashMap<String, Any>()
        hashMap.put("user_id", user_id)
        hashMap.put("workroom_id", workroom_id)
        hashMap.put("page", page)
        // Page size is fixed at 20 rows per request.
        hashMap.put("page_size", 20)
        // The record filter is sent only when its string form is non-empty, so a start call that
        // keeps the default "" sends no filter.
        if (!TextUtils.isEmpty(mmcRecordId.toString()))
            hashMap.put("mmc_record_id", mmcRecordId.toString())
        fromNetwork
            .ocrRequestBatchList(hashMap)
            .compose(RxActivityHelper<OcrRequestBatchListResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<OcrRequestBatchListResponse>(this@OcrAllReportHisActivity, false) {
                override fun success(t: OcrRequestBatchListResponse) {
                    // Closes whichever of the footer or header animation is currently open.
                    if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isOpening && findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isFooter)
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    else if (findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isOpening && findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state.isHeader)
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    val dataList = t.data.follow_list
                    val pageInfo = t.data.paginate_info
                    findViewById<RelativeLayout>(R.id.rl_nodata).visibility = if (pageInfo.total == 0) View.VISIBLE else View.GONE
                    // For example, current 3 with last 3 disables further load-more until
                    // onRefresh clears the flag.
                    if (pageInfo.current == pageInfo.last)
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
                    // Whether to replace or append is decided by the page number the server
                    // reports, not by the local page counter.
                    if (pageInfo.current == 1) {
                        ocrAllReportHisAdapter.setNewInstance(t.data.follow_list)
                    } else {
                        ocrAllReportHisAdapter.addData(dataList)
                    }
                    ocrAllReportHisAdapter.notifyDataSetChanged()

                    // Only the first page resets the default selection; appended pages keep the
                    // user's choice.
                    if (pageInfo.current == 1) {
                        selectDefFirstRecord()
                    }
                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    // Keeps page at 1 or above, so a failed first page still asks for page 1 next
                    // time.
                    if (page > 1) {
                        page--
                    }
                }
            })
    }

    fun ocrRequestRecordList(batchId: String) {
        val hashMap = HashMap<String, Any>()
        hashMap.put("user_id", userId.toString())
        hashMap.put("workroom_id", workroomId.toString())
        hashMap.put("batch_id", batchId)
        if (!TextUtils.isEmpty(mmcRecordId.toString()))
            hashMap.put("mmc_record_id", mmcRecordId.toString())
        fromNetwork
            .ocrRequestRecordList(hashMap)
            .compose(RxActivityHelper<OcrRequestRecordListResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<OcrRequestRecordListResponse>(this@OcrAllReportHisActivity, false) {
                override fun success(t: OcrRequestRecordListResponse) {
                    // The row is found again by batch_id, so a reply that arrives after the list
                    // was reloaded updates the matching batch, or is dropped when no row matches.
                    val pos = ocrAllReportHisAdapter.data.indexOfFirst { (it as OcrRequestBatchListResponse.DataDTO.FollowListDTO).batch_id == batchId }
                    if (t.data != null && pos >= 0) {
                        (ocrAllReportHisAdapter.data[pos] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).record_list.clear()
                        (ocrAllReportHisAdapter.data[pos] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).record_list.addAll(
                            t.data.record_list
                        )
                        // Only the changed row is rebound, not the whole list.
                        ocrAllReportHisAdapter.notifyItemChanged(pos)
                    }
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the no-more-data flag set when the last page arrived, so load-more works again
        // after the refresh.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1
        ocrRequestBatchList(workroomId.toString(), userId.toString())
    }
    @Subscriber(tag = "refresh.ocrRecordList")
    fun refresh(success: Boolean) {
        // Returns at once on an empty list; otherwise every selected batch has its records fetched
        // again.
        if (ocrAllReportHisAdapter == null || ocrAllReportHisAdapter!!.data.size <= 0) return
        ocrAllReportHisAdapter!!.data.forEachIndexed { _index, _dataDTO ->
           if((_dataDTO as OcrRequestBatchListResponse.DataDTO.FollowListDTO).isSelect)
               ocrRequestRecordList(_dataDTO.batch_id)
        }
    }
    /**
     * Runs only on a manual pull, because auto load-more is turned off in initEventAndData.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request is sent and lowered again if the request fails, so a
        // failed load-more asks for that page on the next attempt.
        page++
        ocrRequestBatchList(workroomId.toString(), userId.toString())
    }

    fun selectDefFirstRecord() {
        // The empty check guards the index-0 accesses below.
        if (ocrAllReportHisAdapter == null || ocrAllReportHisAdapter!!.data.size <= 0) return
        //默认选中-全部报告-历史报告-记录列表
        selectPos = 0
        (ocrAllReportHisAdapter.data[0] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).isSelect = true
        ocrAllReportHisAdapter.notifyDataSetChanged()
        ocrRequestRecordList((ocrAllReportHisAdapter.data[0] as OcrRequestBatchListResponse.DataDTO.FollowListDTO).batch_id)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Image viewer handed to the adapter; below API 21 it is offset by the status bar height and
     * above that by 0, and it shows error_picture when an image fails to load.
     */
    private val iwHelper: ImageWatcherHelper by lazy { ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader).setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0).setErrorImageRes(R.mipmap.error_picture) }

}
