/*
 * Shows a paged patient list for one workroom and lets the user narrow it with a filter panel and
 * a choice of doctor. initEventAndData finds this workroom's configuration among the stored
 * project permissions, shows only the filter rows that configuration enables, requests labels when
 * tags are shown, and then fetches the doctor list, whose success loads the first page. Every
 * filter widget writes straight into the shared `request` object, and nothing is sent until tv_ok,
 * reset, pull-to-refresh, load-more or a doctor choice calls initData. initData serialises
 * `request`, drops the -99 entries, posts the JSON and either replaces or extends `datas`
 * depending on `page`.
 */
package com.dorratro.studio.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.OptionPicker
import cn.qqtheme.framework.picker.SinglePicker

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.dialog.DoctorSelectDialog
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_center_patient.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.singleClick

class CenterPatientActivity : BaseNewActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Read from the launching intent; it is 0 when the extra is absent.
     */
    val groupId by lazy { intent.getIntExtra("group_id", 0) }
    /**
     * Selects which stored permission entry becomes `config`; it is 0 when the extra is absent.
     */
    private val workroom_id by lazy { intent.getIntExtra("workroom_id", 0) }
    /**
     * Added to the label request only when it is non-null and non-empty.
     */
    val groupKey by lazy { intent.getStringExtra("group_key") }
    private val titleText by lazy { intent.getStringExtra("title") }
    /**
     * One-based page number. onLoadMore raises it, a failed later page lowers it again, and
     * confirm, reset, refresh and a doctor choice set it back to 1. initData uses `page == 1` to
     * decide whether to replace the list or append to it.
     */
    private var page = 1
    private var perPage = 10
    /**
     * Assigned in initEventAndData before anything else reads it. Every request builder and filter
     * row reads it afterwards, so it must not be touched before that loop runs.
     */
    lateinit var config: PatientTabConfig.DataBean
    /**
     * Overwritten with config.id at start-up and sent with the doctor, label and patient requests.
     * Reset skips redrawing the tag and time rows when it is 3.
     */
    var tab = 2
    /**
     * Backing list shared with commonAdapter. It is mutated in place and followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private val datas = mutableListOf<StudioPatientListReturn.DataBean.ItemsBean>()
    val tagsBeanList = mutableListOf<LabelListReturn.DataBean.TagsBean>()
    lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>
    /**
     * The preset tag handlers tell whether a tag is selected only by comparing its current text
     * colour with this value. The view colour is therefore the only record of which preset is
     * picked.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")
    /**
     * Sent as request.tags on every page load and emptied by reset.
     */
    val screenTags = mutableListOf<PatientListRequest.tagBean>()
    /**
     * Accumulates all filter choices between loads. An unset value is -99 for numbers, and those
     * entries are dropped in initData. For strings it is "", which is still sent.
     */
    var request = PatientListRequest()
    /**
     * Index 0 is sent as sex 0 and the other entry as 1, decided by comparing the tapped text with
     * the first label.
     */
    private val sex = arrayOf("男", "女")
    private val times = arrayOf("加入时间", "异常时间")
    /**
     * Parallel to `times`: picking time preset i writes sort[i] into the request.
     */
    private val sort = arrayOf("add_time", "abnormal_time")
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    /**
     * Parallel to `ages`: preset i sends ageMin[i]..ageMax[i], for example index 1 gives 19..59.
     * The last preset's max is 0, which is sent as-is because only -99 is filtered out.
     */
    private val ageMin = intArrayOf(0, 19, 60)
    private val ageMax = intArrayOf(18, 59, 0)
    /**
     * Parallel to `missTreat`, in days: preset 2 sends 90..180 and the last preset sends 365..0.
     */
    private val missTreatMin = intArrayOf(0, 30, 90, 180, 365)
    private val missTreatMax = intArrayOf(30, 90, 180, 365, 0)
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    /**
     * Set by a preset tap only when both manual fields held text. The next changeAge call then
     * skips its max branch once and clears the flag, so clearing both fields does not run the max
     * update twice.
     */
    private var isAllClearAge = false
    private var isAllClearMissTreat = false
    private lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>

    override fun getLayout(): Int {
        return R.layout.activity_center_patient
    }

    /**
     * The order matters here. `config` must be found before `tab` is read, before initViews wires
     * rows that read config.filter, and before any request is sent.
     */
    override fun initEventAndData() {
        var projectPermission = SharePreUtils.getProjectPermission(this@CenterPatientActivity)
        val data = projectPermission.data
        // Every entry whose workroom_id matches is assigned in turn, so the last match wins.
        data.forEach {
            if (workroom_id == it.workroom_id) {
                config = it
            }
        }
        tab = config.id
        initViews()
        // Each filter row's visibility follows its own config.filter flag. The attribute group and
        // miss-treat rows are also only wired in initViews when their flags are on.
        ll_tag.visibility = if (config.filter.isShow_tag) View.VISIBLE else View.GONE
        ll_time.visibility = if (config.filter.isShow_time) View.VISIBLE else View.GONE
        ll_visit.visibility = if (config.filter.show_latest_visit) View.VISIBLE else View.GONE
        ll_manager_time.visibility = if (config.filter.show_manage_time) View.VISIBLE else View.GONE
        ll_treatment_time.visibility = if (config.filter.show_visit_time) View.VISIBLE else View.GONE
        ll_complete.visibility =
            if (config.filter.show_visit_completion) View.VISIBLE else View.GONE
        rl_sex.visibility = if (config.filter.show_sex) View.VISIBLE else View.GONE
        ll_user_group.visibility = if (config.filter.show_attribute_group) View.VISIBLE else View.GONE
        ll_miss_treat.visibility = if (config.filter.show_over_visit_day) View.VISIBLE else View.GONE
        // Labels are requested only when the tag row is shown, so tagAdapter may stay
        // uninitialised.
        if (config.filter.isShow_tag) {
            initTag()
        }
        // Runs last. Its success seeds the doctor and triggers the first patient page, so no list
        // is requested before a doctor is known.
        getDocList()
    }

    /**
     * Stays null until getDocList succeeds. Until then, tapping tv_doctor does nothing.
     */
    private var docList: MutableList<DoctorGroupResponse.DataBean.ListBean>? = null
    /**
     * Requests the managing doctors for this tab and workroom.
     */
    private fun getDocList() {
        val map = mutableMapOf<String, Int>()
        map["tab"] = tab
        map["workroom_id"] = config.workroom_id
        fromNetwork.patientManagers(map)
                .compose(RxActivityHelper<DoctorGroupResponse>().ioMain(this, false))
                .subscribe(object : MySubscribe<DoctorGroupResponse>(this, false) {
                    // The list is kept for the doctor dialog. Its first entry becomes both the
                    // shown name and the checked_doc_id, and only then is the first page of
                    // patients requested.
                    override fun success(t: DoctorGroupResponse) {
                        docList = t.data.list
                        tv_doctor.text = docList!![0].doc_name
                        request.checked_doc_id = docList!![0].doc_id
                        initData()
                    }
                })
    }

    /**
     * Builds the label request from tab and workroom_id and hands the response to
     * TagLabelSubscribe together with this activity.
     */
    private fun initTag() {
        val map = HashMap<String, Any?>()
        map["tab"] = tab
        map["workroom_id"] = config.workroom_id
        if (groupKey != null && groupKey!!.isNotEmpty()) {
            map["group_key"] = groupKey
        }
        fromNetwork.labelList(map)
                .compose(RxActivityHelper<LabelListReturn>().ioMain(this, false))
                .subscribe(TagLabelSubscribe(this, this, false))
    }

    /**
     * Copies the paging values and tab into `request` before each send, so a filter change only
     * takes effect on the next call of this method.
     */
    private fun initData() {
        request.tab = tab
        request.workroom_id = config.workroom_id.toString()
        request.page = page
        request.per_page = perPage
        request.tags = screenTags as ArrayList<PatientListRequest.tagBean>
        // A fastjson round-trip turns the request into a map, so fields can be removed by value
        // before sending.
        val map = JSON.parseObject(JSON.toJSONString(request), MutableMap::class.java)
        val collection = map.values
        // -99 marks an unset filter value; such entries are not sent
        while (collection.contains(-99)) {
            collection.remove(-99)
        }
        // The filtered map is serialised again with Gson as the JSON request body.
        val requestBody1 = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(map))
        fromNetwork.listNew(requestBody1)
                .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
                .subscribe(object :
                        MySubscribe<StudioPatientListReturn>(this, false) {
                    override fun success(patientList: StudioPatientListReturn) {
                        // Closes whichever animation started this load, the footer for load-more
                        // or the header for refresh. A load started by tv_ok or a doctor choice
                        // has neither open, so neither is called.
                        if (smartRefreshLayout.state.isOpening && smartRefreshLayout.state.isFooter) {
                            smartRefreshLayout.finishLoadMore()
                        } else if (smartRefreshLayout.state.isOpening && smartRefreshLayout.state.isHeader) {
                            smartRefreshLayout.finishRefresh()
                        }
                        val items = patientList.data.items
                        val pager = patientList.data.pager
                        // The empty view is shown only when the server reports a total of zero.
                        rl_nodata.visibility = if (pager.total == 0) View.VISIBLE else View.GONE
                        // Once the returned page is the last one, the footer stops offering more;
                        // for example, after page 3 of 3 it stops. Refresh, confirm and reset turn
                        // it back on.
                        if (pager.current_page == pager.total_pages) {
                            smartRefreshLayout.setNoMoreData(true)
                        }
                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            datas.clear()
                        }
                        datas.addAll(items)
                        commonAdapter.notifyDataSetChanged()
                        // Hides the filter panel once results have arrived.
                        ll_screen.visibility = View.GONE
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

    /**
     * Sets up the toolbar, the refresh layout, the list adapter and every filter row, and wires
     * each row to write into `request`.
     */
    private fun initViews() {
        tbv.findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        tbv.setTitle(titleText)
        tv_filter.singleClick { }
        // The search area starts the search flow through SearchStartClickListener, passing -1.
        csrl_search.singleClick { SearchStartClickListener(it, -1, this).onClick(it) }
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setOnRefreshListener(this)
        // With auto load-more off, the next page loads only when the user pulls up the footer,
        // which calls onLoadMore.
        smartRefreshLayout.setEnableAutoLoadMore(false)
        commonAdapter = StudioGroupPatientAdapter(this, this@CenterPatientActivity, R.layout.layout_studio_group_patient, datas)
        commonAdapter.setOnItemClickListener(object :
                MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The tapped row is looked up in `datas` by position. PatientFileActivity is
                // always opened with tab 2, not the current `tab`.
                val itemsBean = datas[position]
                startActivity<PatientFileActivity>("id" to itemsBean.user_id, "itemsBean" to itemsBean, "tab" to 2)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

        })
        recycler_view.layoutManager = LinearLayoutManager(this@CenterPatientActivity)
        recycler_view.adapter = commonAdapter
        // Age presets come from `ages`. Each is drawn with layout_tag_text and starts in the
        // default look.
        tagFlowLayout_age.adapter = object : TagAdapter<String>(listOf(*ages)) {
            override fun getView(flowLayout: FlowLayout, i: Int, s: String): View {
                val view = LayoutInflater.from(flowLayout.context).inflate(R.layout.layout_tag_text, flowLayout, false)
                val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                tv_name.text = s
                return view
            }
        }
        // Single choice: tapping the selected preset unselects it and marks the age range unset.
        // Tapping another preset selects it, greys every sibling, writes its range and empties the
        // manual min/max fields.
        tagFlowLayout_age.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, i: Int, flowLayout: FlowLayout?): Boolean {
                val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {
                    tv_name.setTextColor(unSelectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    request.min_age = -99
                    request.max_age = -99
                } else {
                    tv_name.setTextColor(selectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    request.min_age = ageMin[i]
                    request.max_age = ageMax[i]
                    for (j in 0 until tagFlowLayout_age.childCount) {
                        if (j != i) {
                            val childAt = tagFlowLayout_age.getChildAt(j)
                            val tv_tag = childAt.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                            val cl_bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tv_tag.setTextColor(unSelectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    // True only when both fields hold text. This is the case where changeAge must
                    // skip its max branch once.
                    isAllClearAge = !(TextUtils.isEmpty(et_min.text.toString()) || TextUtils.isEmpty(et_max.text.toString()))
                    if (!TextUtils.isEmpty(et_min.text.toString())) {
                        et_min.setText("")
                    }
                    if (!TextUtils.isEmpty(et_max.text.toString())) {
                        et_max.setText("")
                    }
                    // Clearing the fields ran changeAge, so the preset's range is written again.
                    request.min_age = ageMin[i]
                    request.max_age = ageMax[i]
                }
                return false
            }

        })
        tagFlowLayout_sex.adapter = object : TagAdapter<String>(listOf(*sex)) {
            override fun getView(flowLayout: FlowLayout, i: Int, sex: String): View {
                val view = LayoutInflater.from(flowLayout.context).inflate(R.layout.layout_tag_text, flowLayout, false)
                val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                tv_name.text = sex
                return view
            }
        }
        // Same single-choice scheme for sex. Unselecting writes -99, and selecting writes 0 or 1
        // from the tapped text.
        tagFlowLayout_sex.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, p1: Int, p2: FlowLayout?): Boolean {
                val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {
                    request.sex = -99
                    tv_name.setTextColor(unSelectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                } else {
                    request.sex = if (tv_name.text.toString() == "男") 0 else 1
                    tv_name.setTextColor(selectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    for (i in 0 until tagFlowLayout_sex.childCount) {
                        if (i != p1) {
                            val childAt = tagFlowLayout_sex.getChildAt(i)
                            val tv_tag = childAt.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                            val cl_bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tv_tag.setTextColor(unSelectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                return false
            }
        })
        tagFlowLayout_time.adapter = object : TagAdapter<String>(listOf(*times)) {
            override fun getView(flowLayout: FlowLayout, i: Int, s: String): View {
                val view = LayoutInflater.from(flowLayout.context).inflate(R.layout.layout_tag_text, flowLayout, false)
                val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                tv_name.text = s
                return view
            }
        }
        // Sort preset: selecting writes the matching `sort` key, and unselecting writes "". That
        // empty string is still sent, because only -99 values are dropped.
        tagFlowLayout_time.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, i: Int, flowLayout: FlowLayout?): Boolean {
                val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {

                    tv_name.setTextColor(unSelectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    request.sort = ""
                } else {
                    tv_name.setTextColor(selectedColor)
                    cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    request.sort = sort[i]
                    for (j in 0 until tagFlowLayout_time.childCount) {
                        if (j != i) {
                            val childAt = tagFlowLayout_time.getChildAt(j)
                            val tv_tag = childAt.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                            val cl_bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tv_tag.setTextColor(unSelectedColor)
                            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                return false
            }

        })
        // Both manual age fields go through changeAge, so typing a bound replaces any preset
        // range.
        et_min.textChangedListener {
            afterTextChanged {
                changeAge()
            }
        }

        et_max.textChangedListener {
            afterTextChanged {
                changeAge()
            }
        }
        // An empty field writes -99 so the bound is dropped. Non-empty text is parsed with toInt.
        et_complete_max.textChangedListener {
            afterTextChanged {
                request.completion_to = if (et_complete_max.text.toString().isNotEmpty()) et_complete_max.text.toString().toInt() else -99
            }
        }
        et_complete_min.textChangedListener {
            afterTextChanged {
                request.completion_from = if (et_complete_min.text.toString().isNotEmpty()) et_complete_min.text.toString().toInt() else -99
            }
        }
        // The bounds' checks: a completion level first, max above min, at most 100.
        et_complete_max.textChangedListener(init = CenterPatientCompleteMaxWatcher(this))
        et_complete_min.textChangedListener(init = CenterPatientCompleteMinWatcher(this))
        // The row is built only when the flag is on and the config has at least one group.
        // Otherwise userGroupAdapter stays null, and the expand and reset handlers check for that.
        if (config.filter.show_attribute_group && config.filter_data.attribute_groups != null && config.filter_data.attribute_groups.size > 0) {
            tagGroupFlowLayout.setSingleLine(true)
            // Colours are rebuilt from each bean's isSelect on every notifyDataChanged, so the
            // selection lives in config's beans rather than in the views.
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(config.filter_data.attribute_groups) {
                override fun getView(parent: FlowLayout, position: Int, attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean): View {
                    val view: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val tvTag = view.findViewById(com.flyco.tablayout.R.id.tv_name) as TextView
                    val clBg = view.findViewById(R.id.cl_bg) as ConstraintLayout
                    tvTag.text = attributeGroupsBean.name
                    if (attributeGroupsBean.isSelect) {
                        tvTag.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tvTag.setTextColor(unSelectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return view
                }
            }
            tagGroupFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(p0: View?, position: Int, p2: FlowLayout?): Boolean {
                    // A group ends up selected only if it is the tapped one and was not selected
                    // before. With B selected, tapping B clears all groups; tapping C selects only
                    // C.
                    for (i in config.filter_data.attribute_groups.indices) {
                        config.filter_data.attribute_groups[i].isSelect = !(i != position || config.filter_data.attribute_groups[position].isSelect)
                    }
                    val rowsBean =
                        config.filter_data.attribute_groups[position]
                    // Sends the selected group's key, or "" when the tap cleared the selection.
                    request.attribute_group = if (rowsBean.isSelect) rowsBean.key else ""
                    if (userGroupAdapter != null) {
                        userGroupAdapter!!.notifyDataChanged()
                    }
                    return false
                }

            })
            tagGroupFlowLayout.adapter = userGroupAdapter
        }
        // The miss-treat inputs and presets are wired only when this row is enabled. They use the
        // same scheme as age, with changeMiss and isAllClearMissTreat.
        if (config.filter.show_over_visit_day) {
            et_min_miss.textChangedListener {
                afterTextChanged {
                    changeMiss()
                }
            }
            et_max_miss.textChangedListener {
                afterTextChanged {
                    changeMiss()
                }
            }

            tagFlowLayout_miss.adapter = object : TagAdapter<String>(listOf(*missTreat)) {
                override fun getView(flowLayout: FlowLayout, i: Int, s: String): View {
                    val view = LayoutInflater.from(flowLayout.context).inflate(R.layout.layout_tag_text, flowLayout, false)
                    val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                    tv_name.text = s
                    return view
                }
            }
            tagFlowLayout_miss.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, i: Int, flowLayout: FlowLayout?): Boolean {
                    val tv_name = view.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                    val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    if (tv_name.currentTextColor == selectedColor) {
                        tv_name.setTextColor(unSelectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        request.min_over_visit_day = -99
                        request.max_over_visit_day = -99
                    } else {
                        tv_name.setTextColor(selectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        request.min_over_visit_day = missTreatMin[i]
                        request.max_over_visit_day = missTreatMax[i]
                        for (j in 0 until tagFlowLayout_miss.childCount) {
                            if (j != i) {
                                val childAt = tagFlowLayout_miss.getChildAt(j)
                                val tv_tag = childAt.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
                                val cl_bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                                tv_tag.setTextColor(unSelectedColor)
                                cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                        }
                        // True only when both miss fields held text; changeMiss then skips its max
                        // branch once.
                        isAllClearMissTreat = !(TextUtils.isEmpty(et_min_miss.text.toString()) || TextUtils.isEmpty(et_max_miss.text.toString()))
                        if (!TextUtils.isEmpty(et_min_miss.text.toString())) {
                            et_min_miss.setText("")
                        }
                        if (!TextUtils.isEmpty(et_max_miss.text.toString())) {
                            et_max_miss.setText("")
                        }
                        // Clearing the fields ran changeMiss, so the preset's range is written
                        // again.
                        request.min_over_visit_day = missTreatMin[i]
                        request.max_over_visit_day = missTreatMax[i]
                    }
                    return false
                }
            })
        }

    }


    /**
     * Rewrites the overdue-days range from the manual fields. An empty field sends -99, and any
     * non-empty field also calls onChanged on the preset row, as reset does. For example, min "10"
     * with an empty max gives 10..-99.
     */
    fun changeMiss() {
        if (et_min_miss.text.toString().isNotEmpty()) {
            tagFlowLayout_miss.onChanged()
            request.min_over_visit_day = et_min_miss.text.toString().toInt()
        } else {
            request.min_over_visit_day = -99
        }
        // When a preset tap is clearing both fields, this branch is skipped once and the flag is
        // cleared. The preset tap then writes its own range afterwards.
        if (!isAllClearMissTreat) {
            if (et_max_miss.text.toString().isNotEmpty()) {
                tagFlowLayout_miss.onChanged()
                request.max_over_visit_day = et_max_miss.text.toString().toInt()
            } else {
                request.max_over_visit_day = -99
            }
        } else {
            isAllClearMissTreat = false
        }
    }

    /**
     * Mirrors changeMiss for age. For example, min "20" and max "40" send 20..40, and typing in
     * either field calls onChanged on tagFlowLayout_age.
     */
    fun changeAge() {
        if (et_min.text.toString().isNotEmpty()) {
            tagFlowLayout_age.onChanged()
            request.min_age = et_min.text.toString().toInt()
        } else {
            request.min_age = -99
            //清除用的
        }
        if (!isAllClearAge) {
            if (et_max.text.toString().isNotEmpty()) {
                tagFlowLayout_age.onChanged()
                request.max_age = et_max.text.toString().toInt()
            } else {
                request.max_age = -99
            }
        } else {
            isAllClearAge = false
        }
    }

    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null

    /**
     * Butterknife routes each listed view id here; each branch handles one control of the filter
     * panel or header.
     */
    @OnClick(R.id.csb_reset, R.id.tv_ok, R.id.tv_visit_value, R.id.rl_complete, R.id.tv_treatment_start_time, R.id.tv_manager_start_time, R.id.tv_manager_end_time, R.id.tv_treatment_end_time, R.id.ll_group_expand, R.id.ll_expand, R.id.tv_doctor)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_doctor -> {
                // Acts only after the doctor list has loaded. The arrow icon flips while the
                // dialog is open.
                docList?.let {
                    val dialog = DoctorSelectDialog(this@CenterPatientActivity, it)
                    dialog.setClicklistener(object : DoctorSelectDialog.ClickListenerInterface {

                        override fun onDismiss() {
                            iv_doc_arrow.setImageResource(R.mipmap.arrow_up)
                        }

                        // Choosing a doctor replaces checked_doc_id and reloads from page 1, which
                        // replaces the list in initData.
                        override fun onSelect(pos2: Int, position: Int) {
                            tv_doctor.text = docList!![position].doc_name
                            request.checked_doc_id = docList!![position].doc_id
                            page = 1
                            initData()
                        }

                    })
                    dialog.show()
                    iv_doc_arrow.setImageResource(R.mipmap.arrow_down)
                }
            }
            R.id.ll_expand -> {
                // Whether the row is expanded is read from the label's current text. The row
                // switches between single-line and full layout and is then redrawn.
                if (tv_expand.text.toString() == "收起") {
                    iv_arrow.setImageResource(R.mipmap.screen_down)
                    tv_expand.text = "展开全部"
                    tagFlowLayout.setSingleLine(true)
                } else {
                    iv_arrow.setImageResource(R.mipmap.screen_up)
                    tv_expand.text = "收起"
                    tagFlowLayout.setSingleLine(false)
                }
                // tagAdapter exists only after labels were loaded, so it is checked before use.
                if (::tagAdapter.isInitialized) {
                    tagAdapter.notifyDataChanged()
                }
            }
            R.id.ll_group_expand -> {
                if (tv_group_expand.text.toString() == "收起") {
                    iv_group_arrow.setImageResource(R.mipmap.screen_down)
                    tv_group_expand.text = "展开全部"
                    tagGroupFlowLayout.setSingleLine(true)
                } else {
                    iv_group_arrow.setImageResource(R.mipmap.screen_up)
                    tv_group_expand.text = "收起"
                    tagGroupFlowLayout.setSingleLine(false)
                }
                if (userGroupAdapter != null) {
                    userGroupAdapter!!.notifyDataChanged()
                }
            }
            R.id.tv_manager_start_time -> {
                selectDate("manager_start")
            }
            R.id.tv_manager_end_time -> {
                selectDate("manager_end")
            }
            R.id.tv_treatment_start_time -> {
                selectDate("treatment_start")
            }
            R.id.tv_treatment_end_time -> {
                selectDate("treatment_end")
            }
            R.id.tv_ok -> {
                // The range check runs only when both ages are filled. For example, min 60 with
                // max 18 shows a toast and sends nothing.
                if (!TextUtils.isEmpty(et_min.text) && !TextUtils.isEmpty(et_max.text)) {
                    if (et_max.text.toString().toInt() < et_min.text.toString().toInt()) {
                        showToast("年龄最大值应大于最小值")
                        return
                    }
                }
                if (et_min_miss.text.isNotEmpty() && et_max_miss.text.isNotEmpty()) {
                    if (et_max_miss.text.toString().toInt() < et_min_miss.text.toString().toInt()) {
                        showToast("超过计划就诊日期天数最大值应大于最小值")
                        return
                    }
                }
                // Confirming re-enables paging, marks the filter label as active, empties the
                // list, resets the no-more flag and loads page 1 with the current request.
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
                tv_filter.setTextColor(Color.parseColor("#EE7800"))
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()
            }
            R.id.csb_reset -> {
                //重置
                et_min.setText("")
                et_max.setText("")
                et_min_miss.setText("")
                et_max_miss.setText("")
                et_complete_min.text.clear()
                et_complete_max.text.clear()
                tv_complete_value.text = "请选择"
                tv_treatment_end_time.text = ""
                tv_treatment_start_time.text = ""
                tv_manager_end_time.text = ""
                tv_manager_start_time.text = ""
                tv_visit_value.text = "全部"
                if (tagFlowLayout_sex != null) {
                    tagFlowLayout_sex.onChanged()
                }
                // Unselects every label bean and then redraws the rows. The tag and time rows are
                // not redrawn when tab is 3.
                for (tagsBean in tagsBeanList) {
                    tagsBean.isSelected = false
                }
                if (tagFlowLayout != null && tab != 3) {
                    tagFlowLayout.onChanged()
                }
                if (tagFlowLayout_time != null && tab != 3) {
                    tagFlowLayout_time.onChanged()
                }
                if (tagFlowLayout_age != null) {
                    tagFlowLayout_age.onChanged()
                }
                // Clears the attribute group selection in config, so the redraw below shows no
                // group selected.
                if (config.filter_data != null) {
                    config.filter_data.attribute_groups?.forEach {
                        it.isSelect = false
                    }

                }
                if (tagFlowLayout_miss != null) {
                    if (tagFlowLayout_miss.adapter != null) {
                        tagFlowLayout_miss.onChanged()
                    }
                }
                if (tagGroupFlowLayout != null) {
                    if (tagGroupFlowLayout.adapter != null) {
                        tagGroupFlowLayout.onChanged()
                    }
                }
                // Returns every other filter in `request` to its unset marker before the reload.
                screenTags.clear()
                request.sex = -99
                request.latest_visit_level = -99
                request.manage_time_from = ""
                request.manage_time_to = ""
                request.visit_from = ""
                request.visit_to = ""
                request.attribute_group = ""
                request.sort = ""
                request.min_over_visit_day = -99
                request.max_over_visit_day = -99
                request.complete_visit_level = -99
                request.completion_from = -99
                request.completion_to = -99
                // The filter label goes back to grey, then the list is emptied and page 1 is
                // reloaded with no filters.
                tv_filter.setTextColor(Color.parseColor("#666666"))
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                smartRefreshLayout.setNoMoreData(false)
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
                page = 1
                initData()
            }
            R.id.tv_visit_value -> {
                showPickVisit("visit")
            }
            R.id.rl_complete -> {
                showPickVisit("complete")
            }
        }
    }

    /**
     * Opens a date picker whose range runs from 1900 up to today. `type` selects which of the four
     * date fields it reads and writes.
     */
    private fun selectDate(type: String) {
        val picker = DatePicker(this)
        picker.setResetWhileWheel(false)
        picker.setUseWeight(true)
        picker.setContentPadding(10, 0)
        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setTopHeight(47)
        picker.setCancelTextColor(Color.parseColor("#999999"))
        picker.setCancelTextSize(17)
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setSubmitTextSize(17)
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5"))
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        picker.setRange(1900, 2100)
        val currentDateYear = Integer.valueOf(Utils.getCurrentDateYear())
        val currentDateMonth = Integer.valueOf(Utils.getCurrentDateMonth())
        val currentDateDay = Integer.valueOf(Utils.getCurrentDateDay())
        picker.setRangeEnd(currentDateYear, currentDateMonth, currentDateDay)
        // If the target field already shows a date, it is split on "-" into year, month and day,
        // and the picker starts there.
        when (type) {
            "treatment_start" -> {
                if (tv_treatment_start_time.text.isNotEmpty()) {
                    val split = tv_treatment_start_time.text.split("-".toRegex())
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "treatment_end" -> {
                if (tv_treatment_end_time.text.isNotEmpty()) {
                    val split = tv_treatment_end_time.text.split("-".toRegex())
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "manager_start" -> {
                if (tv_manager_start_time.text.isNotEmpty()) {
                    val split = tv_manager_start_time.text.split("-".toRegex())
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "manager_end" -> {
                if (tv_manager_end_time.text.isNotEmpty()) {
                    val split = tv_manager_end_time.text.split("-".toRegex())
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
        }

        // A start date is checked against the existing end, and an end date against the existing
        // start. On conflict a toast is shown and neither the field nor the request changes. Equal
        // dates pass, because isDate2Bigger is strict.
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {

                when (type) {
                    "treatment_start" -> {
                        if (tv_treatment_end_time.text.isNotEmpty()) {
                            if (isDate2Bigger("$year-$month-$day", tv_treatment_end_time.text.toString())) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_treatment_start_time.text = "$year-$month-$day"
                        // Treatment dates go to visit_from/visit_to and manager dates to
                        // manage_time_from/manage_time_to, in the same text form shown in the
                        // field.
                        request.visit_from = "$year-$month-$day"
                    }
                    "treatment_end" -> {
                        if (tv_treatment_start_time.text.isNotEmpty()) {
                            if (isDate2Bigger(tv_treatment_start_time.text.toString(), "$year-$month-$day")) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_treatment_end_time.text = "$year-$month-$day"
                        request.visit_to = "$year-$month-$day"
                    }
                    "manager_start" -> {
                        if (tv_manager_end_time.text.isNotEmpty()) {
                            if (isDate2Bigger("$year-$month-$day", tv_manager_end_time.text.toString())) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_manager_start_time.text = "$year-$month-$day"
                        request.manage_time_from = "$year-$month-$day"
                    }
                    "manager_end" -> {
                        if (tv_manager_start_time.text.isNotEmpty()) {
                            if (isDate2Bigger(tv_manager_start_time.text.toString(), "$year-$month-$day")) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_manager_end_time.text = "$year-$month-$day"
                        request.manage_time_to = "$year-$month-$day"
                    }
                }
            }

        })
        picker.setResetWhileWheel(false)
        picker.show()
    }


    /**
     * Parses both strings as yyyy-MM-dd and returns true only when the first is strictly later
     * than the second; equal dates return false.
     */
    private fun isDate2Bigger(startTime: String, endTime: String): Boolean {
        var flag = false
        val simpleFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val startDate = simpleFormat.parse(startTime, ParsePosition(0))
        val endDate = simpleFormat.parse(endTime, ParsePosition(0))
        if (startDate.time > endDate.time) {
            flag = true
        }
        return flag
    }

    /**
     * Lists the names of config's visit levels. The picked index maps back to the same list's id:
     * "visit" writes latest_visit_level, and any other type writes complete_visit_level.
     */
    private fun showPickVisit(type: String) {
        val titles = mutableListOf<String>()
        val visit_levels = config.filter_data.visit_levels
        visit_levels.forEach {
            titles.add(it.name)
        }
        val picker = SinglePicker(this, titles)
        picker.setOnItemPickListener(object : OptionPicker.OnOptionPickListener() {
            override fun onOptionPicked(index: Int, item: String) {
                if (type == "visit") {
                    tv_visit_value.text = item
                    request.latest_visit_level = config.filter_data.visit_levels[index].id
                } else {
                    tv_complete_value.text = item
                    request.complete_visit_level = config.filter_data.visit_levels[index].id
                }
            }
        })
        picker.setSubmitTextSize(17)
        picker.setCancelTextSize(17)
        picker.setCancelTextColor(Color.parseColor("#999999"))
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setTopHeight(47)
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setContentPadding(0, 5)
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setTextSize(21)
        picker.show()
    }

    /**
     * The page is raised before the request. If the request fails, onMyError lowers it again, so
     * the same page is asked for next time.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * Pull-to-refresh empties the list, re-allows load-more and reloads page 1 with the current
     * filters.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        datas.clear()
        commonAdapter.notifyDataSetChanged()
        smartRefreshLayout.setNoMoreData(false)
        page = 1
        initData()
    }

    override fun onListen() {
    }
}
