/*
 * A searchable, paged patient list. Each edit in the search box goes into a subject, and a settled
 * keyword resets the list to page 1 and reloads it. initData builds a JSON body from the intent
 * extras, the current page and the keyword, then posts it. On success it either replaces or
 * appends the adapter's rows and updates the empty view and the no-more-data flag.
 * Pull-to-refresh, load-more and keyword changes all share and change page and keyWork before
 * calling initData.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.dorratro.studio.adapter.patient.CommonPatientListAdapter
import com.dorratro.studio.model.StudioPatientListReturn

import kotlinx.android.synthetic.main.activity_search_group_patient_list.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

class SearchPatientActivity : BaseActivity(),
    OnLoadMoreListener, OnRefreshListener {

    /**
     * Current page number. It is incremented before load-more, reset to 1 on refresh or a new
     * keyword, and stepped back when a later page fails.
     */
    var page = 1
    /**
     * Starts empty, so the first load in onCreate sends no keywords field, because empty strings
     * are stripped from the body.
     */
    private var keyWork = ""
    internal val commonAdapter by lazy {
        // The adapter mode depends on the intent flag: "mmc" when it is set, otherwise an empty
        // string.
        CommonPatientListAdapter(if (is_mmc) "mmc" else "")
    }
    private val group_id by lazy {
        intent.getIntExtra("group_id", 0)
    }
    private val group_key by lazy {
        intent.getStringExtra("group_key")
    }
    private val group by lazy {
        intent.getStringExtra("group")
    }
    private val tab by lazy {
        intent.getIntExtra("tab", 2)
    }
    /**
     * -99 means no checked doctor, so checked_doc_id is added to the body only when the extra
     * holds another value.
     */
    private val checkedDocId by lazy { intent.getIntExtra("checked_doc_id", -99) }
    private val manage_doctor by lazy {
        intent.getStringExtra("manage_doctor")
    }
    internal val workroom_id by lazy {
        intent.getIntExtra("workroom_id", 0)
    }
    internal val workroom_type by lazy {
        // Defaults to -1 when the extra is absent and is passed unchanged to PatientFileActivity.
        intent.getIntExtra("workroomType", -1)
    }

    private val is_mmc by lazy {
        intent.getBooleanExtra("is_form_mmc_list", false)
    }

    companion object {
        /**
         * 搜索结果限制每页数量
         */
        const val PerPage = 10
    }

    private val disposables = CompositeSubscription()
    private val queryPublisher: PublishSubject<String> = PublishSubject.create()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_group_patient_list)
        initViews()
        initData()
        initListener()
    }

    private fun initListener() {
        // distinctUntilChanged runs before debounce, so it only drops repeated raw edits; text
        // that settles after 500 ms of quiet is what triggers a reload.
        val disposable = queryPublisher
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap { keyword: String -> Observable.just(keyword) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { keyword: String? ->
                    keyWork = keyword!!
                    // Resetting to page 1 makes the new keyword's results replace the list instead
                    // of being appended.
                    page = 1
                    initData()
                }
        disposables.add(disposable)
        // Every change, including clearing the box, is pushed into the subject, so an emptied box
        // reloads the unfiltered list.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                queryPublisher.onNext(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        tv_cancel.singleClick {
            finish()
        }
    }

    private fun initViews() {
        smartRefreshLayout.apply {
            setOnLoadMoreListener(this@SearchPatientActivity)
            setEnableRefresh(true)
            setOnRefreshListener(this@SearchPatientActivity)
            setEnableAutoLoadMore(false)
        }
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = commonAdapter
        // The clicked row is cast to ItemsBean, and its user_id and hosp_data_url are forwarded
        // with both workroom values.
        commonAdapter.singleOnItemClick { _, _, position ->
            val data = commonAdapter.data[position] as StudioPatientListReturn.DataBean.ItemsBean
            startActivity<PatientFileActivity>(
                "id" to data.user_id,
                "workroomType" to workroom_type,
                "docMessage" to data.hosp_data_url,
                "workroom_id" to workroom_id
            )
        }
    }

    private fun initData() {
        val map = mutableMapOf<String, Any>()
        map["group_id"] = group_id
        map["tab"] = tab
        map["workroom_id"] = workroom_id
        map["page"] = page
        map["per_page"] = PerPage
        map["keywords"] = keyWork
        // group_key and group are added only together and only for a non-empty group_key; a null
        // group becomes "", which the filter below then removes.
        group_key?.takeIf { it.isNotEmpty() }?.let {
            map["group_key"] = it
            map["group"] = group ?: ""
        }
        if (checkedDocId != -99) {
            map["checked_doc_id"] = checkedDocId
        }
        manage_doctor?.takeIf { it.isNotEmpty() }?.let {
            map["manage_doctor"] = it
        }
        // drop unset values before sending
        map.values.removeAll {
            // Removes ints equal to -99 and empty strings. For example, an empty keyWork and group
            // disappear, while page 1 or a workroom_id of 0 stay.
            it == -99 || it == ""
        }
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            Gson().toJson(map)
        )
        // Cleared before every request so that an earlier last page cannot block load-more;
        // success sets it again when this page is the last one.
        smartRefreshLayout.setNoMoreData(false)
        fromNetwork.listNew(body).compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<StudioPatientListReturn>(this, false) {
            override fun success(patientList: StudioPatientListReturn) {
                // Closes only the header or footer that is actually open for this request.
                val state = smartRefreshLayout.state
                when {
                    state.isOpening && state.isFooter -> smartRefreshLayout.finishLoadMore()
                    state.isOpening && state.isHeader -> smartRefreshLayout.finishRefresh()
                }
                val items = patientList.data.items
                val pager = patientList.data.pager
                // The empty view appears only when the server reports zero results for the first
                // page.
                if (pager.total == 0 && page == 1) {
                    rl_nodata.visibility = View.VISIBLE
                } else {
                    rl_nodata.visibility = View.GONE
                }
                // For example, page 3 of 3 turns off further load-more until the next request
                // clears the flag.
                if (pager.current_page == pager.total_pages) {
                    smartRefreshLayout.setNoMoreData(true)
                }
                // Uses the server's current_page rather than the local page: page 1 replaces the
                // rows, and any later page is appended.
                if (pager.current_page == 1) {
                    commonAdapter.setNewInstance(items.toMutableList())
                } else {
                    commonAdapter.addData(items)
                }
            }

            override fun onMyError(code: Int, errorMessage: String) {
                super.onMyError(code, errorMessage)
                // A failed later page is stepped back and its footer closed, so the next load-more
                // asks for it again.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                if (page > 1) {
                    page--
                }
            }
        })
    }

    /**
     * 上拉加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; onMyError steps it back if this page fails.
        page++
        initData()
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh always returns to page 1, so a successful reply replaces the list.
        page = 1;
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing unsubscribes the debounce pipeline, so no pending keyword can reach initData
        // after the screen is destroyed.
        disposables.clear()
    }
}
