/*
 * Lets the user search a paged patient list, tick patients, and send the ticked set back over the
 * event bus before closing. Each keystroke goes into a debounced subject that sets keyWork, resets
 * page to 1 and calls initData. Load-more raises page and calls initData again. selectedItems
 * comes in through the intent and is the shared selection state: the adapter rebuilds each row's
 * tick from it by user_id, and row clicks, the select-all icon and the confirm button all read or
 * change it. onCreate must fill selectedItems and dataBean before initViews and initData, because
 * both read them.
 */
package com.dorratro.studio.ui.activity.label

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

import com.dorratro.studio.ext.singleClick

/**
 * The activity is its own load-more listener, so scrolling to the list's end calls onLoadMore.
 */
class SearchPatientForLabelActivity : BaseActivity(), OnLoadMoreListener {

    /**
     * The selection passed in under "selectData". It is edited in place and posted as the result,
     * and it lasts across searches, so it can hold patients that are not in the loaded rows.
     */
    lateinit var selectedItems: ArrayList<StudioPatientListReturn.DataBean.ItemsBean>

    /**
     * The same list object is handed to CommonAdapter, so clearing or appending here followed by a
     * notify call is what updates the list on screen.
     */
    var datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()

    private lateinit var dataBean: PatientTabConfig.DataBean

    lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>

    /**
     * One request object is reused, and each initData call overwrites its fields.
     */
    private val patientListRequest = PatientListRequest()

    /**
     * 1-based page number. It is raised before a load-more request and stepped back if that
     * request fails.
     */
    var page = 1
    private val pageSize = 10

    /**
     * Search text sent as keywords. It is set only by the debounced pipeline in initListener.
     */
    var keyWork: String = ""

    private var workroomId: String = ""

    private val disposables = CompositeSubscription()  // 管理Observable的订阅关系

