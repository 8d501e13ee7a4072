/*
 * Lets the user search patients page by page, tick several of them, and hand the ticked user ids
 * back through EventBus. The caller's intent supplies the starting selection, the tab config, the
 * add/remove type, the work room, an id and, for groups, a group key. The from extra decides
 * whether the group endpoint or the warning-template endpoint is queried. Typing in the search box
 * (500 ms throttle) restarts at page 1, and scrolling to the end loads the next page of ten. The
 * selectedItems list of user ids is shared state: row binding, row clicks, the select-all icon and
 * the confirm button count all read or change it.
 */
package com.dorratro.studio.ui.activity.warning

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.dorratro.doctor.entity.StudioPatientListResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.RxThrottleUtil
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

/**
 * 搜索患者
 */
class SearchPatientForWarningActivity : BaseActivity(), OnLoadMoreListener {
    /**
     * Rows loaded so far for the current keyword: page 1 results replace it and later pages append
     * to it. The adapter is built over this same list, so it must be changed in place and never
     * reassigned.
     */
    lateinit var datas: MutableList<StudioPatientListResponse.DataBean.ItemsBean>
    /**
     * Intent "id", or 0 when absent. Warning searches send it as a numeric id, and group searches
     * send it as a string group_id.
     */
    private val id: Int by lazy { intent.getIntExtra("id", 0) }
    private var rxThrottleUtil: RxThrottleUtil? = null
    lateinit var commonAdapter: CommonAdapter<StudioPatientListResponse.DataBean.ItemsBean>//adapter
    /**
     * One request object is reused for every page. Each load rewrites its keyword, page, page size
     * and filter fields before it is serialized.
     */
    private var patientListRequest: PatientListRequest
    private lateinit var type: String
    private lateinit var from: String
    /**
     * Ticked user ids, seeded from the caller's "selectData" list and posted back on confirm. It
     * can hold ids of patients not on screen, so their rows show ticked whenever a later search
     * brings them back.
     */
    lateinit var selectedItems: ArrayList<Int>
    /**
     * 1-based page to fetch next. onLoadMore raises it before the request, and onMyError lowers it
     * again on failure.
     */
    var page=1
    /**
     * Current search keyword. It stays empty until the user types, so the first load sends an
     * empty keyword.
     */
    var keyWork=""
    private lateinit var dataBean:PatientTabConfig.DataBean
    /**
     * Only sent by group searches; it is null when the caller passed no "groupKey".
     */
    private val groupKey: String? by lazy { intent.getStringExtra("groupKey") }
    private lateinit var workroomId:String

