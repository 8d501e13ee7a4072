/*
 * Shows a workroom's patients as a paged list, filtered by a search keyword and by whether they
 * carry the label given in the intent, and lets the user tick patients for a label edit. onCreate
 * reads the intent extras, then initViews builds the list adapter, then initData posts a JSON
 * query and fills datas from the reply. That order matters because initData reads workroomId,
 * include and labelId, and its reply handler uses commonAdapter. selectedItems holds the ticked
 * user_ids and decides the selection. Each row's isSelected flag is copied from it when the row
 * binds, and the confirm button posts that list on EventBus before closing.
 */
package com.dorratro.studio.ui.activity.label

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
import com.dorratro.doctor.utils.RxThrottleUtil
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

/**
 *@Description 编辑标签时使用
 */

class SearchPatientForEditLabelActivity : BaseActivity(), OnLoadMoreListener {

    /**
     * Binds rows from datas, and each bind rewrites the row's isSelected from selectedItems, so
     * the ids decide the selection and the row flags only follow them.
     */
    lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>
    private lateinit var dataBean: PatientTabConfig.DataBean
    /**
     * Sent as "mark" when include is "1" and as "tag_not_in" otherwise, so it either limits the
     * list to patients with the label or leaves them out.
     */
    private  var labelId = 0
    /**
     * Filled with toString() on a nullable extra, so a missing extra becomes the text "null" and
     * the query then uses "tag_not_in".
     */
    private lateinit var include: String
    private var rxThrottleUtil: RxThrottleUtil? = null
    /**
     * Comes from the caller's "selectData" extra and is posted back unchanged in type on confirm;
     * ids of patients not loaded yet stay in it.
     */
    lateinit var selectedItems:ArrayList<Int>//选中患者的user_id
    /**
     * Holds every row loaded so far across pages; the adapter keeps this same list, so it is
     * cleared and appended in place rather than replaced.
     */
    var datas: MutableList<StudioPatientListReturn.DataBean.ItemsBean> =
        ArrayList<StudioPatientListReturn.DataBean.ItemsBean>()
    private val patientListRequest = PatientListRequest()
    /**
     * Page number starting at 1: a new keyword sets it back to 1, load-more raises it and a failed
     * load lowers it again.
     */
    var page = 1
    /**
     * Current search text, sent as "keywords"; empty text asks for the unfiltered list.
     */
    var keyWork = ""
    private val pageSize = 10
    private lateinit var workroomId:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_patient_for_warning)
        // The !! and the cast on the next line throw if the caller leaves out "selectData" or
        // "config".
        selectedItems = intent.extras?.getIntegerArrayList("selectData")!!
        dataBean = intent.extras?.getSerializable("config") as PatientTabConfig.DataBean
        workroomId = intent.extras?.getString("workroomId").toString()
        include = intent.extras?.getString("include").toString()
        labelId = intent.getIntExtra("id",0)
        initViews()
        initData()
        initListener()
    }


    private fun initListener() {
        // Each throttled search text starts again from page 1, so the reply replaces datas instead
        // of appending to it.
        rxThrottleUtil = RxThrottleUtil()
            .throttleTimeMillis(500)
            .handleInput { s ->
                keyWork = s
                page = 1
                initData()
            }
            .bindEditText(findViewById<EditText>(R.id.et_search))

        findViewById<ImageView>(R.id.iv_all).singleClick {
            // With no rows loaded the select-all icon does nothing.
            if (datas.size > 0) {
                val isAllSelected = datas.all { it.isSelected }
                // When every loaded row is ticked, the click clears them all and removes only
                // their ids, so ids chosen earlier for unloaded patients stay selected.
                if (isAllSelected) {
                    for (i in 0 until datas.size) {
                        if (datas[i].isSelected) {
                            datas[i].isSelected = false
                            selectedItems.remove(datas[i].user_id)
                        }
                    }
                    findViewById<ImageView>(R.id.iv_all).setImageResource(R.mipmap.group_invite_unselected)
                } else {
                    for (i in 0 until datas.size) {
                        // Only rows that are not yet ticked are added, and only when the user_id is
                        // not already selected, so the same user_id is not added twice.
                        if (!datas[i].isSelected) {
                            datas[i].isSelected = true
                            if (!selectedItems.contains(datas[i].user_id)) selectedItems.add(datas[i].user_id)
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

        commonAdapter =
            object:
                CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this, R.layout.layout_recyclerview_choose_patient,datas) {
                override fun convert(
                    holder: ViewHolder,
                    data: StudioPatientListReturn.DataBean.ItemsBean,
                    position: Int
                ) {
                    // Reading from selectedItems means rows fetched again from the server keep
                    // their tick; for example, with selectData [7], the row whose user_id is 7
                    // binds as selected.
                    val isSelected = selectedItems.any{it == data.user_id}
                    data.isSelected = isSelected
                    holder.setText(R.id.tv_name,if(TextUtils.isEmpty(data.name)) "(未完善信息)" else data.name)
                        .setTextColor(R.id.tv_name,Color.parseColor(if(TextUtils.isEmpty(data.name)) "#A7A7A7" else "#333333"))
                        .setText(R.id.tv_phone,data.cell)
                        .setImageResource(R.id.iv,if(isSelected || data.isSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
                    GlideEngine.loadCircleHead(holder.getView<ImageView>(R.id.iv_head),data.head_image)

                    val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.tag_layout)
                    val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
                    val labelsBeans:MutableList<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean> = data.labels
                    // A patient with no labels shows the empty text instead of the tag row.
                    if(labelsBeans.size > 0){
                        tagFlowLayout.visibility = View.VISIBLE
                        tvEmpty.visibility = View.GONE
                    }else{
                        tagFlowLayout.visibility = View.GONE
                        tvEmpty.visibility = View.VISIBLE
                    }
                    if(labelsBeans.size > 0){
                        tagFlowLayout.visibility = View.VISIBLE
                        // Tags are kept to one line so every row has the same height.
                        tagFlowLayout.setSingleLine(true)
                        tagFlowLayout.setAdapter(object: TagAdapter<StudioPatientListReturn.DataBean.ItemsBean.LabelsBean>(labelsBeans){
                            override fun getView(flowLayout: FlowLayout, position: Int, label: StudioPatientListReturn.DataBean.ItemsBean.LabelsBean): View {
                                val view = LayoutInflater.from(flowLayout.context).inflate(R.layout.layout_label,flowLayout,false)
                                view.findViewById<TextView>(R.id.tv_name).text = label.name
                                return view
                            }
                        })
                    }else{
                        tagFlowLayout.visibility = View.GONE
                    }

                }
            }
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(commonAdapter)
        commonAdapter.setOnItemClickListener(object:
            MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // A tap flips the row and adds or removes its id to match, then only that row is
                // redrawn.
                val dataBean = datas[position]
                dataBean.isSelected = !datas[position].isSelected
                if(dataBean.isSelected){
                    selectedItems.add(dataBean.user_id)
                }else{
                    selectedItems.remove(dataBean.user_id)
                }
                commonAdapter.notifyItemChanged(position)
                changeBtnSelectNumber()
                // The header icon is worked out again after each tap, so ticking the last unticked
                // row turns select-all on.
                val isAllSelected = datas.all { it.isSelected }
                findViewById<ImageView>(R.id.iv_all).setImageResource(if(isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            }

            override fun onItemLongClick(
                view: View?,
                holder: RecyclerView.ViewHolder?,
                position: Int
            ): Boolean {
                // Returning false leaves long presses unhandled.
                return false
            }
        })
        
    }

    private fun initData() {
        // Builds the query body, for example workroom_id, mark 5, keywords "", page 1 and per_page
        // 10, and Gson serialises it as a JSON object.
        val hashMap : HashMap<String,Any> = HashMap<String, Any>()
        hashMap["workroom_id"] = workroomId
        if(include=="1"){
            hashMap["mark"] = labelId
        }else{
            hashMap["tag_not_in"] = labelId
        }
        hashMap["keywords"] = keyWork
        hashMap["page"] = page
        hashMap["per_page"] = pageSize
        val mediaType = "application/json".toMediaTypeOrNull()
        val json = Gson().toJson(hashMap)
        val requestBody = json.toRequestBody(mediaType)

        // Turns load-more back on before each request, since an earlier short page may have
        // switched it off.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)



        fromNetwork.listNew(requestBody)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
            .subscribe(object :
                MySubscribe<StudioPatientListReturn>(this, false) {
                override fun success(studioPatientListReturn: StudioPatientListReturn) {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    val items = studioPatientListReturn.data.items
                    val pager = studioPatientListReturn.data.pager
                    // A page of fewer than 10 items is taken as the last one: 23 patients arrive
                    // as 10, 10 and 3, and the third page stops load-more. With exactly 20, a
                    // third request returns 0 and stops it.
                    if(items != null && items.size < 10){
                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
                    }
                    //控制是否无数据显示空视图
                    findViewById<RelativeLayout>(R.id.rl_nodata).visibility = if(pager.total == 0) View.VISIBLE else View.GONE
                    //添加到集合中去
                    if(page == 1){
                        // Page 1 replaces the list, and later pages are appended to it.
                        datas.clear()
                    }
                    // Throws if the reply has no items list.
                    datas.addAll(items!!)

                    commonAdapter.notifyDataSetChanged()

                    changeBtnSelectNumber()

                    // With an empty list the select-all icon keeps its previous image.
                    if(datas.size > 0){
                        val isAllSelected = datas.all { it.isSelected }
                        findViewById<ImageView>(R.id.iv_all).setImageResource(if(isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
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
        // The listener is set again on every load, and the button keeps the latest one; it posts
        // the id list so an earlier screen subscribed to that type can apply it.
        findViewById<CommonShapeButton>(R.id.csb_confirm).onClick {
            EventBus.getDefault().post(selectedItems)//需要通知前面的activity
            finish()
        }

    }


    /**
     * Asks for the next page; if that request fails, onMyError lowers page again so the same page
     * is asked for next time.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载更多
        page++
        initData()
    }

    /**
     * 改变按钮点击选中的人数
     */
    fun changeBtnSelectNumber() {

        // Shows the count only when something is ticked: three ids give "确定 (3)", and none gives
        // "确定 " with no number.
        findViewById<CommonShapeButton>(R.id.csb_confirm).setText(
            "确定 " + if (selectedItems.size == 0) "" else "(" + selectedItems.size + ")"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes the search-box subscription so a late search text cannot start a request
        // after the screen is gone.
        rxThrottleUtil?.let {
            it.unsubscribe()
        }
    }

}
