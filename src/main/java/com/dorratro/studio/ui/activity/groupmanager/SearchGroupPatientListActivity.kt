/*
 * Runs a paged patient search in which typed keywords, pull-to-refresh and load-more all end in
 * initData. initData posts searchParams as a JSON body to fromNetwork.listNew and fills
 * commonAdapter with the result. page is the shared cursor: refresh and a new keyword reset it to
 * 1, load-more raises it, and a failed request rolls that raise back. Intent extras are read
 * lazily from the starting intent. Subclasses change the request only through searchParams.
 */
package com.dorratro.studio.ui.activity.groupmanager

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.RxThrottleUtil
import com.dorratro.studio.adapter.patient.CommonPatientListAdapter
import com.dorratro.studio.model.StudioPatientListReturn

import kotlinx.android.synthetic.main.activity_search_group_patient_list.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * 搜索分组患者：按关键字分页搜索分组（group_id / group_key，或所选医生 checked_doc_id）下的患者，
 * 点击进入患者档案。
 */
open class SearchGroupPatientListActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * This is the page being requested. A value of 1 replaces the adapter data, and higher values
     * append to it.
     */
    var page = 1
    /**
     * Holds the latest throttled keyword from et_search. It stays empty until the user types.
     */
    private var keyWork = ""
    private var rxThrottleUtil: RxThrottleUtil? = null
    internal val commonAdapter by lazy { CommonPatientListAdapter("") }
    private val groupId by lazy { intent.getIntExtra("group_id", 0) }
    private val groupKey by lazy { intent.getStringExtra("group_key") }
    /**
     * When the extras are absent, tab defaults to 2 and checked_doc_id to -99. searchParams treats
     * -99 as not set.
     */
    private val tab by lazy { intent.getIntExtra("tab", 2) }
    /**
     * checked_doc_id is sent only when this flag is true and the id is not -99.
     */
    private val hasCheckedDocId by lazy { intent.getBooleanExtra("has_checked_doc_id", false) }
    private val checkedDocId by lazy { intent.getIntExtra("checked_doc_id", -99) }
    internal val workroomId by lazy { intent.getIntExtra("workroom_id", 0) }
    internal val workroomType by lazy { intent.getIntExtra("workroomType", -1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_group_patient_list)
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setOnRefreshListener(this)
        // Auto load-more is off, so the next page loads only when the user pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = commonAdapter
        // The cast assumes every adapter item is an ItemsBean. The id, the hospital data url and
        // both workroom extras are passed on to the file screen.
        commonAdapter.singleOnItemClick { _, _, position ->
            val data = commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
            // 患者档案（PatientFileActivity）按类名打开
            startActivity(Intent().setClassName(this, "com.dorratro.studio.ui.activity.PatientFileActivity")
                .putExtra("id", data.user_id)
                .putExtra("workroomType", workroomType)
                .putExtra("docMessage", data.hosp_data_url)
                .putExtra("workroom_id", workroomId))
        }
        // 输入停顿 500ms 后按新关键字从第一页重新搜索
        rxThrottleUtil = RxThrottleUtil().throttleTimeMillis(500).handleInput {
            keyWork = it
            page = 1
            initData()
        }.bindEditText(et_search)
        tv_cancel.singleClick { finish() }
        // The first search runs with page 1 and an empty keyword, which searchParams then leaves
        // out of the body.
        initData()
    }

    /** 搜索条件：未设置的值（空字符串、-99）不发送 */
    protected open fun searchParams(): MutableMap<String, Any> {
        // These six keys are always added first. Example: before any typing, keywords is "" and is
        // removed below.
        val map = mutableMapOf<String, Any>(
            "group_id" to groupId,
            "tab" to tab,
            "workroom_id" to workroomId,
            "page" to page,
            "per_page" to PER_PAGE,
            "keywords" to keyWork
        )
        // checked_doc_id takes precedence over group_key, so the two are never sent together.
        if (hasCheckedDocId && checkedDocId != -99) {
            map["checked_doc_id"] = checkedDocId
        } else if (!groupKey.isNullOrEmpty()) {
            map["group_key"] = groupKey!!
        }
        // Only String values can equal "", so this drops an empty keyword. Numbers such as a
        // group_id of 0 are kept.
        map.values.removeAll { it == "" }
        return map
    }

    private fun initData() {
        // searchParams is read at call time, so the body always carries the current page and
        // keyword.
        val body = Gson().toJson(searchParams()).toRequestBody("application/json".toMediaTypeOrNull())
        // No-more-data is cleared before each request, and the response sets it again if this is
        // the last page.
        smartRefreshLayout.setNoMoreData(false)
        fromNetwork.listNew(body).compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
            .doOnError {
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
                // Stepping back after a failed load-more makes the next pull retry the same page.
                // Page 1 is left as it is.
                if (page > 1) page--
            }
            .subscribe(object : MySubscribe<StudioPatientListReturn>(this, false) {
                override fun success(patientList: StudioPatientListReturn) {
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    val items = patientList.data.items
                    val pager = patientList.data.pager
                    // The no-data view appears only for an empty first page. Example: a total of 0
                    // on page 1 shows it, while a later page never does.
                    rl_nodata.visibility = if (pager.total == 0 && page == 1) View.VISIBLE else View.GONE
                    // Using >= also stops load-more when current_page is beyond total_pages.
                    // Example: 3 of 3 and 1 of 0 both stop it.
                    if (pager.current_page >= pager.total_pages) {
                        smartRefreshLayout.setNoMoreData(true)
                    }
                    if (page == 1) {
                        // The adapter receives a new mutable copy of items, which replaces the
                        // earlier results.
                        commonAdapter.setNewInstance(items.toMutableList())
                    } else {
                        commonAdapter.addData(items)
                    }
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request, and doOnError lowers it again if the request fails.
        page++
        initData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the throttle that onCreate bound to et_search.
        rxThrottleUtil?.unsubscribe()
    }

    companion object {
        /** 每页数量 */
        const val PER_PAGE = 10
    }
}