    private val queryPublisher = PublishSubject.create<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_patient_for_warning)
        // The caller must supply both serializable extras. A missing one makes the cast to a
        // non-null type throw.
        selectedItems =
            intent.extras?.getSerializable("selectData") as ArrayList<StudioPatientListReturn.DataBean.ItemsBean>
        dataBean = intent.extras?.getSerializable("config") as PatientTabConfig.DataBean
        // If the extra is absent, getIntExtra returns -1 and the id becomes the string "-1".
        workroomId = intent.getIntExtra("workroom_id",-1).toString()
        initViews()
        initData()
        initListener()
    }

    private fun initListener() {
        // distinctUntilChanged drops repeats of the same text, and debounce waits for 500 ms of
        // quiet. Typing "abc" quickly therefore yields one query, "abc". Setting page to 1 makes
        // the results replace the list rather than extend it.
        val subscription = queryPublisher
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .switchMap { query: String ->
                Observable.just(query)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query: String ->
                keyWork = query
                page = 1
                initData()
            }
        // Kept in disposables so that onDestroy can cancel it.
        disposables.add(subscription)  // 将订阅关系添加到集合中
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                queryPublisher.onNext(s.toString())
            }
        })
        // Select-all works only on the loaded rows. If every one is ticked, they are all unticked
        // and removed from selectedItems. Otherwise the unticked ones are ticked and added. The
        // icon and the confirm count are then refreshed.
        findViewById<ImageView>(R.id.iv_all).singleClick {
            if (datas.size > 0) {
                val judge =
                    datas.all { it.isSelected }//集合全部选中
                if (judge) {
                    datas.forEachIndexed { index, itemsBean ->
                        if (itemsBean.isSelected) {
                            datas[index].isSelected = false
                            selectedItems.remove(itemsBean)
                        }
                    }
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.group_invite_unselected)
                } else {
                    datas.forEachIndexed { _, itemsBean ->
                        if (!itemsBean.isSelected) {
                            itemsBean.isSelected = true
                            // The user_id check keeps a patient that is already in selectedItems
                            // from being added a second time.
                            if (selectedItems.none { it.user_id == itemsBean.user_id }) {
                                selectedItems.add(itemsBean)
                            }
                        }
                    }
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.warning_hook_selected)
                }
                changeBtnSelectNumber()
                commonAdapter.notifyDataSetChanged()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            finish()
        }

    }

    private fun initViews() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(true)
        commonAdapter = object :
            CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(
                this,
                R.layout.layout_recyclerview_choose_patient,
                datas
            ) {
            // isSelected is worked out again from selectedItems by user_id on every bind. Rows
            // fetched anew from the network, which are new objects, therefore still show earlier
            // selections.
            override fun convert(
                h: ViewHolder,
                t: StudioPatientListReturn.DataBean.ItemsBean,
                position: Int
            ) {
                val elem = selectedItems.firstOrNull { it.user_id == t.user_id }
                t.isSelected = elem != null
                // A row with an empty name shows a placeholder in grey. Otherwise it shows the
                // name in dark text, with the cell value as the tag line.
                h.setText(
                    R.id.tv_name,
                    if (TextUtils.isEmpty(t.name)) "(未完善信息)" else t.name
                ).setTextColor(
                    R.id.tv_name,
                    Color.parseColor(
                        if (TextUtils.isEmpty(t.name)) {
                            "#A7A7A7"
                        } else {
                            "#333333"
                        }
                    )
                ).setText(R.id.tv_tag, t.cell)
                    .setImageResource(
                        R.id.iv,
                        if (elem != null || t.isSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
                    )
                GlideEngine.loadCircleHead(
                    h.getView<ImageView>(R.id.iv_head),
                    t.head_image
                )
                val flowLayout = h.getView<TagFlowLayout>(R.id.flow_ll)
                val tvEmpty = h.getView<TextView>(R.id.tv_empty)
                val mData = t.labels
                // Labels, when present, show in the flow layout; when absent, an empty-state text
                // shows instead.
                if (mData.size > 0) {
                    tvEmpty.visibility = View.GONE
                    flowLayout.visibility = View.VISIBLE
                } else {
                    flowLayout.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                }
                if (mData.size > 0) {
                    flowLayout.visibility = View.VISIBLE
                    // Tags are kept to one line so that every row has the same height.
                    flowLayout.isSingleLine = true
                    // A new TagAdapter is attached on each bind, because recycled holders may
                    // still carry the previous row's tags.
                    flowLayout.adapter = object :
                        TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(mData) {
                        override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            o: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean
                        ): View {
                            val tv = LayoutInflater.from(parent.context).inflate(
                                R.layout.layout_label,
                                parent, false
                            )
                            tv.findViewById<TextView>(R.id.tv_name).text =
                                o.name
                            return tv
                        }
                    }
                } else {
                    flowLayout.visibility = View.GONE
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = commonAdapter
        // A tap flips the row's tick and adds it to or removes it from selectedItems. Only that
        // row is redrawn.
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(v: View, holder: RecyclerView.ViewHolder, position: Int) {
                val t = datas[position]
                val selected = datas[position].isSelected
                t.isSelected = !selected
                if (t.isSelected) {
                    selectedItems.add(t)
                } else {
                    selectedItems.remove(t)
                }
                commonAdapter.notifyItemChanged(position)
                changeBtnSelectNumber()
                // The select-all icon shows ticked only when every loaded row is selected.
                findViewById<ImageView>(R.id.iv_all).setImageResource(
                    if (datas.all { it.isSelected }) R.mipmap.warning_hook_selected else
                        R.mipmap.group_invite_unselected
                )
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                return false
            }
        })
    }

    /**
     * Builds the request from the current keyWork, page, tab and workroom, then turns it into a
     * map with fastjson. The map is sent as a JSON body serialized by Gson.
     */
    private fun initData() {
        patientListRequest.keywords = keyWork
        patientListRequest.page = page
        patientListRequest.per_page = pageSize
        patientListRequest.tab = dataBean.id
        patientListRequest.workroom_id = workroomId
        val bodyMap = JSON.parseObject(
            JSON.toJSONString(patientListRequest),
            Map::class.java
        )
        val wrap = bodyMap.values
        // Removing a value through the map's values view also removes its key, so no field whose
        // value is -99 is sent.
        while (wrap.contains(-99) || TextUtils.isEmpty(wrap.toString())) {
            (wrap as MutableCollection<Any?>).remove(-99)
        }
        val body: RequestBody =
            RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(bodyMap))
        // Clears the no-more-data state, so that a new search or page can load more again.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        fromNetwork.listNew(body)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<StudioPatientListReturn>(this, false) {
                override fun success(data: StudioPatientListReturn) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()


                    val items = data.data.items
                    val pager = data.data.pager
                    // A page with fewer than 10 items is treated as the last one, and 10 matches
                    // pageSize. For example, 23 patients arrive as pages of 10, 10 and 3, and the
                    // third page stops load-more.
                    if (items != null && items.size < 10) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(
                            true
                        )
                    }
                    // The no-data view depends on the server's total, not on the size of the
                    // loaded list.
                    findViewById<RelativeLayout>(R.id.rl_nodata).visibility =
                        if (pager.total == 0) View.VISIBLE else View.GONE
                    // Page 1 replaces the rows, and later pages are appended.
                    if (page == 1) datas.clear()
                    if (items != null) datas.addAll(items)
                    commonAdapter.notifyDataSetChanged()
                    changeBtnSelectNumber()
                    // The select-all icon is updated only when rows exist, so an empty result
                    // leaves it as it was.
                    if (datas.size > 0){
                        //集合全部选中时候
                        findViewById<ImageView>(R.id.iv_all).setImageResource(
                            if (datas.all { it.isSelected }) R.mipmap.warning_hook_selected else
                                R.mipmap.group_invite_unselected
                            )


                    }


                }

                override fun onMyError(code: Int, errorMessage: String) {
                    super.onMyError(code, errorMessage)
                    // A failed later page is stepped back and its footer closed, so the next
                    // load-more asks for it again.
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    if (page > 1) {
                        page--
                    }
                }
            })

        // Confirm posts the same selectedItems list on the event bus and closes the screen. This
        // listener is set again each time initData runs.
        findViewById<CommonShapeButton>(R.id.csb_confirm).onClick {
            EventBus.getDefault().post(selectedItems)
            finish()
        }
    }

    /**
     * Raising page before initData makes the request ask for the next page. onMyError steps it
     * back if that request fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * The confirm label adds the count in parentheses, so three selected patients give "(3)". Zero
     * shows no count.
     */
    fun changeBtnSelectNumber() {//确定按钮后面括号里显示已选数量
        findViewById<CommonShapeButton>(R.id.csb_confirm).text =
            "确定 ${if (selectedItems.size == 0) "" else "(${selectedItems.size})"}"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the search subscription stops a pending debounced query from calling initData
        // after the activity is destroyed.
        disposables.clear()  // 取消订阅
    }

}
