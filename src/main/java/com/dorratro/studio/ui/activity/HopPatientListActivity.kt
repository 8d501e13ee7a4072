/*
 * Shows a paged, filterable patient list for one workroom tab, configured by a PatientTabConfig
 * passed in the intent. The config decides which filter sections appear. Tag layouts, text boxes
 * and pickers write into one shared PatientListRequest, where -99 or an empty string means the
 * filter is unset. initData turns that request into a JSON map, drops the -99 entries and posts
 * it, and handleResult replaces or extends the rows depending on the current page. Refresh, reset
 * and confirm set page to 1 before loading, load-more increments it, and a failed later page steps
 * it back.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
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
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_group_patient_list.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.startActivity

/**
 * Acts as its own refresh and load-more listener, so both gestures go through onRefresh and
 * onLoadMore, which only adjust page and call initData.
 */
class HopPatientListActivity : BaseNewActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Read lazily from the "config" extra and cast to a non-null type, so the screen needs that
     * extra to be a PatientTabConfig.DataBean before anything touches config.
     */
    internal val config by lazy { intent.getSerializableExtra("config") as PatientTabConfig.DataBean }

    private val screenTitle by lazy { intent.getStringExtra("title") }
    /**
     * Falls back to 0 when the extra is absent. It is only forwarded to the search and patient
     * file screens.
     */
    internal val workroomType by lazy { intent.getIntExtra("workroomType", 0) }
    /**
     * One-based page of the next request. onRefresh, reset and confirm put it back to 1,
     * onLoadMore increments it, and onMyError decrements it again when a later page fails.
     */
    private var page: Int = 1
    private var per_page: Int = 10
    /**
     * Backing list of the RecyclerView adapter. handleResult clears it only when page is 1 and
     * otherwise appends, so the list grows across load-more calls.
     */
    private val datas = ArrayList<StudioPatientListReturn.DataBean.ItemsBean>()
    private lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>
    /**
     * The default of 2 is replaced by config.id in initEventAndData before any request or label
     * load reads it.
     */
    internal var tab = 2
    internal val tagsBeanList = ArrayList<LabelListReturn.DataBean.TagsBean>()
    internal lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>
    /**
     * Set when an age preset is tapped while both age boxes hold text. It makes the next changeAge
     * call skip the max box once and then resets itself. isAllClearMissTreat does the same for
     * changeMiss and the over-visit-day boxes.
     */
    private var isAllClear: Boolean = false
    private var isAllClearMissTreat: Boolean = false
    /**
     * Built only when the config shows attribute groups and has at least one, so it stays null
     * otherwise and the expand handler's notify is skipped.
     */
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null

    override fun getLayout(): Int = R.layout.activity_group_patient_list

    /**
     * Sets up the add-patient and follow-me buttons. Both pass workroom_id on, and the follow-me
     * screen also gets fixed group keys.
     */
    override fun onListen() {
        fl_add_patient.setOnClickListener {
            // When business_sub is "individual", the add button opens the QR code screen with type
            // 1. Any other value, including null, opens the add-patient form.
            val intent: Intent = if (config.business_sub == "individual") {
                Intent(this, DepartmentQrcodeActivity::class.java)
            } else {
                Intent(this, NStudioAddPatientActivity::class.java)
            }
            intent.putExtra("workroom_id", config.workroom_id)
            if (config.business_sub == "individual") {
                intent.putExtra("type",1)
            }
            startActivity(intent)
        }
        tv_follow_me.setOnClickListener {
            val intent = Intent(this, FollowMePatientActivity::class.java)
            intent.putExtra("workroom_id", config.workroom_id)
            intent.putExtra("group_key", "follow_me")
            intent.putExtra("group", "my_patients")
            startActivity(intent)
        }
    }


    /**
     * tab must be copied from config.id first, because initViews and initData both write it into
     * the request and initTag sends it when loading labels.
     */
    override fun initEventAndData() {
        tab = config.id
        initViews()
        initData()

        ll_tag.visibility = if (config.filter.isShow_tag) View.VISIBLE else View.GONE
        ll_time.visibility = if (config.filter.isShow_time) View.VISIBLE else View.GONE
        ll_visit.visibility = if (config.filter.show_latest_visit) View.VISIBLE else View.GONE
        ll_manager_time.visibility = if (config.filter.show_manage_time) View.VISIBLE else View.GONE
        ll_treatment_time.visibility = if (config.filter.show_visit_time) View.VISIBLE else View.GONE
        ll_complete.visibility = if (config.filter.show_visit_completion) View.VISIBLE else View.GONE
        rl_sex.visibility = if (config.filter.show_sex) View.VISIBLE else View.GONE
        ll_user_group.visibility = if (config.filter.show_attribute_group) View.VISIBLE else View.GONE
        ll_miss_treat.visibility = if (config.filter.show_over_visit_day) View.VISIBLE else View.GONE
        ll_top_patient.visibility = if (config.workroom_type == 6) View.VISIBLE else View.GONE
        fl_add_patient.visibility = if (config.is_show_add_patient) View.VISIBLE else View.GONE
        tv_follow_me.visibility = if (config.show_follow_me) View.VISIBLE else View.GONE
        // Label tags are fetched only when their section is visible. If they are not fetched,
        // tagAdapter stays uninitialised and screenTags stays empty.
        if (config.filter.isShow_tag) {
            initTag()
        }
    }

    private fun initTag() {
        val map = HashMap<String, Any>()
        map["tab"] = tab
        map["workroom_id"] = config.workroom_id
        // Labels are requested for this tab and workroom. tagAdapter is assigned only in the
        // success callback, so expand/collapse before labels arrive skips the adapter refresh.
        fromNetwork.labelList(map)
                .compose(RxActivityHelper<LabelListReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<LabelListReturn>(this, false) {
                    override fun success(labelListReturn: LabelListReturn) {
                        tagsBeanList.clear()
                        // Labels arrive in groups, and the groups are flattened into one list.
                        // Positions reported by the flow layout therefore index tagsBeanList
                        // across all groups in server order.
                        tagsBeanList.addAll(labelListReturn.data.flatMap { it.tags })
                        tagAdapter = object : TagAdapter<LabelListReturn.DataBean.TagsBean>(tagsBeanList) {
                            override fun getView(parent: FlowLayout, position: Int, tagsBean: LabelListReturn.DataBean.TagsBean): View {
                                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                                val textView = inflate.findViewById<TextView>(R.id.tv_name)
                                textView.text = tagsBean.name
                                return inflate
                            }
                        }
                        tagFlowLayout.adapter = tagAdapter
                        // Each selection change rebuilds screenTags from the full set of selected
                        // positions, copying id, key and label_type. The list is not reloaded
                        // here, and the new tags take effect on the next initData call.
                        tagFlowLayout.setOnSelectListener { selectPosSet ->
                            screenTags.clear()
                            for (pos in selectPosSet) {
                                val tagBean = PatientListRequest.tagBean()
                                tagBean.id = tagsBeanList[pos].id
                                tagBean.key = tagsBeanList[pos].key
                                tagBean.label_type = tagsBeanList[pos].label_type
                                screenTags.add(tagBean)
                            }
                        }
                    }
                })
    }

    /**
     * Builds the request from the shared filter state plus the current page and page size, then
     * posts it. The result goes to handleResult; on failure the refresh footer and header are
     * closed and page is stepped back.
     */
    private fun initData() {
        request.tab = tab
        request.workroom_id = config.workroom_id.toString()
        request.page = page
        request.per_page = per_page
        request.tags = screenTags
        // The request goes through a fastjson string and back into a map, so its fields can be
        // filtered as plain values before sending.
        val map = JSON.parseObject(JSON.toJSONString(request), Map::class.java)

        // -99 marks an unset filter and is left out of the request
        val values = map.values
        // Removing a value from a Map's values view removes the whole entry, so each field still
        // at -99 disappears from the JSON. The loop repeats because remove drops only one match
        // per call. Empty strings such as an unset sort are not removed and are sent as they are.
        while (values.contains(-99)) {
            (values as MutableCollection<Any?>).remove(-99)
        }
        // The filtered map is written with Gson and sent as an application/json body.
        var json = Gson().toJson(map)
        val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())

        fromNetwork.listNew(requestBody)
                .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<StudioPatientListReturn>(this, false) {
                    // Successful pages of any number go through handleResult, which also closes
                    // whichever refresh indicator started the load.
                    override fun success(t: StudioPatientListReturn) {
                        handleResult(t)
                    }

                    override fun onMyError(code: Int, errorMessage: String) {
                        super.onMyError(code, errorMessage)
                        // A failed later page is stepped back and its footer closed, so the next
                        // load-more asks for it again.
                        smartRefreshLayout.finishRefresh()
                        smartRefreshLayout.finishLoadMore()
                        if (page > 1) {
                            page--
                        }
                    }
                })
    }

    /**
     * Closes the footer or header depending on which one is opening, then merges the page into
     * datas. For example, with page 2 and a pager of current_page 3 of total_pages 3, the rows are
     * appended and no-more-data is set, so load-more stops offering further pages.
     */
    private fun handleResult(t: StudioPatientListReturn) {
        if (smartRefreshLayout.state.isOpening && smartRefreshLayout.state.isFooter) {
            smartRefreshLayout.finishLoadMore()
        } else if (smartRefreshLayout.state.isOpening && smartRefreshLayout.state.isHeader) {
            smartRefreshLayout.finishRefresh()
        }

        val items = t.data.items
        val pager = t.data.pager
        // The empty-state view depends only on the server's total, not on how many rows are in
        // datas.
        rl_nodata.visibility = if (pager.total == 0) View.VISIBLE else View.GONE
        // No-more-data is only switched on here. onRefresh, reset and confirm switch it off again
        // before reloading from page 1.
        if (pager.current_page == pager.total_pages) {
            smartRefreshLayout.setNoMoreData(true)
        }
        // Page 1 replaces the list, so a refresh or a new filter never mixes with old rows. Reset
        // and confirm also clear datas before the request is sent.
        if (page == 1) {
            this.datas.clear()
        }
        this.datas.addAll(items)
        commonAdapter.notifyDataSetChanged()

        // A successful load always hides the filter panel, including loads that came from confirm
        // or reset.
        ll_screen.visibility = View.GONE
    }


    /**
     * Wires the toolbar, filter panel, list adapter and every preset tag group and range box. The
     * age, sex and sort presets are always set up; attribute groups and over-visit-day presets
     * only when the config shows them.
     */
    private fun initViews() {
        (tbv.findViewById<View>(R.id.iv_right) as ImageView).visibility = View.GONE
        tbv.setTitle(screenTitle)
        // The shared layout hides the filter confirm, which GroupPatientListActivity does not handle.
        csb_confirm.visibility = View.VISIBLE

        // Opening the panel turns off pull-to-refresh and load-more, so the list cannot reload
        // underneath it. Closing it with this button turns them back on without sending a request.
        tv_filter.singleClick(800) {
            if (ll_screen.visibility == View.VISIBLE) {
                ll_screen.visibility = View.GONE
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
            } else {
                ll_screen.visibility = View.VISIBLE
                smartRefreshLayout.setEnableRefresh(false)
                smartRefreshLayout.setEnableLoadMore(false)
            }
        }
        csrl_search.singleClick(800) {
            startActivity<StudioPatientSearchActivity>(
                    "workroom_id" to config.workroom_id,
                    "workroomType" to workroomType)
        }
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setOnRefreshListener(this)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        // The adapter shares the datas list, so changes made in handleResult and in reset and
        // confirm only need notifyDataSetChanged to show.
        commonAdapter = object : CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(this, R.layout.layout_studio_group_patient, datas) {
            override fun convert(holder: ViewHolder, itemsBean: StudioPatientListReturn.DataBean.ItemsBean, position: Int) {
                holder.setText(R.id.tv_name, itemsBean.name)
            }
        }
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Position indexes the adapter's list, which is the same datas list. The patient's
                // user_id, the row itself, workroomType and hosp_data_url are passed to the
                // patient file screen.
                val itemsBean = commonAdapter.datas[position]
                startActivity<PatientFileActivity>(
                        "id" to itemsBean.user_id,
                        "itemsBean" to itemsBean,
                        "workroomType" to workroomType,
                        "docMessage" to itemsBean.hosp_data_url)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        } )
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = commonAdapter


        // The age presets come from ages. Position i stands for the range age_min[i] to
        // age_max[i].
        tagFlowLayout_age.adapter = object : TagAdapter<String>(ages.toList()) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val textView = inflate.findViewById<TextView>(R.id.tv_name)
                textView.text = t
                return inflate
            }
        }

        // The age presets behave as a single-choice group. Selecting one greys every other child,
        // and tapping the selected one again clears the age bounds.
        tagFlowLayout_age.setOnTagClickListener { view, position, parent ->
            val textView = view.findViewById<TextView>(R.id.tv_name)
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // Selection state is read from the tag's text colour rather than stored anywhere.
            // Tapping a selected tag turns it grey. For age, that path also clears the request's
            // min and max.
            if (textView!!.currentTextColor == selectedColor!!) {
                textView.setTextColor(unSelectedColor!!)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                request.setMin_age(-99)
                request.setMax_age(-99)
            } else {
                textView.setTextColor(selectedColor!!)

                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                // For example, tapping the second preset writes a min of 19 and a max of 59. The
                // third writes a min of 60 and a max of 0.
                request.setMin_age(age_min[position!!])
                request.setMax_age(age_max[position!!])

                for (i in 0 until tagFlowLayout_age.childCount) {
                    if (i != position) {
                        val childAt = tagFlowLayout_age.getChildAt(i) as View
                        val textView1 = childAt.findViewById<TextView>(R.id.tv_name)
                        val constraintLayout1 = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                        textView1!!.setTextColor(unSelectedColor!!)
                        constraintLayout1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                // The flag is needed because clearing et_min fires changeAge while et_max still
                // holds text. With the flag set, that first call leaves the max branch alone; the
                // second call, from clearing et_max, sets both bounds to -99 before the lines
                // below write the preset again.
                isAllClear = !TextUtils.isEmpty(et_min.text.toString()) && !TextUtils.isEmpty(et_max.text.toString())
                if (!TextUtils.isEmpty(et_min.text.toString())) {
                    et_min.setText("")
                }
                if (!TextUtils.isEmpty(et_max.text.toString())) {
                    et_max.setText("")
                }
                // Clearing the boxes ran changeAge, so the preset's range is written again.
                request.setMin_age(age_min[position!!])
                request.setMax_age(age_max[position!!])
            }
            // Returning false leaves the tap to the layout's own handling as well.
            false
        }


        tagFlowLayout_sex.adapter = object : TagAdapter<String>(sex.toList()) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val textView = inflate.findViewById<TextView>(R.id.tv_name)
                textView.text = t
                return inflate
            }
        }

        // The sex presets are single-choice too. Deselecting sets request.sex back to -99, so the
        // field is dropped from the next request.
        tagFlowLayout_sex.setOnTagClickListener { view, position, parent ->
            val textView = view.findViewById<TextView>(R.id.tv_name)
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (textView!!.currentTextColor == selectedColor!!) {
                request.sex = -99
                textView.setTextColor(unSelectedColor!!)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)

            } else {
                val totalTextView = textView.text.toString()
                // Only the "男" tag sends 0; any other tag text sends 1.
                val isFemale = totalTextView != "男"
                val sex = if (isFemale) 1 else 0
                request.sex = sex
                textView.setTextColor(selectedColor!!)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (i in 0 until tagFlowLayout_sex.childCount) {
                    if (i != position) {
                        val childAt = tagFlowLayout_sex.getChildAt(i) as View
                        val textView1 = childAt.findViewById<TextView>(R.id.tv_name)
                        val constraintLayout1 = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                        textView1!!.setTextColor(unSelectedColor!!)
                        constraintLayout1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }

            }
            false
        }


        tagFlowLayout_time.adapter = object : TagAdapter<String>(times.toList()) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val textView = inflate.findViewById<TextView>(R.id.tv_name)
                textView.text = t
                return inflate
            }
        }

        // The sort presets map by position onto the sort array, so the first sends "add_time" and
        // the second "abnormal_time". Deselecting sets sort to an empty string, which initData
        // still sends because only -99 values are removed.
        tagFlowLayout_time.setOnTagClickListener { view, position, parent ->
            val textView = view.findViewById<TextView>(R.id.tv_name)
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (textView!!.currentTextColor == selectedColor!!) {
                textView.setTextColor(unSelectedColor!!)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                request.setSort("")
            } else {
                textView.setTextColor(selectedColor!!)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                request.setSort(sort[position!!])
                for (i in 0 until tagFlowLayout_time.childCount) {
                    if (i != position) {
                        val childAt = tagFlowLayout_time.getChildAt(i) as View
                        val textView1 = childAt.findViewById<TextView>(R.id.tv_name)
                        val constraintLayout1 = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                        textView1!!.setTextColor(unSelectedColor!!)
                        constraintLayout1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }


        // Typing in either age box recomputes both bounds from the boxes through changeAge. The
        // boxes and the presets write the same request fields, so whichever changed last wins.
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

        // A completion bound is written only once both boxes hold text, and toInt needs that text
        // to be a plain integer.
        et_complete_max.textChangedListener {
            afterTextChanged {
                if (et_complete_min.text.toString().isNotEmpty() && et_complete_max.text.toString().isNotEmpty()){
                    if (!TextUtils.isEmpty(et_complete_max.text.toString())) {
                        request.completion_to = et_complete_max.text.toString().toInt()
                    }
                }
            }
        }

        et_complete_min.textChangedListener {
            afterTextChanged {
                if (et_complete_min.text.toString().isNotEmpty() && et_complete_max.text.toString().isNotEmpty()){
                    if (!TextUtils.isEmpty(et_complete_min.text.toString())) {
                        request.completion_from = et_complete_min.text.toString().toInt()
                    }
                }
            }
        }
        // The bounds' checks (a completion level first, max above min, at most 100); a cleared
        // box clears its bound.
        et_complete_max.textChangedListener(init = CompleteRangeWatcher(this))
        et_complete_min.textChangedListener(init = CompleteMinWatcher(this))
        // The attribute groups are built only when the section is shown and the list is non-empty.
        // Their selected look comes from each bean's isSelect flag rather than from the text
        // colour, and the adapter is redrawn on each tap.
        if (config.filter.show_attribute_group && config.filter_data.attribute_groups != null && config.filter_data.attribute_groups.size > 0) {
            tagGroupFlowLayout.setSingleLine(true)
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(config.filter_data.attribute_groups) {
                override fun getView(parent: FlowLayout, position: Int, attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean): View {
                    val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val textView = inflate.findViewById<TextView>(R.id.tv_name)
                    val constraintLayout = inflate.findViewById<ConstraintLayout>(R.id.cl_bg)
                    textView.text = attributeGroupsBean.name
                    if (attributeGroupsBean.isSelect) {
                        textView.setTextColor(selectedColor!!)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        textView.setTextColor(unSelectedColor!!)
                        constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return inflate
                }
            }
            tagGroupFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {

                    // The condition is read before position's own flag is overwritten, so the tap
                    // toggles it. For example, tapping the group that is already selected sets
                    // every flag to false, and tapping any other group selects only that one.
                    for (i in config.filter_data.attribute_groups.indices) {
                        config.filter_data.attribute_groups[i].isSelect = i == position && !config.filter_data.attribute_groups[position].isSelect
                    }

                    val elementBean = config.filter_data.attribute_groups[position]
                    // A selected group sends its key, and no selection sends an empty string.
                    request.attribute_group = if (elementBean.isSelect) elementBean.key else ""

                    userGroupAdapter?.notifyDataChanged()
                    return false
                }
            })
            tagGroupFlowLayout.adapter = userGroupAdapter
        }

        // The over-visit-day boxes and presets are wired only when that section is shown, which
        // keeps changeMiss from running otherwise.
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
            tagFlowLayout_miss.adapter = object : TagAdapter<String>(missTreat.toList()) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val textView = inflate.findViewById<TextView>(R.id.tv_name)
                    textView.text = t
                    return inflate
                }
            }

            // These presets work like the age presets. Position i gives missTreatMin[i] to
            // missTreatMax[i] days, for example 30 to 90 for the second preset.
            tagFlowLayout_miss.setOnTagClickListener { view, position, parent ->
                val textView = view.findViewById<TextView>(R.id.tv_name)
                val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // Deselecting a preset restores its look and clears the over-visit-day bounds in
                // the request.
                if (textView!!.currentTextColor == selectedColor!!) {
                    textView.setTextColor(unSelectedColor!!)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    request.min_over_visit_day = -99
                    request.max_over_visit_day = -99
                } else {
                    textView.setTextColor(selectedColor!!)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    request.min_over_visit_day = missTreatMin[position!!]
                    request.max_over_visit_day = missTreatMax[position!!]

                    for (i in 0 until tagFlowLayout_miss.childCount) {
                        if (i != position) {
                            val childAt = tagFlowLayout_miss.getChildAt(i) as View
                            val textView1 = childAt.findViewById<TextView>(R.id.tv_name)
                            val constraintLayout1 = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView1!!.setTextColor(unSelectedColor!!)
                            constraintLayout1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    // The flag has the same role as isAllClear in the age presets. It keeps the
                    // first clear from reading the still-filled max box, so the preset range
                    // written below is final.
                    isAllClearMissTreat = !TextUtils.isEmpty(et_min_miss.text.toString()) && !TextUtils.isEmpty(et_max_miss.text.toString())
                    if (!TextUtils.isEmpty(et_min_miss.text.toString())) {
                        et_min_miss.setText("")
                    }
                    if (!TextUtils.isEmpty(et_max_miss.text.toString())) {
                        et_max_miss.setText("")
                    }
                    // Clearing the boxes ran changeMiss, so the preset's range is written again.
                    request.min_over_visit_day = missTreatMin[position!!]
                    request.max_over_visit_day = missTreatMax[position!!]
                }
                false
            }

        }


    }

    /**
     * Recomputes the over-visit-day bounds from the two boxes; an empty box maps to -99. Each
     * filled box also calls onChanged on the preset layout. When isAllClearMissTreat is set, the
     * max bound is skipped for this one call and the flag is cleared.
     */
    internal fun changeMiss() {
        val minMissLength = et_min_miss.text.toString().length
        if (minMissLength > 0) {
            tagFlowLayout_miss.onChanged()
            request.min_over_visit_day = et_min_miss.text.toString().toInt()
        } else {
            request.min_over_visit_day = -99
        }

        // The flag is consumed here, so the max box is only ever skipped on the first call after a
        // preset tap.
        if (!isAllClearMissTreat) {
            if (et_max_miss.text.toString().isNotEmpty()) {
                tagFlowLayout_miss.onChanged()
                request.max_over_visit_day = et_max_miss.text.toString().toInt()
            } else {
                request.max_over_visit_day = -99
            }
        }else{
            isAllClearMissTreat = false
        }
    }

    /**
     * Recomputes the age bounds from the two boxes; an empty box maps to -99. For example, min
     * "20" with an empty max gives 20 and -99. A filled box also calls onChanged on the age preset
     * layout.
     */
    internal fun changeAge() {
        val minAgeLength = et_min.text.toString().length
        if (minAgeLength > 0) {
            tagFlowLayout_age.onChanged()
            request.setMin_age(et_min.text.toString().toInt())
        } else {
            request.setMin_age(-99)
        }

        // Skipping the max branch once lets a preset tap clear both boxes without the still-filled
        // max box writing its value or touching the preset layout.
        if (!isAllClear) {
            if (et_max.text.toString().isNotEmpty()) {
                tagFlowLayout_age.onChanged()
                request.setMax_age(et_max.text.toString().toInt())
            } else {
                request.setMax_age(-99)
            }
        }else{
            isAllClear = false
        }
    }


    /**
     * Holds the label tags chosen in initTag. It is cleared on reset and passed as request.tags on
     * each load.
     */
    private val screenTags = ArrayList<PatientListRequest.tagBean>()
    /**
     * Selection state of the preset tags is compared against this colour, so it must stay
     * different from unSelectedColor.
     */
    internal val selectedColor = Color.parseColor("#EE7800")
    internal val unSelectedColor = Color.parseColor("#000000")
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    private val sex = arrayOf("男", "女")
    private val visitArrays = arrayOf("V1", "V2", "V3", "V4", "V5", "V6", "V7", "V8", "V9", "V10", "V11", "V12", "V13", "V14", "V15", "V16", "V17", "V18", "V19", "V20", "V21", "V22", "V23")
    internal var request = PatientListRequest()
    /**
     * age_min and age_max are parallel to ages and indexed by the tapped position. The same holds
     * for sort with times, and missTreatMin and missTreatMax with missTreat.
     */
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 0)
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    private val missTreatMin = intArrayOf(0, 30, 90, 180, 365)
    private val missTreatMax = intArrayOf(30, 90, 180, 365, 0)
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")

    /**
     * Handles the reset, confirm, expand, visit level and date controls of the filter panel
     * through one handler bound by ButterKnife.
     */
    @OnClick(R.id.csb_reset, R.id.csb_confirm, R.id.ll_expand, R.id.ll_group_expand,
            R.id.ll_visit, R.id.rl_complete,
            R.id.tv_manager_start_time, R.id.tv_manager_end_time,
            R.id.tv_treatment_end_time, R.id.tv_treatment_start_time)
    fun onClick(view: View) {
        when (view.id) {
            // Clearing the age and over-visit-day boxes fires their text listeners, which set
            // those bounds to -99 and call onChanged on the preset layouts. The request block
            // below then resets the rest explicitly.
            R.id.csb_reset -> {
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
                // Only the label beans' selected flags are cleared here. screenTags itself is
                // emptied further down.
                for (tagsBean in tagsBeanList) {
                    tagsBean.setSelected(false)
                }

                // The label and sort layouts are skipped when tab is 3; the other layouts are
                // checked for null or a missing adapter before onChanged is called.
                if (config.filter.isShow_tag && tagFlowLayout != null && tab != 3) {
                    tagFlowLayout.onChanged()
                }

                if (config.filter_data != null && config.filter_data.attribute_groups != null) {
                    for (attributeGroupsBean in config.filter_data.attribute_groups) {
                        attributeGroupsBean.isSelect = false
                    }
                }
                if (tagFlowLayout_time != null && tab != 3) {
                    tagFlowLayout_time.onChanged()
                }

                if (tagFlowLayout_age != null) {
                    tagFlowLayout_age.onChanged()
                }
                if (tagFlowLayout_miss != null && tagFlowLayout_miss.adapter != null) {
                    tagFlowLayout_miss.onChanged()
                }
                if (tagGroupFlowLayout != null && tagGroupFlowLayout.adapter != null) {
                    tagGroupFlowLayout.onChanged()
                }
                // Reset puts every numeric filter back to -99 and every date, the sort and the
                // attribute group to an empty string. After that, no earlier filter value is kept.
                screenTags.clear()
                request.run {
                    sex = -99
                    setSort("")
                    attribute_group = ""
                    setMin_age(-99)
                    setMax_age(-99)
                    latest_visit_level = -99
                    manage_time_from = ""
                    manage_time_to = ""
                    visit_from = ""
                    visit_to = ""
                    max_over_visit_day = -99
                    min_over_visit_day = -99
                    complete_visit_level = -99
                    completion_from = -99
                    completion_to = -99
                }
                // The grey filter text marks that no filter is active, and confirm turns it
                // orange.
                tv_filter.setTextColor(Color.parseColor("#666666"))
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                // A reset reloads page 1 at once, with no-more-data, refresh and load-more all
                // re-enabled, so the list matches the cleared filters.
                smartRefreshLayout.setNoMoreData(false)
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
                page = 1
                initData()
            }

            R.id.csb_confirm -> {
                // Confirm blocks a range whose max is below its min for age and over-visit days;
                // equal values pass. For example, an age min of 30 with a max of 20 shows a toast
                // and sends nothing.
                if ((et_min.text.isNotEmpty()) && et_max.text.isNotEmpty() && et_max.text.toString().toInt() < et_min.text.toString().toInt()) {
                    showToast("年龄最大值应大于最小值")
                    return
                }
                if (et_min_miss.text.isNotEmpty() && et_max_miss.text.isNotEmpty() && et_max_miss.text.toString().toInt() < et_min_miss.text.toString().toInt()) {
                    showToast("超过计划就诊日期天数最大值应大于最小值")
                    return
                }
                // Filter values are already in the request from the listeners, so confirm only
                // resets paging and the list and then loads. The panel closes in handleResult once
                // the load succeeds.
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
                tv_filter.setTextColor(Color.parseColor("#EE7800"))
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()

            }

            // The current state is read from the label text: "收起" means expanded, so this tap
            // collapses the labels to one line, and any other text expands them.
            R.id.ll_expand -> {
                if (tv_expand.text.toString() == "收起") {
                    iv_arrow.setImageResource(R.mipmap.screen_down)
                    tv_expand.text = "展开全部"
                    tagFlowLayout.setSingleLine(true)
                } else {
                    iv_arrow.setImageResource(R.mipmap.screen_up)
                    tv_expand.text = "收起"
                    tagFlowLayout.setSingleLine(false)
                }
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
                userGroupAdapter?.notifyDataChanged()
            }

            R.id.tv_manager_start_time ->
                selectDate("manager_start")

            R.id.tv_manager_end_time ->
                selectDate("manager_end")


            R.id.tv_treatment_start_time ->
                selectDate("treatment_start")

            R.id.tv_treatment_end_time ->
                selectDate("treatment_end")


            R.id.ll_visit ->
                showPickVisit("visit")

            R.id.rl_complete ->
                showPickVisit("complete")
        }
    }

    /**
     * Opens a date wheel limited to today or earlier, preset to the field's current value, and
     * writes the picked date to both the label and the matching request field.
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
        // The end of the 1900 to 2100 range is then moved to today's date from Utils, so future
        // dates cannot be picked.
        picker.setRange(1900, 2100)//日期范围
        val currentDateYear = Utils.getCurrentDateYear().toInt()
        val currentDateMonth = Utils.getCurrentDateMonth().toInt()
        val currentDateDay = Utils.getCurrentDateDay().toInt()
        picker.setRangeEnd(currentDateYear, currentDateMonth, currentDateDay)//日期范围
        when (type) {
            "treatment_start" -> {
                if (tv_treatment_start_time.text.isNotEmpty()) {
                    // The label is expected to hold year-month-day joined by "-", as written by
                    // the pick handler below; each part goes through toInt.
                    val split = tv_treatment_start_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "treatment_end" -> {
                if (tv_treatment_end_time.text.isNotEmpty()) {
                    val split = tv_treatment_end_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "manager_start" -> {
                if (tv_manager_start_time.text.isNotEmpty()) {
                    val split = tv_manager_start_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
            "manager_end" -> {
                if (tv_manager_end_time.text.isNotEmpty()) {
                    val split = tv_manager_end_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            }
        }
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                when (type) {
                    "treatment_start" -> {
                        // A start after the chosen end is refused with a toast and nothing is
                        // written. A start equal to the end passes, because isDate2Bigger compares
                        // strictly.
                        if (tv_treatment_end_time.text.isNotEmpty() && isDate2Bigger("$year-$month-$day", tv_treatment_end_time.text.toString())) {
                            showToast("开始日期不可大于结束日期")
                            return
                        }
                        tv_treatment_start_time.text = "$year-$month-$day"
                        request.visit_from = "$year-$month-$day"
                    }
                    "treatment_end" -> {
                        if (tv_treatment_start_time.text.isNotEmpty() && isDate2Bigger(tv_treatment_start_time.text.toString(), "$year-$month-$day")) {
                            showToast("开始日期不可大于结束日期")
                            return
                        }
                        tv_treatment_end_time.text = "$year-$month-$day"
                        request.visit_to = "$year-$month-$day"
                    }
                    "manager_start" -> {
                        if (tv_manager_end_time.text.isNotEmpty() && isDate2Bigger("$year-$month-$day", tv_manager_end_time.text.toString())) {
                            showToast("开始日期不可大于结束日期")
                            return
                        }
                        tv_manager_start_time.text = "$year-$month-$day"
                        request.manage_time_from = "$year-$month-$day"
                    }
                    "manager_end" -> {
                        if (tv_manager_start_time.text.isNotEmpty() && isDate2Bigger(tv_manager_start_time.text.toString(), "$year-$month-$day")) {
                            showToast("开始日期不可大于结束日期")
                            return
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
     * Parses both strings as yyyy-MM-dd and compares their times in milliseconds. It returns true
     * only when the first date is strictly later, so equal dates give false.
     */
    private fun isDate2Bigger(startTime: String, endTime: String): Boolean {
        var isBigger = false
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val date1: Date = format.parse(startTime, ParsePosition(0))
        val time1 = date1.time
        val date2: Date = format.parse(endTime, ParsePosition(0))
        val time2 = date2.time
        if (time1 > time2) {
            isBigger = true
        }
        return isBigger
    }


    /**
     * Shows the visit labels from visitArrays and stores the visit_levels id at the same index.
     * Label i therefore stands for visit_levels[i], and type chooses whether the latest-visit or
     * the completed-visit filter is written.
     */
    private fun showPickVisit(type: String) {
        val picker = SinglePicker(this, visitArrays)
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
     * A failed load steps page back in onMyError, so the next load-more asks for the same page
     * again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        initData()
    }

    /**
     * No-more-data is switched off first, because handleResult only ever turns it on.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        smartRefreshLayout.setNoMoreData(false)
        page = 1
        initData()
    }

}
