/*
 * Shows a paged, filterable list of patients for one group in a workroom tab, set up by a
 * PatientTabConfig.DataBean passed in the launching intent. The config decides which filter
 * sections are visible. The tag, age, sex, sort, attribute-group, missed-visit, visit-level and
 * date controls each write straight into one shared PatientListRequest, and nothing is sent until
 * the filter button, a reset, a pull-to-refresh or a load-more calls initData. initData turns that
 * request into a JSON body, drops the fields still holding -99 and posts it. handleResult then
 * closes the open header or footer and merges the returned page into datas, the list behind the
 * RecyclerView adapter. The page counter is shared by all these paths: first-page triggers set it
 * to 1 and clear the list, load-more increments it, and a failed later page steps it back.
 */
package com.dorratro.studio.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeRelativeLayout
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.startActivity

/**
 * Acts as its own refresh and load-more listener, so both gestures of the SmartRefreshLayout come
 * back to onRefresh and onLoadMore here.
 */
class GroupPatientListActivity : BaseNewActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Read lazily from the intent on first use. The cast expects the caller to have put a
     * PatientTabConfig.DataBean under "config", and every filter visibility flag, the workroom id
     * and the tab id come from it.
     */
    val config by lazy { intent.getSerializableExtra("config") as PatientTabConfig.DataBean }
    /**
     * Defaults to 0 when the extra is absent, and is sent as a string in every list request.
     */
    val group_id by lazy { intent.getIntExtra("group_id",0) }
    /**
     * When true, initData sends checked_doc_id and never sends group_key, even if one was passed.
     */
    val hasCheckedDocId by lazy { intent.getBooleanExtra("has_checked_doc_id",false) }
    val checkedDocId by lazy { intent.getIntExtra("checked_doc_id",0) }
    /**
     * Null or empty means the key is left out of both the label query and the list request.
     */
    val group_key by lazy { intent.getStringExtra("group_key") }
    private val pageTitle by lazy { intent.getStringExtra("title")  }
    /**
     * One-shot flag used by changeAge. It is set when an age preset is chosen while both typed age
     * fields hold text; the next changeAge call then leaves max_age untouched and clears the flag.
     */
    private var isAllClear:Boolean = false
    /**
     * Same one-shot flag for the missed-visit fields, read and cleared by changeMiss; its full
     * sequence is traced in the missed-visit tag handler.
     */
    private var isAllClearMissTreat:Boolean = false
    override fun getLayout(): Int {
        return R.layout.activity_group_patient_list
    }

    override
    fun initEventAndData() {
        // tab must be set before initViews and initData run, because initData copies it into the
        // request and initTag sends it in the label query.
        tab = config.id

        initViews()
        initData()
        // These flags only hide or show sections. Most listeners in initViews are attached either
        // way; only the attribute-group row and the missed-visit row are wired just when their own
        // flags are on.
        findViewById<LinearLayout>(R.id.ll_tag).visibility = if(config.filter.isShow_tag) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_time).visibility = if(config.filter.isShow_time) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_visit).visibility = if(config.filter.show_latest_visit) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_manager_time).visibility = if(config.filter.show_manage_time) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_treatment_time).visibility = if(config.filter.show_visit_time) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_complete).visibility = if(config.filter.show_visit_completion) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.rl_sex).visibility = if(config.filter.show_sex) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_user_group).visibility = if(config.filter.show_attribute_group) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_miss_treat).visibility = if(config.filter.show_over_visit_day) View.VISIBLE else View.GONE
        // Labels are requested only when the tag section is shown, so tagAdapter may stay
        // uninitialized; that is why the expand handler checks isInitialized before using it.
        if(config.filter.isShow_tag){
            initTag()
        }
    }

    /**
     * 初始化标签数据
     */
    private fun initTag() {
        // The label query carries the tab and the workroom id, plus group_key only when it is
        // non-empty. The response goes to GroupPatientListTagSubscriber, which receives this
        // activity.
        val map = HashMap<String, Any>()
        map["tab"] = tab
        map["workroom_id"] = config.workroom_id
        if(!group_key.isNullOrEmpty()){
            map["group_key"] = group_key!!
        }
        fromNetwork.
            labelList(map)
            .compose(RxActivityHelper<LabelListReturn>().ioMain(this@GroupPatientListActivity, false))
                .subscribe(GroupPatientListTagSubscriber(this, this, false))
    }

    /**
     * page is 1-based and per_page stays fixed at 10. Load-more, refresh, filter, reset and the
     * error path in initData all change page, so its value always names the page being requested
     * or last loaded.
     */
    private var page = 1
    private var per_page = 10
    /**
     * This is the same list handed to the adapter, so clearing or appending here and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    private val datas = mutableListOf<StudioPatientListReturn.DataBean.ItemsBean>()
    private fun initData() {
        // Each call rewrites only the scope and paging fields. Filter fields set by the tag,
        // picker and text handlers stay as they are, so a chosen filter carries across pages and
        // refreshes until reset overwrites it.
        request.group_id = group_id.toString()
        request.tab = tab
        request.workroom_id = config.workroom_id.toString()
        request.page = page
        request.per_page = per_page
        // tags refers to the screenTags list itself, so entries added to or cleared from that list
        // are sent on the next call without being assigned again.
        request.tags = screenTags
        // checked_doc_id takes priority. group_key is set only when no checked doc id was passed
        // and the key is non-empty.
        when {
            hasCheckedDocId->{
                request.checked_doc_id = checkedDocId
            }
            !group_key.isNullOrEmpty() ->{
                request.group_key = group_key!!
            }
        }
        // Serializing the request and reading it back as a map lets the unset fields be removed by
        // value, whichever request property holds them.
        val json = JSON.toJSONString(request)
        val map = JSON.parseObject(json, MutableMap::class.java)

        // -99 表示未设置，不提交给接口
        val values = map.values
        // Removing through map.values drops the whole key, and each remove takes out only one
        // matching entry, hence the loop. Example: with sex and min_age both -99 and
        // latest_visit_level 2, two passes remove sex and min_age, and the body keeps
        // latest_visit_level.
        while (values.contains(-99)){
            values.remove(-99)
        }

        // The cleaned map, not the request object, is what gets posted, so any field still at -99
        // after the loop would be sent as is.
        val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(map))


        if (hasCheckedDocId) {
            fromNetwork
                    .listNew(requestBody)
                    .compose(RxActivityHelper<StudioPatientListReturn>()
                            .ioMain(this, false))
                    .subscribe(object : MySubscribe<StudioPatientListReturn>(this, false) {
                        // A successful page of either request goes through the same handleResult,
                        // which relies on page still matching the page just requested.
                        override fun success(entity: StudioPatientListReturn) {
                            handleResult(entity)
                        }

                        override fun onMyError(code: Int, errorMessage: String) {
                            super.onMyError(code, errorMessage)
                            // A failed later page is stepped back and its footer closed, so the
                            // next load-more asks for it again.
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                            if (page > 1) {
                                page--
                            }
                        }
                    })
        } else {
            fromNetwork
                    .listNew(requestBody)
                    .compose(RxActivityHelper<StudioPatientListReturn>()
                            .ioMain(this, false))
                    .subscribe(object : MySubscribe<StudioPatientListReturn>(this, false) {
                        override fun success(entity: StudioPatientListReturn) {
                            handleResult(entity)
                        }

                        override fun onMyError(code: Int, errorMessage: String) {
                            super.onMyError(code, errorMessage)
                            // A failed later page is stepped back and its footer closed, so the
                            // next load-more asks for it again.
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                            if (page > 1) {
                                page--
                            }
                        }
                    })
        }
    }

    private fun handleResult(entity: StudioPatientListReturn) {
        // Only the direction that is open gets finished: the footer after a load-more, the header
        // after a pull-to-refresh. A load started by the filter or reset button has neither open,
        // and both checks fail.
        val footer = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).state
        if (footer.isOpening && footer.isFooter)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        else if (footer.isOpening && footer.isHeader)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()

        val beans = entity.data.items
        val pager = entity.data.pager
        // pager.total counts all matches, not just this page, so the empty view shows only when
        // the whole query has no patients.
        findViewById<RelativeLayout>(R.id.rl_nodata).visibility = if(pager.total==0) View.VISIBLE else View.GONE
        // Reaching the last page switches off load-more until refresh, filter or reset calls
        // setNoMoreData(false). Example: with total_pages 3, pages 1 and 2 leave load-more active,
        // and the arrival of page 3 stops it.
        if (pager.current_page == pager.total_pages)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
        // Page 1 replaces the list and later pages append. With per_page 10, after pages 1 and 2
        // datas holds up to 20 items in server order.
        if (page == 1)
            datas.clear()
        datas.addAll(beans)
        commonAdapter.notifyDataSetChanged()
        // Any successful load closes the filter panel, including one started from the filter or
        // reset button.
        findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
    }

    private fun initViews() {
        // The title bar's right icon is hidden and its title comes from the "title" extra.
        findViewById<TitlebarView>(R.id.tbv).findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<TitlebarView>(R.id.tbv).setTitle(pageTitle)

        // Filter and search taps are handled by separate listener classes built around this
        // activity.
        findViewById<TextView>(R.id.tv_filter).setOnClickListener(GroupPatientListScreenClickListener(findViewById<TextView>(R.id.tv_filter),800,this))
        findViewById<CommonShapeRelativeLayout>(R.id.csrl_search).setOnClickListener(GroupPatientListSearchClickListener(findViewById<CommonShapeRelativeLayout>(R.id.csrl_search),800,this))
        // Auto load-more is turned off, so a new page is fetched only when the user pulls the
        // footer, which calls onLoadMore.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)

        // The adapter receives datas itself, not a copy, so handleResult, onRefresh and reset
        // change what it shows.
        commonAdapter = GroupPatientAdapter(this, this, R.layout.layout_studio_group_patient, datas)
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // position indexes the adapter's data, which is datas, so the bean is the row the
                // user tapped.
                val patientsBean = commonAdapter.datas[position]
                // Opens the patient file with the patient's user id, the whole row bean, and a
                // fixed tab value of 2.
                startActivity<PatientFileActivity>(
                        Pair<String,Any>("id",patientsBean.user_id),
                        Pair<String,Any>("itemsBean", patientsBean),
                        Pair<String,Any>("tab", 2)
                )
            }

            // Returning false leaves long presses unhandled.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this@GroupPatientListActivity)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = commonAdapter

        // The age presets come from ages, and their positions line up with age_min and age_max.
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).adapter = object : TagAdapter<String>(ages.toList()) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val name = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tvname = name.findViewById<TextView>(R.id.tv_name)
                tvname.text = s
                return name
            }
        }
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val tvname = view.findViewById<TextView>(R.id.tv_name)
                val clbg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // The tag's text colour is its selection state. Tapping the selected tag unselects
                // it and marks both ages unset; tapping another selects it and greys every other
                // child, so at most one age preset is selected.
                if (tvname.currentTextColor == selectedColor) {
                    tvname.setTextColor(unSelectedColor)
                    clbg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    request.min_age = -99
                    request.max_age = -99
                } else {
                    tvname.setTextColor(selectedColor)
                    clbg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    // Example: tapping the second preset, position 1, sets min_age 19 and max_age
                    // 59 in the request.
                    request.min_age = age_min[position]
                    request.max_age = age_max[position]
                    val childCount = findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).childCount
                    for (i in 0 until childCount) {
                        if (i != position){
                            val searchButton = findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).getChildAt(i)
                            val tvnameSearch = searchButton.findViewById<TextView>(R.id.tv_name)
                            val clbgSearch = searchButton.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tvnameSearch.setTextColor(unSelectedColor)
                            clbgSearch.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    // isAllClear is true only when both typed fields hold text, that is, when the
                    // two clears below will each change a field.
                    isAllClear = !(TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).text.toString())||TextUtils.isEmpty(findViewById<EditText>(R.id.et_max).text.toString()))
                    // Typed bounds are cleared so that a preset and hand-typed numbers never both
                    // stand in the age filter.
                    if(!TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).text.toString())){
                        findViewById<EditText>(R.id.et_min).setText("")
                    }
                    if(!TextUtils.isEmpty(findViewById<EditText>(R.id.et_max).text.toString())){
                        findViewById<EditText>(R.id.et_max).setText("")
                    }
                    // The preset bounds are assigned again after the fields are cleared, so they
                    // hold even if clearing ran text handlers that rewrote min_age or max_age.
                    request.min_age = age_min[position]
                    request.max_age = age_max[position]
                }
                return false
            }
        })
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).adapter = object : TagAdapter<String>(sex.toList()) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val name = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tvname = name.findViewById<TextView>(R.id.tv_name)
                tvname.text = s
                return name
            }
        }
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val tvname = view.findViewById<TextView>(R.id.tv_name)
                val clbg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // As with the age row, a selected colour means the tag was on, so this tap turns
                // it off and leaves sex unset.
                if (tvname.currentTextColor == selectedColor) {
                    request.sex = -99
                    tvname.setTextColor(unSelectedColor)
                    clbg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                } else {
                    // The label "男" maps to 0, and any other label in this row maps to 1.
                    request.sex = if(tvname.text.toString()=="男") 0 else 1

                    tvname.setTextColor(selectedColor)
                    clbg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    val childCount = findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).childCount
                    for (i in 0 until childCount) {
                        if (i != position){
                            val searchButton = findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).getChildAt(i)
                            val tvnameSearch = searchButton.findViewById<TextView>(R.id.tv_name)
                            val clbgSearch = searchButton.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tvnameSearch.setTextColor(unSelectedColor)
                            clbgSearch.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }

                return false
            }
        })
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).adapter = object : TagAdapter<String>(times.toList()) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val name = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tvname = name.findViewById<TextView>(R.id.tv_name)
                tvname.text = s
                return name
            }
        }
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).setOnTagClickListener (object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val tvname = view.findViewById<TextView>(R.id.tv_name)
                val clbg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // A selected sort tag is turned off by setting sort to an empty string instead of
                // -99, so the field is not removed in initData and stays in the body.
                if (tvname.currentTextColor == selectedColor) {
                    tvname.setTextColor(unSelectedColor)
                    clbg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    request.sort = ""
                } else {
                    tvname.setTextColor(selectedColor)
                    clbg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    // sort is indexed in parallel with times: position 0 gives add_time and
                    // position 1 gives abnormal_time.
                    request.sort = sort[position]
                    val childCount = findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).childCount
                    for (i in 0 until childCount) {
                        if (i != position){
                            val searchButton = findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).getChildAt(i)
                            val tvnameSearch = searchButton.findViewById<TextView>(R.id.tv_name)
                            val clbgSearch = searchButton.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tvnameSearch.setTextColor(unSelectedColor)
                            clbgSearch.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                return false
            }
        })
        // The typed age and completion bounds are handled by separate watcher classes, each given
        // this activity, so they can update the shared request.
        findViewById<EditText>(R.id.et_min).textChangedListener(init = AgeTextWatcher(this))
        findViewById<EditText>(R.id.et_max).textChangedListener(init = GroupPatientListAgeTextWatcher(this))
        findViewById<EditText>(R.id.et_complete_max).textChangedListener(init = CompleteMaxTextWatcher(this))
        findViewById<EditText>(R.id.et_complete_min).textChangedListener(init = CompleteMinTextWatcher(this))
        // The attribute-group row is wired only when it is shown and has entries. Otherwise
        // userGroupAdapter stays null, and the safe calls on it in the expand and click handlers
        // do nothing.
        if (config.filter.show_attribute_group!! && config.filter_data.attribute_groups != null && config.filter_data.attribute_groups!!.size>0){
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
            // Unlike the other rows, selection here lives in each bean's isSelect and is redrawn
            // from it in getView, so notifyDataChanged is enough to repaint after a click or a
            // reset.
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(config.filter_data.attribute_groups) {
                override fun getView(tagFlowLayout: FlowLayout, position: Int, attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean): View {
                    val name = LayoutInflater.from(tagFlowLayout.context).inflate(R.layout.layout_tag_text, tagFlowLayout, false)
                    val tvname = name.findViewById<TextView>(R.id.tv_name)
                    val clbg = name.findViewById<ConstraintLayout>(R.id.cl_bg)

                    tvname.text = attributeGroupsBean.name
                    if (attributeGroupsBean.isSelect) {
                        tvname.setTextColor(selectedColor)
                        clbg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tvname.setTextColor(unSelectedColor)
                        clbg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }

                    return name
                }
            }
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {

                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // Only the clicked bean can end up selected, and it flips from its state
                    // before the click; every other bean is set false. Example: with B selected,
                    // tapping B clears all, and tapping C leaves only C selected.
                    for (i in config.filter_data.attribute_groups.indices) {
                        config.filter_data.attribute_groups[i].isSelect = i == position && !config.filter_data.attribute_groups[position].isSelect
                    }
                    val attributeGroupsBeanSelect = config.filter_data.attribute_groups[position]
                    // The request holds the selected group's key, or an empty string once nothing
                    // is selected.
                    request.attribute_group = if (attributeGroupsBeanSelect.isSelect)  attributeGroupsBeanSelect.key  else ""
                    userGroupAdapter?.notifyDataChanged()
                    return false
                }
            })

            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter = userGroupAdapter

        }

        if(config.filter.show_over_visit_day!!){
            // Both typed missed-visit fields rerun changeMiss after every edit, including the
            // setText calls made by the preset handler below and by reset.
            findViewById<EditText>(R.id.et_min_miss).textChangedListener { afterTextChanged { changeMiss() } }
            findViewById<EditText>(R.id.et_max_miss).textChangedListener { afterTextChanged { changeMiss() } }

            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter = object : TagAdapter<String>(missTreat.toList()) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val name = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val tvname = name.findViewById<TextView>(R.id.tv_name)
                    tvname.text = s
                    return name
                }
            }
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                    val tvname = view.findViewById<TextView>(R.id.tv_name)
                    val clbg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    if (tvname.currentTextColor == selectedColor) {
                        tvname.setTextColor(unSelectedColor)
                        clbg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        request.min_over_visit_day = -99
                        request.max_over_visit_day = -99
                    } else {
                        tvname.setTextColor(selectedColor)
                        clbg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        // The presets form pairs by index: position 1, labelled "30~90天", sends
                        // min_over_visit_day 30 and max_over_visit_day 90.
                        request.min_over_visit_day = missTreatMin[position]
                        request.max_over_visit_day = missTreatMax[position]
                        val childCount = findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).childCount
                        for (i in 0 until childCount) {
                            if (i != position){
                                val searchButton = findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).getChildAt(i)
                                val tvnameSearch = searchButton.findViewById<TextView>(R.id.tv_name)
                                val clbgSearch = searchButton.findViewById<ConstraintLayout>(R.id.cl_bg)
                                tvnameSearch.setTextColor(unSelectedColor)
                                clbgSearch.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                        }
                        // Trace with both fields filled: the flag becomes true. Clearing
                        // et_min_miss runs changeMiss, which sets min to -99, skips max and clears
                        // the flag. Clearing et_max_miss runs it again, which sets both min and
                        // max to -99.
                        isAllClearMissTreat = !(TextUtils.isEmpty(findViewById<EditText>(R.id.et_min_miss).text.toString())||TextUtils.isEmpty(findViewById<EditText>(R.id.et_max_miss).text.toString()))
                        if(!TextUtils.isEmpty(findViewById<EditText>(R.id.et_min_miss).text.toString())){
                            findViewById<EditText>(R.id.et_min_miss).setText("")
                        }
                        if(!TextUtils.isEmpty(findViewById<EditText>(R.id.et_max_miss).text.toString())){
                            findViewById<EditText>(R.id.et_max_miss).setText("")
                        }
                        // That trace leaves both bounds at -99, so the chosen preset is written
                        // back here after the fields are cleared.
                        request.min_over_visit_day = missTreatMin[position]
                        request.max_over_visit_day = missTreatMax[position]
                    }
                    return false
                }
            })
        }

    }

    /**
     * 错过治疗随手输入
     */
    fun changeMiss(){
        // A non-empty field is parsed with toInt and the preset row is notified through onChanged;
        // an empty field marks the minimum unset.
        if (findViewById<EditText>(R.id.et_min_miss).text.toString().isNotEmpty()){
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
            request.min_over_visit_day = findViewById<EditText>(R.id.et_min_miss).text.toString().toInt()
        }else{
            request.min_over_visit_day = -99
        }

        // When the preset handler has raised the flag, this call skips the maximum once and clears
        // the flag, so the next edit updates the maximum normally.
        if(!isAllClearMissTreat){
            if (findViewById<EditText>(R.id.et_max_miss).text.toString().isNotEmpty()){
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                request.max_over_visit_day = findViewById<EditText>(R.id.et_max_miss).text.toString().toInt()
            }else{
                request.max_over_visit_day = -99
            }
        }else{
            isAllClearMissTreat = false
        }

    }
    /**
     * 年龄随手输入
     */
    fun changeAge(){
        // Same steps as changeMiss for the typed age bounds, using isAllClear as its one-shot
        // flag.
        if (findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty()){
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
            request.min_age = findViewById<EditText>(R.id.et_min).text.toString().toInt()
        }else{
            request.min_age = -99
        }

        if(!isAllClear){
            if (findViewById<EditText>(R.id.et_max).text.toString().isNotEmpty()){
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                request.max_age = findViewById<EditText>(R.id.et_max).text.toString().toInt()
            }else{
                request.max_age = -99
            }
        }else{
            isAllClear = false
        }
    }
    /**
     * Assigned in initViews before any load can finish, since handleResult and onRefresh call
     * notifyDataSetChanged on it.
     */
    private lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>
    /**
     * lateinit and assigned outside this class, so readers must check ::tagAdapter.isInitialized
     * first.
     */
    internal lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null
    /**
     * Starts at 2 but is overwritten with config.id in initEventAndData before it is used.
     */
    internal var tab = 2
    internal val tagsBeanList = mutableListOf<LabelListReturn.DataBean.TagsBean>()
    /**
     * Tags count as selected when their text colour equals selectedColor, so these two colours set
     * both the look and the toggle test in every tag handler.
     */
    internal val selectedColor = Color.parseColor("#EE7800")
    internal val unSelectedColor = Color.parseColor("#000000")
    /**
     * Shared with initData through request.tags and emptied by reset.
     */
    internal val screenTags  = mutableListOf<PatientListRequest.tagBean>()
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    private val sex = arrayOf("男", "女")
    /**
     * The single request object that all filter handlers change in place and initData sends.
     */
    internal var request = PatientListRequest()
    /**
     * These pair by index with ages; the last preset sends 0 as max_age.
     */
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 0)
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    /**
     * These pair by index with missTreat labels; the last preset sends 0 as the maximum.
     */
    private val missTreatMin = intArrayOf(0, 30, 90, 180, 365)
    private val missTreatMax = intArrayOf(30, 90, 180, 365, 0)
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    @OnClick(R.id.ll_expand, R.id.ll_group_expand, R.id.tv_visit_value, R.id.rl_complete, R.id.tv_treatment_start_time, R.id.tv_treatment_end_time, R.id.tv_manager_start_time,R.id.tv_manager_end_time,R.id.csb_reset,R.id.tv_filter)
    fun onClick(view: View) {
        // Clicks are routed by view id. Reset and filter both reload from page 1, while the other
        // ids only change the panel or open a picker.
        when (view.id) {
            R.id.csb_reset->{
                // Reset empties the typed fields. For the missed-visit pair, this runs changeMiss,
                // which also sets those request bounds to -99.
                findViewById<EditText>(R.id.et_min).setText("")
                findViewById<EditText>(R.id.et_max).setText("")
                findViewById<EditText>(R.id.et_min_miss).setText("")
                findViewById<EditText>(R.id.et_max_miss).setText("")
                findViewById<EditText>(R.id.et_complete_min).text.clear()
                findViewById<EditText>(R.id.et_complete_max).text.clear()
                findViewById<TextView>(R.id.tv_complete_value).text = "请选择"
                findViewById<TextView>(R.id.tv_treatment_start_time).text = ""
                findViewById<TextView>(R.id.tv_treatment_end_time).text = ""
                findViewById<TextView>(R.id.tv_manager_start_time).text = ""
                findViewById<TextView>(R.id.tv_manager_end_time).text = ""
                findViewById<TextView>(R.id.tv_visit_value).text = "全部"
                if(findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)!=null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).onChanged()
                }
                // Tag beans are unselected before the tag row is redrawn, so the redraw shows
                // nothing selected.
                for (tags in tagsBeanList) {
                    tags.setSelected(false)
                }
                // The tag and sort rows are redrawn only when tab is not 3.
                if(findViewById<TagFlowLayout>(R.id.tagFlowLayout)!=null && tab !=3){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).onChanged()
                }
                if(config.filter_data!=null && config.filter_data.attribute_groups!=null){
                    for (attric in config.filter_data.attribute_groups) {
                        attric.isSelect = false
                    }
                }

                if(findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)!=null && tab !=3){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).onChanged()
                }
                if(findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)!=null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                }
                // The missed-visit and attribute-group rows have adapters only when their sections
                // were enabled, so each redraw first checks for one.
                if(findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)!=null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter!=null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                }
                if(findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)!=null && findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter!=null){
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).onChanged()
                }
                //接口的值重置
                screenTags.clear()
                // Every filter field the pickers and tags can set goes back to -99 or an empty
                // string, and initData removes the -99 ones before sending.
                request.sex = -99
                request.latest_visit_level = -99
                request.manage_time_from = ""
                request.manage_time_to = ""
                request.visit_from = ""
                request.visit_to = ""
                request.max_over_visit_day = -99
                request.min_over_visit_day = -99
                request.complete_visit_level = -99
                request.attribute_group = ""
                request.sort = ""
                request.completion_from = -99
                request.completion_to = -99
                // The grey filter text marks that no filter is applied; the filter button sets it
                // orange again.
                findViewById<TextView>(R.id.tv_filter).setTextColor(Color.parseColor("#666666"))
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                // No-more-data is cleared and refresh and load-more are enabled again, because an
                // earlier last page may have switched load-more off.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                page = 1
                initData()
            }

            R.id.tv_filter->{
                // A check runs only when both fields hold text. A smaller maximum is rejected with
                // a toast and no request: min 60 with max 18 stops here, while equal values pass.
                if (findViewById<EditText>(R.id.et_min).text.isNotEmpty() && findViewById<EditText>(R.id.et_max).text.isNotEmpty()&&findViewById<EditText>(R.id.et_max).text.toString().toInt()<findViewById<EditText>(R.id.et_min).text.toString().toInt()){
                    showToast("年龄最大值应大于最小值")
                    return
                }
                if (findViewById<EditText>(R.id.et_min_miss).text.isNotEmpty() && findViewById<EditText>(R.id.et_max_miss).text.isNotEmpty()&&findViewById<EditText>(R.id.et_max_miss).text.toString().toInt()<findViewById<EditText>(R.id.et_min_miss).text.toString().toInt()){
                    showToast("超过计划就诊日期天数最大值应大于最小值")
                    return
                }
                // Like reset, applying a filter reloads from page 1 with an empty list. Unlike
                // reset, the request keeps every value the handlers have set.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                findViewById<TextView>(R.id.tv_filter).setTextColor(Color.parseColor("#EE7800"))
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                page = 1
                initData()
            }
            R.id.ll_expand -> {
                // The label text holds the expand state: "收起" means the row is expanded, so this
                // tap collapses it to one line.
                if (findViewById<TextView>(R.id.tv_expand).text.toString().equals("收起")) {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_expand).setText("展开全部")
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_expand).setText("收起")
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(false)
                }
                // The label adapter is set outside this class only after tags load, so it may not
                // exist yet when the user taps.
                if (::tagAdapter.isInitialized) {
                    tagAdapter.notifyDataChanged()
                }
            }

            R.id.ll_group_expand->{
                if (findViewById<TextView>(R.id.tv_group_expand).text.toString().equals("收起")) {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_group_expand).setText("展开全部")
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_group_expand).setText("收起")
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(false)
                }
                // Null when the attribute-group row was never wired, which makes the redraw a
                // no-op.
                userGroupAdapter?.notifyDataChanged()
            }
            R.id.tv_visit_value -> showPickVisit("visit")
            R.id.rl_complete -> showPickVisit("complete")
            R.id.tv_treatment_end_time-> selectDate("treatment_end")
            R.id.tv_treatment_start_time-> selectDate("treatment_start")
            R.id.tv_manager_end_time-> selectDate("manager_end")
            R.id.tv_manager_start_time-> selectDate("manager_start")
        }
    }

    private fun selectDate(type:String) {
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
        // Picks run from 1900 to today, so no date later than the current day can be chosen.
        picker.setRange(1900, 2100)
        val year = Utils.getCurrentDateYear().toInt()
        val month = Utils.getCurrentDateMonth().toInt()
        val day = Utils.getCurrentDateDay().toInt()
        picker.setRangeEnd(year, month, day)

        when(type){
            "treatment_start"->{
                // An earlier choice is shown again by splitting the stored text on "-" into year,
                // month and day, the same order onDatePicked writes it in.
                if(findViewById<TextView>(R.id.tv_treatment_start_time).text.isNotEmpty()){
                    val date = findViewById<TextView>(R.id.tv_treatment_start_time).text.split("-")
                    picker.setSelectedItem(date[0].toInt(), date[1].toInt(), date[2].toInt())
                }
            }
            "treatment_end"->{
                if(findViewById<TextView>(R.id.tv_treatment_end_time).text.isNotEmpty()){
                    val date = findViewById<TextView>(R.id.tv_treatment_end_time).text.split("-")
                    picker.setSelectedItem(date[0].toInt(), date[1].toInt(), date[2].toInt())
                }
            }
            "manager_start"->{
                if(findViewById<TextView>(R.id.tv_manager_start_time).text.isNotEmpty()){
                    val date = findViewById<TextView>(R.id.tv_manager_start_time).text.split("-")
                    picker.setSelectedItem(date[0].toInt(), date[1].toInt(), date[2].toInt())
                }
            }
            "manager_end"->{
                if(findViewById<TextView>(R.id.tv_manager_end_time).text.isNotEmpty()){
                    val date = findViewById<TextView>(R.id.tv_manager_end_time).text.split("-")
                    picker.setSelectedItem(date[0].toInt(), date[1].toInt(), date[2].toInt())
                }
            }
        }

        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                // Each pick is checked against the other end of its range, if that end is set. A
                // start after the end, or an end before the start, only shows a toast and leaves
                // both the text and the request unchanged.
                when(type){
                    "treatment_start" -> {
                        if (findViewById<TextView>(R.id.tv_treatment_end_time).text.isNotEmpty()&&isDate2Bigger(year+"-"+month+"-"+day,findViewById<TextView>(R.id.tv_treatment_end_time).text.toString())){
                            showToast("开始日期不可大于结束日期")
                        }else{
                            findViewById<TextView>(R.id.tv_treatment_start_time).text=year+"-"+month+"-"+day
                            request.visit_from = year+"-"+month+"-"+day
                        }
                    }
                    "treatment_end"->{
                        if (findViewById<TextView>(R.id.tv_treatment_start_time).text.isNotEmpty()&&isDate2Bigger(findViewById<TextView>(R.id.tv_treatment_start_time).text.toString(),year+"-"+month+"-"+day)){
                            showToast("开始日期不可大于结束日期")
                        }else{
                            findViewById<TextView>(R.id.tv_treatment_end_time).text=year+"-"+month+"-"+day
                            request.visit_to = year+"-"+month+"-"+day
                        }
                    }
                    "manager_start" -> {
                        if (findViewById<TextView>(R.id.tv_manager_end_time).text.isNotEmpty()&&isDate2Bigger(year+"-"+month+"-"+day,findViewById<TextView>(R.id.tv_manager_end_time).text.toString())){
                            showToast("开始日期不可大于结束日期")
                        }else{
                            findViewById<TextView>(R.id.tv_manager_start_time).text=year+"-"+month+"-"+day
                            request.manage_time_from = year+"-"+month+"-"+day
                        }
                    }
                    "manager_end"->{
                        if (findViewById<TextView>(R.id.tv_manager_start_time).text.isNotEmpty()&&isDate2Bigger(findViewById<TextView>(R.id.tv_manager_start_time).text.toString(),year+"-"+month+"-"+day)){
                            showToast("开始日期不可大于结束日期")
                        }else{
                            findViewById<TextView>(R.id.tv_manager_end_time).text=year+"-"+month+"-"+day
                            request.manage_time_to = year+"-"+month+"-"+day
                        }
                    }
                }
            }
        })
        picker.setResetWhileWheel(false)
        picker.show()
    }
    /**
     * @return true 表示 startTime 晚于 endTime
     */
    private fun isDate2Bigger(startTime:String, endTime:String):Boolean {
        var islarger = false
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val date1 = format.parse(startTime, ParsePosition(0))
        val date2 = format.parse(endTime, ParsePosition(0))
        if(date1.time > date2.time){
            islarger = true
        }
        return islarger
    }

    private fun showPickVisit(type: String) {
        val visitList = ArrayList<String>()
        // visitList keeps the order of visit_levels, so the index the picker returns selects the
        // matching level's id below.
        for (vis in config.filter_data.visit_levels) {
            //每一项的内容
            val name = vis.name
            visitList.add(name!!)
        }
        val skillPicker = SinglePicker(this, visitList)
        skillPicker.setOnItemPickListener { index, item ->
            if (type == "visit") {
                findViewById<TextView>(R.id.tv_visit_value).setText(item)
                request.latest_visit_level = config.filter_data.visit_levels[index].id
            } else {
                findViewById<TextView>(R.id.tv_complete_value).setText(item)
                request.complete_visit_level = config.filter_data.visit_levels[index].id
            }
        }
        skillPicker.setSubmitTextSize(17)
        skillPicker.setCancelTextSize(17)
        skillPicker.setCancelTextColor(Color.parseColor("#999999"))
        skillPicker.setSubmitTextColor(Color.parseColor("#108EE9"))
        skillPicker.setTopHeight(47)
        skillPicker.setTopLineColor(Color.parseColor("#EEEEEE"))
        skillPicker.setContentPadding(0, 5)
        skillPicker.setTopLineHeight(1)
        skillPicker.setLineColor(Color.parseColor("#50E5E5E5"))
        skillPicker.setAnimationStyle(R.style.PopupwindowStyle)

        skillPicker.setTextColor(Color.parseColor("#333333"))
        skillPicker.setTextSize(21)
        skillPicker.show()

    }
    /**
     * The next page is requested. If it fails, the error handler in initData steps page back, so
     * pulling again asks for the same page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * Pull-to-refresh drops the current rows, allows load-more again, and reloads page 1 with the
     * filters currently in the request.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        datas.clear()
        commonAdapter.notifyDataSetChanged()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        page = 1
        initData()
    }

    /**
     * Required override of the base activity, left empty here.
     */
    override fun onListen() {

    }


}