    /**
     * Runs at construction, so datas exists before initViews hands it to the adapter.
     */
    init {
        patientListRequest = PatientListRequest()
        datas = ArrayList()
    }
    /**
     * Every intent value must be read before initViews and initData run, because the adapter reads
     * selectedItems and the request uses from, dataBean, type and workroomId. A missing
     * "selectData" or "config" throws here. initData also performs the first page-1 load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_patient_for_warning)
        // toString turns a missing extra into the text "null", so from is never null and a missing
        // value falls to the non-group branch; the same holds for type and workroomId.
        from = intent.getStringExtra("from").toString()
        selectedItems = intent.extras?.getIntegerArrayList("selectData")!!
        dataBean = intent.extras?.getSerializable("config") as PatientTabConfig.DataBean
        type = intent.extras?.getString("type").toString()
        workroomId = intent.extras?.getString("workroomId").toString()
        initViews()
        initData()
        initListener()
    }

    private fun initListener() {
        // Each throttled change of the search text restarts at page 1, so the success handler
        // clears the old rows instead of appending to them.
        rxThrottleUtil = RxThrottleUtil().throttleTimeMillis(500).handleInput({
            keyWork=it
            page=1
            initData()
        }).bindEditText(findViewById<View>(R.id.et_search) as EditText)
        // Select-all covers only the rows loaded so far, not pages that have not been fetched yet.
        findViewById<ImageView>(R.id.iv_all).singleClick {
            if (datas.size>0){
                // If every loaded row is ticked, all of them are unticked and their ids dropped;
                // otherwise only the unticked rows are ticked. For example, with 3 of 5 ticked,
                // the other 2 get ticked and their ids are added, skipping any id already in
                // selectedItems.
                if (datas.all {
                        it.isSelected
                    }){//全选过
                    for (i in datas.indices){
                        if (datas[i].isSelected){
                            datas[i].setSelected(false)
                            selectedItems.remove(datas[i].user_id)
                        }
                    }
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.group_invite_unselected);

                } else{
                    for (i in datas.indices){
                        if (!datas[i].isSelected){
                            datas[i].setSelected(true)
                            if (!selectedItems.contains(datas[i].user_id)) selectedItems.add(datas[i].user_id)

                        }
                    }
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.warning_hook_selected);
                }
                // Refreshes the confirm count and redraws every row, since many flags changed at
                // once.
                changeBtnSelectNumber()
                commonAdapter.notifyDataSetChanged()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick {
            finish()
        }
    }


    /**
     * Pull-to-refresh is off; only load-more at the bottom fetches further pages, and it calls
     * onLoadMore.
     */
    private fun initViews() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(true)
        commonAdapter = object : CommonAdapter<StudioPatientListResponse.DataBean.ItemsBean>(
            this,
            R.layout.layout_recyclerview_choose_patient,
            datas
        ) {
            override fun convert(
                holder: ViewHolder,
                itemsBean: StudioPatientListResponse.DataBean.ItemsBean,
                position: Int
            ) {
                // The ticked state comes from selectedItems, not from the row object, and is
                // written back to the row. Select-all and row clicks then read the same value, and
                // ticks survive new searches and new pages.
                val isSelected = selectedItems.any { it==itemsBean.user_id }
                itemsBean.setSelected(isSelected);
                // A blank name shows a grey placeholder text in place of the name.
                holder.setText(R.id.tv_name, if (TextUtils.isEmpty(itemsBean.name)) "(未完善信息)" else itemsBean.name).setTextColor(
                    R.id.tv_name,
                    if (TextUtils.isEmpty(itemsBean.name)) Color.parseColor("#A7A7A7") else Color.parseColor(
                        "#333333"
                    )
                )
                    .setText(R.id.tv_phone, itemsBean.cell)
                    .setImageResource(
                        R.id.iv,
                        if (!isSelected && !itemsBean.isSelected) R.mipmap.group_invite_unselected else R.mipmap.warning_hook_selected
                    )
                GlideEngine.loadCircleHead(holder.getView(R.id.iv_head), itemsBean.head_image)
                val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.flowlayout)
                val tv_empty = holder.getView<TextView>(R.id.tv_empty)
                val labels = itemsBean.labels
                // Rows without labels hide the tag strip and show tv_empty instead.
                if (labels.size>0){
                    tagFlowLayout.visibility = View.VISIBLE
                    tv_empty.visibility=View.GONE
                }else{
                    tagFlowLayout.visibility = View.GONE
                    tv_empty.visibility=View.VISIBLE
                }
                if (labels.size > 0) {
                    tagFlowLayout.visibility = View.VISIBLE
                    // Tags are kept to a single line, and each label name is inflated from
                    // layout_label.
                    tagFlowLayout.setSingleLine(true)
                    tagFlowLayout.adapter = object : TagAdapter<StudioPatientListResponse.DataBean.ItemsBean.LabelsBean>(labels) {
                        override fun getView(
                            parent: FlowLayout,
                            position: Int,
                            o: StudioPatientListResponse.DataBean.ItemsBean.LabelsBean
                        ): View {
                            val tv = LayoutInflater.from(parent.context)
                                .inflate(R.layout.layout_label, parent, false) as View
                            val tvTag = tv
                                .findViewById<TextView>(R.id.tv_name)
                            tvTag.text = o.name
                            return tv
                        }
                    }
                } else {
                    tagFlowLayout.visibility = View.GONE
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = commonAdapter
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // A click flips the row's flag, adds or removes its user id to match, and redraws
                // only that row.
                val data = datas[position]
                val currSelect = datas[position].isSelected
                data.setSelected(!currSelect)
                if (data.isSelected){
                    selectedItems.add(data.user_id)
                }else{
                    selectedItems.remove(data.user_id)
                }
                commonAdapter.notifyItemChanged(position)
                changeBtnSelectNumber()
                // The select-all icon shows ticked only while every loaded row is ticked.
                findViewById<ImageView>(R.id.iv_all).setImageResource(if (datas.all { it.isSelected } ) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected);
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                pos: Int
            ): Boolean {
                return false
            }
        })
    }

    private fun initData() {
        // Cleared on each load, so load-more works again after a previous search had reached its
        // end.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        // Group searches send the id as a string group_id plus the group key. action is 1 for type
        // "add" and 2 for any other type.
        if(from == "group"){
            patientListRequest.setKeywords(keyWork)
            patientListRequest.setPage(page)
            patientListRequest.setPer_page(10)
            patientListRequest.setTab(dataBean.id)
            patientListRequest.group_id=id.toString()
            patientListRequest.group_key = groupKey
            patientListRequest.action = if(type=="add") 1 else 2
            patientListRequest.workroom_id=workroomId
            // The request is turned into a map through fastjson. Entries whose value is -99 are
            // removed one at a time until none remain, so those fields are left out of the JSON
            // body that Gson then writes.
            val jsonObject = JSON.parseObject(JSON.toJSONString(patientListRequest), MutableMap::class.java) as MutableMap<String, Any>
            val values = jsonObject.values
            while(values.contains(-99) || TextUtils.isEmpty(values.toString())){
                values.remove(-99)
            }
            val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(jsonObject))
            fromNetwork
                .groupPatientAct(requestBody)
                .compose(RxActivityHelper<StudioPatientListResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<StudioPatientListResponse>(this, false) {
                    override fun success(studioPatientListReturn: StudioPatientListResponse) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                        val items = studioPatientListReturn.data.items
                        val pager = studioPatientListReturn.data.pager
                        // Fewer than 10 items means the last page was reached, so load-more is
                        // switched off. For example, 7 items on page 3 ends paging, while exactly
                        // 10 allows one more request that may come back empty.
                        if (items!=null && items.size<10){
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
                        }
                        // The no-data view follows the server's total, not the size of this page.
                        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = if (pager.total == 0) View.VISIBLE else View.GONE
                        // Page 1 belongs to a new search, so its rows replace the old ones; later
                        // pages append.
                        if (page == 1){
                            datas.clear()
                        }
                        datas.addAll(items)
                        commonAdapter.notifyDataSetChanged()
                        changeBtnSelectNumber()
                        // The icon is updated only when rows exist; with none, it keeps its last
                        // state.
                        if (datas.size>0){
                            findViewById<ImageView>(R.id.iv_all).setImageResource(if (datas.all { it.isSelected } ) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected);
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
        }else{
            // Same flow as the group branch, but against the warning-template search and with the
            // numeric id in place of group_id and group_key.
            patientListRequest.setKeywords(keyWork)
            patientListRequest.setPage(page)
            patientListRequest.setPer_page(10)
            patientListRequest.setTab(dataBean.id)
            patientListRequest.id=id
            patientListRequest.action = if(type=="add") 1 else 2
            patientListRequest.workroom_id=workroomId
            val jsonObject = JSON.parseObject(JSON.toJSONString(patientListRequest), MutableMap::class.java) as MutableMap<String, Any>
            val values = jsonObject.values
            while(values.contains(-99) || TextUtils.isEmpty(values.toString())){
                values.remove(-99)
            }
            val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(jsonObject))
            fromNetwork
                .warningTemplateSearchPatients(requestBody)
                .compose(RxActivityHelper<StudioPatientListResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<StudioPatientListResponse>(this, false) {
                    override fun success(studioPatientListReturn: StudioPatientListResponse) {
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                        val items = studioPatientListReturn.data.items
                        val pager = studioPatientListReturn.data.pager
                        // Same end-of-paging rule as the group branch: a short page switches
                        // load-more off.
                        if (items!=null&&items.size<10){
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
                        }
                        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = if (pager.total == 0) View.VISIBLE else View.GONE
                        if (page == 1){
                            datas.clear()
                        }
                        datas.addAll(items)
                        commonAdapter.notifyDataSetChanged()
                        changeBtnSelectNumber()
                        if (datas.size>0){
                            findViewById<ImageView>(R.id.iv_all).setImageResource(if (datas.all { it.isSelected } ) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected);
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
        }
        // The confirm listener is set again on every load. It posts the whole selectedItems list,
        // including ids ticked under earlier keywords, and closes the screen.
        findViewById<CommonShapeButton>(R.id.csb_confirm).onClick {
            val defaultSubscriber = EventBus.getDefault()
            defaultSubscriber.post(selectedItems)
            finish()
        }
    }

    /**
     * Asks for the next page with the same keyword. If that request fails, onMyError steps page
     * back down.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

     /**
      * Shows the count in brackets only when something is ticked: 3 ids give "确定 (3)", and none
      * gives "确定 " with a trailing space.
      */
     fun changeBtnSelectNumber() {
        findViewById<CommonShapeButton>(R.id.csb_confirm).text = "确定 ${if(selectedItems.size==0) "" else "(${selectedItems.size})"}"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the search-box throttle subscription set up in initListener.
        rxThrottleUtil?.unsubscribe()
    }
}
