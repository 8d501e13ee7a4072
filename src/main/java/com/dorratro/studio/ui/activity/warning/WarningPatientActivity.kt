/*
 * Shows a paged list of patients tied to one id and lets the user open a selection screen to add
 * or remove patients. The list comes from one of two endpoints, chosen by the "from" extra. Intent
 * extras fix the id, workroom id and tab for the screen's lifetime. page is the only changing
 * query state: pull-to-refresh, load-more and the event-bus refresh all set it and then call
 * getData(). Each successful response replaces datas when page is 1 and appends to it otherwise,
 * and the adapter then redraws from that same list.
 */
package com.dorratro.studio.ui.activity.warning

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import kotlinx.android.synthetic.main.activity_warning_patient.*
import kotlinx.android.synthetic.main.layout_label.view.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

class WarningPatientActivity: BaseActivity(), OnLoadMoreListener,
    OnRefreshListener {

    /**
     * Read once, on first use. A missing "id" extra gives 0, which is then sent as the group id or
     * the template id.
     */
    private val id: Int by lazy {   intent.getIntExtra("id", 0) }
    /**
     * Null when absent. Only the exact value "group" switches getData() to the group endpoint, and
     * the value is passed on unchanged to SelectProjectActivity.
     */
    private val from: String?  by lazy {   intent.getStringExtra("from")  }

    /**
     * Read from the key "workroom_id" but forwarded to SelectProjectActivity under the key
     * "workroomId".
     */
    private val workroomId: Int by lazy {   intent.getIntExtra("workroom_id", 0) }


    /**
     * Used only by the group request.
     */
    private val tab: Int by lazy {   intent.getIntExtra("tab", 0) }


    /**
     * 1-based page of the latest request. onLoadMore raises it before fetching, the refresh paths
     * reset it to 1, and a failed later page lowers it again.
     */
    private var page = 1

    lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>

    /**
     * Handed to the adapter by reference, so the success handlers change this list in place and
     * then call notifyDataSetChanged rather than replacing it.
     */
    var datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warning_patient)
        // Lets refreshData receive bus events; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        common_title.find<View>(R.id.back).onClick { finish() }
        common_title.find<TextView>(R.id.title).setText("使用患者")

        recycler_view.layoutManager = LinearLayoutManager(this)
        srl_refresh.setOnRefreshListener(this)
        srl_refresh.setOnLoadMoreListener(this)
        srl_refresh.setEnableAutoLoadMore(false);//不能自动加载更多
        getData()

        // Both buttons pass the same extras and differ only in "type": "remove" here and "add"
        // below.
        csb_remove.singleClick {
            startActivity<SelectProjectActivity>("from" to from, "type" to "remove", "id" to id, "workroomId" to workroomId)

        }
        csb_add.singleClick {
            startActivity<SelectProjectActivity>("from" to from, "type" to "add", "id" to id, "workroomId" to workroomId)
        }
        commonAdapter =
            object :
                CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(
                    this,
                    R.layout.layout_recyclerview_studio_group_patient,
                    datas
                ) {
                override fun convert(
                    holder: ViewHolder,
                    itemsBean: StudioPatientListReturn.DataBean.ItemsBean,
                    position: Int
                ) {
                    // An empty or null name shows a placeholder text in grey (#A7A7A7) instead of
                    // the dark #333333 used for a real name.
                    holder.setText(
                        R.id.tv_name,
                        if (TextUtils.isEmpty(itemsBean.name)) "(未完善信息)" else itemsBean.name
                    ) //姓名
                        .setText(R.id.tv_phone, itemsBean.cell) //手机号
                        .setTextColor(
                            R.id.tv_name,
                            Color.parseColor(if (TextUtils.isEmpty(itemsBean.name)) "#A7A7A7" else "#333333")
                        )
                        .setVisible(
                            R.id.ivHeaperVip,
                            itemsBean.membership_flag
                        ) //vip
                    GlideEngine.loadCircleHead(
                        holder.getView(R.id.iv_head),
                        itemsBean.head_image
                    ) //头像
                    val warning_info = itemsBean.warning_info  //预警信息

                    // The status icon is hidden when neither the bp nor the bg warning has a
                    // measure date. When both dates are set, the bg icon is set first and then
                    // overwritten, so the bp icon is what shows.
                    if (warning_info.bp.measure_date == null&&warning_info.bg.measure_date == null) {
                        holder.setVisible(R.id.iv_status, false)
                    } else {
                        holder.setVisible(R.id.iv_status, true)
                        if (itemsBean.warning_info.bg.measure_date != null) {
                            holder.setImageResource(
                                R.id.iv_status,
                                R.mipmap.ic_bg_exception)
                        }
                        if (itemsBean.warning_info.bp.measure_date != null) {
                            holder.setImageResource(
                                R.id.iv_status,
                                R.mipmap.ic_bp_exception)
                        }
                    }
                    val tag = holder.getView<TagFlowLayout>(R.id.flowLayout)
                    //显示标签
                    val tv_empty = holder.getView<TextView>(R.id.tv_empty)
                    //暂无标签
                    val labels: List<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> =
                        itemsBean.labels
                    // Exactly one of the tag strip and the empty-label text is visible for each
                    // row.
                    if (labels.size > 0) {
                        tag.visibility = View.VISIBLE
                        tv_empty.visibility = View.GONE
                    } else {
                        tag.visibility = View.GONE
                        tv_empty.visibility = View.VISIBLE
                    }
                    // Single-line mode keeps the tags to one row. A new TagAdapter is built on
                    // every bind because RecyclerView reuses holders for other patients.
                    if (labels.size > 0) {
                        tag.visibility = View.VISIBLE
                        tag.setSingleLine(true)
                        //设置成单行
                        tag.adapter =
                            object : TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(
                                labels
                            ) {
                                // Each label view is inflated without being attached, leaving the
                                // TagFlowLayout to add it.
                                @SuppressLint("InflateParams")
                                override fun getView(
                                    flowLayout: FlowLayout,
                                    i: Int,
                                    label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean
                                ): View {
                                    val rootView = LayoutInflater.from(flowLayout.context)
                                        .inflate(
                                            R.layout.layout_label,
                                            flowLayout,
                                            false
                                        )
                                    rootView.tv_name.text = label.name
                                    return rootView
                                }
                            }
                    } else {
                        tag.visibility = View.GONE
                    }
                }
            }
        // The adapter and datas now share one list, so later success callbacks only need
        // notifyDataSetChanged.
        recycler_view.adapter = commonAdapter
    }



    /**
     * Sends the request for the current value of page; the success handler decides between
     * clearing and appending by page alone, so callers set page before calling.
     */
    private fun getData() {
        if (from == "group") {
            val request = PatientListRequest()
            request.tab = tab
            // The group id and workroom id are sent as strings, not numbers.
            request.group_id = id.toString() + ""
            //分组------调分组接口
            request.workroom_id = workroomId.toString() + ""
            request.page = page
            request.per_page = 10
            // The request is round-tripped through fastjson into a Map so that entries can be
            // dropped by value before Gson turns the map into the JSON body.
            val map: Map<*, *> =
                JSON.parseObject(
                    JSON.toJSONString(request),
                    Map::class.java
                )
            val values: Collection<Any?> =
                map.values
            // Every value equal to -99 is removed, so those fields are left out of the body rather
            // than sent.
            while (values.contains(-99)){
                (values as MutableCollection<Any?>).remove(-99)
            }
            val body: RequestBody = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                Gson().toJson(map)
            )
            fromNetwork.groupUsers(body)
                .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
                .subscribe(object :
                    MySubscribe<StudioPatientListReturn>(
                        this,
                        false
                    ) {
                    override fun success(studioPatientListReturn: StudioPatientListReturn) {
                        // A null data block counts as no items, so a first-page reply still clears
                        // the list.
                        val items: List<StudioPatientListReturn.DataBean.ItemsBean> = studioPatientListReturn.data?.items.orEmpty()
                        if (page == 1) {
                            datas.clear()
                        }
                        datas.addAll(items)
                        commonAdapter.notifyDataSetChanged()
                        // The empty-state view follows the server's pager.total, not the rows in
                        // this page. A later page that returns no rows keeps the existing list and
                        // leaves the hint hidden while total is above 0.
                        if (studioPatientListReturn.data == null || studioPatientListReturn.data.pager.total == 0) {
                            rl_nodata.visibility = ViewGroup.VISIBLE
                        } else {
                            rl_nodata.visibility =
                                ViewGroup.GONE
                        }
                    }

                    // Closes both the refresh and the load-more indicators, since the handler does
                    // not know which gesture started the request.
                    override fun onCompleted() {
                        srl_refresh.finishRefresh()
                        srl_refresh.finishLoadMore()
                    }

                    override fun onMyError(code: Int, errorMessage: String) {
                        super.onMyError(code, errorMessage)
                        // A failed request never reaches onCompleted: the spinners are closed here
                        // and a failed later page is stepped back, so the next load-more asks for
                        // it again.
                        srl_refresh.finishRefresh()
                        srl_refresh.finishLoadMore()
                        if (page > 1) {
                            page--
                        }
                    }
                })
        } else {
            // Any other "from" value, including null, uses the template endpoint with a fixed page
            // size of 10 and the same page counter.
            fromNetwork.warningTemplatePatient(id,10,page)
                .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
                .subscribe(object :
                    MySubscribe<StudioPatientListReturn>(
                        this,
                        false
                    ) {
                    override fun success(studioPatientListReturn: StudioPatientListReturn) {
                        // Handled the same way as the group branch: page 1 replaces datas, and
                        // later pages append to it.
                        val items: List<StudioPatientListReturn.DataBean.ItemsBean> = studioPatientListReturn.data?.items.orEmpty()
                        if (page == 1) {
                            datas.clear()
                        }
                        datas.addAll(items)
                        commonAdapter.notifyDataSetChanged()
                        if (studioPatientListReturn.data == null || studioPatientListReturn.data.pager.total == 0) {
                            rl_nodata.visibility = ViewGroup.VISIBLE
                        } else {
                            rl_nodata.visibility =
                                ViewGroup.GONE
                        }
                    }

                    override fun onCompleted() {
                        srl_refresh.finishRefresh()
                        srl_refresh.finishLoadMore()
                    }

                    override fun onMyError(code: Int, errorMessage: String) {
                        super.onMyError(code, errorMessage)
                        // A failed request never reaches onCompleted: the spinners are closed here
                        // and a failed later page is stepped back, so the next load-more asks for
                        // it again.
                        srl_refresh.finishRefresh()
                        srl_refresh.finishLoadMore()
                        if (page > 1) {
                            page--
                        }
                    }
                })
        }

    }


    /**
     * For example, after pages 1 and 2 have loaded, pulling up sets page to 3; if that request
     * fails, onMyError sets it back to 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++;
        getData()
    }

    /**
     * Runs on a bus post with this tag. The Boolean payload is ignored, and the list reloads from
     * page 1.
     */
    @Subscriber(tag = "WarningSettingListActivity.refresh")
    public fun refreshData(refresh: Boolean){
        page =1
        getData()
    }

    /**
     * Unregistering before super ends bus delivery to this instance as it is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Pull-to-refresh restarts at page 1, so the success handler clears datas before adding the
     * first page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page =1
        getData()
    }
}
