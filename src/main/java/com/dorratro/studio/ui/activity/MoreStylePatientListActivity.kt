/*
 * Shows a paged list of patients for one workroom, with a filter panel whose choices are collected
 * into a single PatientListRequest. On start, initEventAndData finds the workroom's
 * PatientTabConfig entry, shows only the filter sections that entry enables, loads tags when
 * enabled and sends the first page. Tag rows, text fields, date pickers and single pickers each
 * write straight into request, using -99 or an empty string for an unset value. initData then adds
 * paging and group fields and posts the request as JSON. Search, reset, refresh and the order
 * dialog restart at page 1, while load-more moves to the next page, and the list adapter draws
 * from datas, which it shares with the activity.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.qqtheme.framework.picker.DatePicker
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
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.doctor.view.dialog.DoctorSelectDialog
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_more_style_patient_list.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.jetbrains.anko.startActivity

/**
 * Acts as its own refresh and load-more listener, so pull gestures on smartRefreshLayout arrive in
 * onRefresh and onLoadMore below. Intent extras are read lazily, the first time each value is
 * used.
 */
class MoreStylePatientListActivity : BaseNewActivity(),
    OnLoadMoreListener,
    OnRefreshListener{
    val groupId by lazy { intent.getIntExtra("group_id",0) }
    /**
     * Selects the config entry in initEventAndData and is passed on to PatientFileActivity; a
     * missing extra gives 0.
     */
    private val workroom_id by lazy { intent.getIntExtra("workroom_id",0) }
    /**
     * Sent as group_key on every list request, and with the tag query only when it is non-empty;
     * it is null when the extra is absent.
     */
    val groupKey by lazy { intent.getStringExtra("group_key") }
    /**
     * Copied into request.group on every load.
     */
    val group by lazy { intent.getStringExtra("group") }
    /**
     * Shown in the title bar by initViews.
     */
    private val title by lazy { intent.getStringExtra("title") }
    /**
     * Page asked for by the next initData call. Refresh, search, reset and the order dialog set it
     * back to 1, and load-more raises it.
     */
    var page = 1
    /**
     * Page size, sent as per_page on every request.
     */
    private var perPage = 10
    /**
     * Sent as request.tab. During reset, a value of 3 skips refreshing the tag and time rows.
     */
    val tab by lazy {
        intent.getIntExtra("tab", 0)
    }
    /**
     * Handed to commonAdapter by reference, so clearing this list and notifying the adapter
     * empties the visible list. Item clicks index into it by adapter position.
     */
    val datas = mutableListOf<StudioPatientListReturn.DataBean.ItemsBean>()
    lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>
    /**
     * Set while a quick age tag clears both typed bounds; changeAge reads it to skip one pass of
     * its max branch and then resets it.
     */
    private var isAllClearAge = false
    private var isAllClearMissTreat = false
    /**
     * Label entries whose isSelected flags are all cleared on reset.
     */
    val tagsBeanList = mutableListOf<LabelListReturn.DataBean.TagsBean>()
    lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>
    /**
     * The fixed tag rows keep no selection state of their own. A tag counts as selected exactly
     * when its text has this color, and each click listener compares against it.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")
    /**
     * Tags sent with every request; reset empties it.
     */
    val screenTags = mutableListOf<PatientListRequest.tagBean>()
    /**
     * One request object is reused for the whole screen. Filter handlers write into it as the user
     * picks, and initData sends whatever it holds at that moment, so a picked filter also applies
     * to later refreshes and load-more pages until reset.
     */
    var request = PatientListRequest()
    /**
     * The sex tag sends 0 for the first label and 1 for any other, and rows draw sex 0 and 1 with
     * the same two labels.
     */
    private val sex = arrayOf("男", "女")
    /**
     * Parallel to sort: the tag at position i sends sort[i] as the sort key.
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    /**
     * Parallel to ageMin and ageMax by position. Tag 1, for example, sends min_age 19 and max_age
     * 59.
     */
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    private val ageMin = intArrayOf(0, 19, 60)
    private val ageMax = intArrayOf(18, 59, 200)
    /**
     * missTreatMin, missTreatMax and missTreat are parallel by tag position. Tag 2, for example,
     * sends 90 and 180.
     */
    private val missTreatMin = intArrayOf(0, 30, 90, 180, 365)
    private val missTreatMax = intArrayOf(30, 90, 180, 365, 0)
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    /**
     * Labels for the single picker in showPickVisit. The picked index plus 2 becomes the level
     * that is sent.
     */
    private val visitArrays = arrayOf(
        "V1",
        "V2",
        "V3",
        "V4",
        "V5",
        "V6",
        "V7",
        "V8",
        "V9",
        "V10",
        "V11",
        "V12",
        "V13",
        "V14",
        "V15",
        "V16",
        "V17",
        "V18",
        "V19",
        "V20",
        "V21",
        "V22",
        "V23"
    )
    /**
     * Choices for the order dialog. The chosen index, as a string, becomes bp_orderby, so the
     * first entry gives "0", the same default that initEventAndData sets.
     */
    private val bp_level = mutableListOf("全部", "高血压一级患者", "高血压二级患者", "高血压三级患者")

    override fun getLayout(): Int = R.layout.activity_more_style_patient_list

    override fun onListen() {
    }

    /**
     * Scans the stored project permissions for the entry whose workroom_id matches the extra,
     * looking one level into children. A later match overwrites an earlier one. If nothing
     * matches, config stays uninitialized and the screen neither wires its views nor loads any
     * data.
     */
    override fun initEventAndData() {
        val projectPermission = SharePreUtils.getProjectPermission(this)
        projectPermission.data.forEach {
            if (workroom_id == it.workroom_id){
                config = it
            }
            if (it.has_children) {
                val children = it.children
                children.forEach {
                    if (workroom_id == it.workroom_id){
                        config = it
                    }
                }
            }
        }
        // initViews must run first because it reads config. The first list load comes last, so
        // request already holds the default order key when it is sent.
        if (this::config.isInitialized){
            initViews()
            //是否显示标签
            ll_tag.visibility = if (config.filter.isShow_tag)View.VISIBLE else View.GONE
            //是否显示时间
            ll_time.visibility = if (config.filter.isShow_time)View.VISIBLE else View.GONE
            //是否显示随访等级
            ll_visit.visibility = if (config.filter.show_latest_visit)View.VISIBLE else View.GONE
            //是否显示管理起始时间
            ll_manager_time.visibility = if (config.filter.show_manage_time)View.VISIBLE else View.GONE
            //是否显示诊疗期间时间
            ll_treatment_time.visibility = if (config.filter.show_visit_time)View.VISIBLE else View.GONE
            //是否显示诊疗完成程度
            ll_complete.visibility = if (config.filter.show_visit_completion)View.VISIBLE else View.GONE
            //是否显示性别
            rl_sex.visibility = if (config.filter.show_sex)View.VISIBLE else View.GONE
            //是否显示用户分组
            ll_user_group.visibility = if (config.filter.show_attribute_group)View.VISIBLE else View.GONE
            //是否显示超过计划复诊/就诊日期天数
            ll_miss_treat.visibility = if (config.filter.show_over_visit_day)View.VISIBLE else View.GONE
            //是否显示血压
            ll_doctor.visibility = if (config.filter.show_bp_level)View.VISIBLE else View.GONE
            // With the order row shown, the first load is already ordered by the first bp_level
            // entry.
            if (config.filter.show_bp_level){
                request.bp_orderby = "0"
            }
            // The tag query is sent only when the tag row is visible.
            if (config.filter.isShow_tag) {
                initTag()
            }
            initData()
        }
    }
    /**
     * The matched workroom entry. initViews, initTag, initData and the item click all read its
     * fields, so it must be assigned before any of them runs.
     */
    lateinit var config : PatientTabConfig.DataBean
    /**
     * 获取标签
     */
    private fun initTag() {
        // Query parameters: workroom_id always, and group_key only when it is non-empty. The
        // result goes to TagListSubscriber.
        val map = HashMap<String, Any>()
        map["workroom_id"] = config.workroom_id
        if (!groupKey.isNullOrEmpty()) {
            map["group_key"] = groupKey!!
        }
        fromNetwork.labelList(map)
            .compose(RxActivityHelper<LabelListReturn>().ioMain(this, false))
            .subscribe(TagListSubscriber(this))
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Paging and group fields are copied in on every call, so a changed page is picked up by
        // the next send. Filter fields already in request are left as they are.
        request.tab = tab
        request.workroom_id = config.workroom_id.toString()
        request.page = page
        request.per_page = perPage
        request.group = group
        request.group_key = groupKey
        request.tags = screenTags as ArrayList<PatientListRequest.tagBean>
        // Round-trips request through fastjson to get a plain key/value map, so entries can be
        // dropped before Gson writes the body.
        val postMap = JSON.parseObject(JSON.toJSONString(request), MutableMap::class.java)

        // -99 marks an unset filter and is left out of the request
        while (postMap.values.contains(-99)) {
            // Each remove call drops a single matching value, hence the loop. With sex and min_age
            // both at -99, it runs twice.
            postMap.values.remove(-99)
        }
        // Empty-string fields such as sort or the dates are not stripped and are sent as empty
        // strings.
        val parseObject1 = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            Gson().toJson(postMap)
        )

        // The response is handed to PatientListSubscriber together with this activity.
        fromNetwork.listNew(parseObject1)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, true))
            .subscribe(PatientListSubscriber(this))

    }

    /**
     * Sets up the title bar, refresh listeners, list adapter and every filter control. It reads
     * config, so it runs only after initEventAndData has found a match.
     */
    private fun initViews() {
        tbv.setTitle(title)
        tbv.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                finish()
            }

            // The right title action toggles the filter panel. While the panel is open,
            // pull-to-refresh and load-more are off. Closing it turns them back on but sends no
            // request.
            override fun rightClick() {
                if (ll_screen.visibility == View.VISIBLE) {
                    smartRefreshLayout.setEnableRefresh(true)
                    smartRefreshLayout.setEnableLoadMore(true)
                    ll_screen.visibility = View.GONE
                } else {
                    smartRefreshLayout.setEnableRefresh(false)
                    smartRefreshLayout.setEnableLoadMore(false)
                    ll_screen.visibility = View.VISIBLE
                }
            }
        })
        csrl_search.setOnClickListener(MoreStylePatientListSearchClickListener(csrl_search, 800, this))
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setOnRefreshListener(this)
        // Load-more fires only on an explicit pull-up, not merely by scrolling to the end of the
        // list.
        smartRefreshLayout.setEnableAutoLoadMore(false)
        // Row binding. Each branch sets every view it touches, because holders are reused and
        // would otherwise keep the previous patient's values.
        commonAdapter =
            object : CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(
                this@MoreStylePatientListActivity,
                R.layout.layout_unedit_item,
                this@MoreStylePatientListActivity.datas
            ) {
                override fun convert(
                    holder: ViewHolder?,
                    item: StudioPatientListReturn.DataBean.ItemsBean?,
                    position: Int
                ) {
                    holder!!.setText(R.id.tv_name, item!!.user_name)
                    holder.setText(R.id.tv_age, item.age.toString() + "岁")
                    holder.setText(R.id.tv_date, item.add_time)
                    holder.setText(R.id.tv_diagnosis, item.diagnosis)
                    // Sex 0 and 1 get a label and an icon; any other value shows the unknown label
                    // and removes the icon.
                    when (item.sex) {
                        0 -> {
                            holder.setText(R.id.tv_sex, "男")
                            val drawable =
                                ContextCompat.getDrawable(
                                    this@MoreStylePatientListActivity,
                                    R.mipmap.male
                                )
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first.
                            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                            holder.getView<TextView>(R.id.tv_sex).setCompoundDrawables(
                                drawable,
                                null,
                                null,
                                null

                            )
                        }
                        1 -> {
                            holder.setText(R.id.tv_sex, "女")
                            val drawable =
                                ContextCompat.getDrawable(
                                    this@MoreStylePatientListActivity,
                                    R.mipmap.female
                                )
                            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                            holder.getView<TextView>(R.id.tv_sex).setCompoundDrawables(
                                drawable,
                                null,
                                null,
                                null
                            )                        }
                        else -> {
                            holder.setText(R.id.tv_sex, "未知")
                            // Clears any icon left over on a reused holder.
                            holder.getView<TextView>(R.id.tv_sex).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }
                    // An empty bp hides the field rather than showing blank text.
                    if (item.bp.isNotEmpty()){
                        holder.setText(R.id.tv_bp, item.bp)
                        holder.getView<TextView>(R.id.tv_bp).visibility = View.VISIBLE
                    }else{
                        holder.getView<TextView>(R.id.tv_bp).visibility = View.GONE
                    }
                    // Level 0 hides both badges. Levels 1 to 4 and any unknown value show tv_v
                    // only. Level 5 also shows tv_sw. Because holders are recycled, tv_sw is
                    // hidden first and shown again only for level 5.
                    holder.getView<TextView?>(R.id.tv_sw).visibility = View.GONE
                    when (item.latest_visit_level) {
                        1 ->
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.VISIBLE
                        2 ->
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.VISIBLE
                        3 ->
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.VISIBLE
                        4 ->
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.VISIBLE
                        5 -> {
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.VISIBLE
                            holder.getView<TextView?>(R.id.tv_sw)
                                .setVisibility(View.VISIBLE)
                        }
                        0 -> {
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.GONE
                            holder.getView<TextView?>(R.id.tv_sw)
                                .setVisibility(View.GONE)
                        }
                        else -> {
                            holder.getView<TextView?>(R.id.tv_v).visibility = View.VISIBLE

                        }
                    }
                }

            }
        // Opens the patient file for the clicked row, passing its user_id and hosp_data_url, the
        // workroom type from config and the workroom id.
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                val bean = datas[position]
                startActivity<PatientFileActivity>(
                    "id" to bean.user_id,
                    "workroomType" to config.workroom_type,
                    "docMessage" to bean.hosp_data_url,
                    "workroom_id" to workroom_id)
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                // Long presses are not consumed.
                return false
            }
        })
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = commonAdapter

        //年龄
        tagFlowLayout_age.adapter = object : TagAdapter<String>(ages.toList()) {
            override fun getView(parent: FlowLayout?, position: Int, tagInfo: String?): View {
                val inflate = LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv = inflate.findViewById<TextView>(R.id.tv_name)
                tv.text = tagInfo
                return inflate
            }


        }
        // Clicking a selected age tag clears both bounds. Clicking another tag selects it, greys
        // the rest and writes its range from ageMin and ageMax. Example: tag 2 sends 60 to 200.
        tagFlowLayout_age.setOnTagClickListener { view, position, parent ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val cl = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tv.currentTextColor == selectedColor) {
                tv.setTextColor(unSelectedColor)
                cl.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                request.min_age = -99
                request.max_age = -99
            } else {
                tv.setTextColor(selectedColor)
                cl.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                request.min_age = ageMin[position]
                request.max_age = ageMax[position]
                for (index in 0 until tagFlowLayout_age.childCount) {
                    if (index != position) {
                        val childAt = tagFlowLayout_age.getChildAt(index)
                        val v = childAt.findViewById<TextView>(R.id.tv_name)
                        val bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                        v.setTextColor(unSelectedColor)
                        bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                // With both fields filled, the first setText below runs changeAge while the max
                // field still holds text. The flag makes that pass skip the max branch and its
                // tagFlowLayout_age.onChanged() call, and changeAge resets the flag itself.
                isAllClearAge = et_min.text.toString().isNotEmpty() && et_max.text.toString().isNotEmpty()
                if (et_min.text.toString().isNotEmpty()) {
                    et_min.setText("")
                }
                if (et_max.text.toString().isNotEmpty()) {
                    et_max.setText("")
                }
                // Clearing the fields ran changeAge, so the range is written again.
                request.min_age = ageMin[position]
                request.max_age = ageMax[position]
            }
            false
        }

        //性别
        tagFlowLayout_sex.adapter = object : TagAdapter<String>(sex.toList()) {
            override fun getView(parent: FlowLayout?, position: Int, tagInfo: String?): View {
                val inflate = LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv = inflate.findViewById<TextView>(R.id.tv_name)
                tv.text = tagInfo
                return inflate
            }

        }
        // Selection is again read from the text color. The value comes from the label text: the
        // first label gives 0 and anything else gives 1.
        tagFlowLayout_sex.setOnTagClickListener { view, position, parent ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val cl = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tv.currentTextColor == selectedColor) {
                request.sex = -99
                tv.setTextColor(unSelectedColor)
                cl.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            } else {
                request.sex = if (tv.text.toString() == "男") 0 else 1
                tv.setTextColor(selectedColor)
                cl.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (index in 0 until tagFlowLayout_sex.childCount) {
                    if (index != position) {
                        val childAt = tagFlowLayout_sex.getChildAt(index)
                        val v = childAt.findViewById<TextView>(R.id.tv_name)
                        val bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                        v.setTextColor(unSelectedColor)
                        bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }

        //时间
        tagFlowLayout_time.adapter = object : TagAdapter<String>(times.toList()) {
            override fun getView(parent: FlowLayout?, position: Int, tagInfo: String?): View {
                val inflate = LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv = inflate.findViewById<TextView>(R.id.tv_name)
                tv.text = tagInfo
                return inflate
            }

        }
        // Clearing sets sort to an empty string, which is sent as-is rather than stripped.
        // Selecting a tag uses sort[position].
        tagFlowLayout_time.setOnTagClickListener { view, position, parent ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val cl = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tv.currentTextColor == selectedColor) {
                tv.setTextColor(unSelectedColor)
                cl.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                request.sort = ""
            } else {
                request.sort = sort[position]
                tv.setTextColor(selectedColor)
                cl.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (index in 0 until tagFlowLayout_time.childCount) {
                    if (index != position) {
                        val childAt = tagFlowLayout_time.getChildAt(index)
                        val v = childAt.findViewById<TextView>(R.id.tv_name)
                        val bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                        v.setTextColor(unSelectedColor)
                        bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }
        // Typing in either age field recomputes both bounds through changeAge.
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
        // Each text change that leaves the field non-empty calls
        // tagFlowLayout_complete.onChanged(). CompleteMaxRangeCheck is then invoked with the
        // listener and the change arguments.
        et_complete_max.textChangedListener {
            onTextChanged { cs, start, before, count ->
                if (cs!!.isNotEmpty()) {
                    tagFlowLayout_complete.onChanged()
                }
                CompleteMaxRangeCheck(this@MoreStylePatientListActivity)(this, cs, start, before, count)
            }
            // The text is parsed as an Int after every edit. An empty field sets -99, so
            // completion_to is left out of the request.
            afterTextChanged {
                if (et_complete_max.text.toString().isNotEmpty()) {
                    tagFlowLayout_complete.onChanged()
                    request.completion_to = et_complete_max.text.toString().toInt()
                } else {
                    request.completion_to = -99
                }
            }
        }
        // Mirrors the max field for completion_from, with CompleteMinRangeCheck in place of the
        // max check.
        et_complete_min.textChangedListener {
            onTextChanged { cs, start, before, count ->
                if (cs!!.isNotEmpty()) {
                    tagFlowLayout_complete.onChanged()
                }
                CompleteMinRangeCheck(this@MoreStylePatientListActivity)(this, cs, start, before, count)
            }
            afterTextChanged {
                if (et_complete_min.text.toString().isNotEmpty()) {
                    tagFlowLayout_complete.onChanged()
                    request.completion_from = et_complete_min.text.toString().toInt()
                } else {
                    request.completion_from = -99
                }
            }
        }
        // The group row is built only when it is enabled and the config has at least one group.
        // Otherwise userGroupAdapter stays null, which is why later calls use ?.
        if (config.filter.show_attribute_group && config.filter_data.attribute_groups!=null && config.filter_data.attribute_groups.size>0) {
            // Starts collapsed to one line; ll_group_expand toggles it.
            tagGroupFlowLayout.isSingleLine = true
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(config.filter_data.attribute_groups) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                ): View {
                    val inflate = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv = inflate.findViewById<TextView>(R.id.tv_name)
                    val cl = inflate.findViewById<ConstraintLayout>(R.id.cl_bg)
                    tv.text = attributeGroupsBean.name
                    // Unlike the fixed rows, group tags draw selection from the bean's isSelect
                    // flag, so notifyDataChanged redraws them from the data.
                    if (attributeGroupsBean.isSelect) {
                        tv.setTextColor(selectedColor)
                        cl.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tv.setTextColor(unSelectedColor)
                        cl.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return inflate
                }

            }
            // Single-select toggle: the clicked group flips and all others become unselected. With
            // three groups and none selected, clicking 1 gives false, true, false and sends group
            // 1's key; clicking 1 again gives all false and sends an empty string. For i other
            // than position the comparison short-circuits, so the clicked flag is read only while
            // it still holds its old value.
            tagGroupFlowLayout.setOnTagClickListener { view, position, parent ->
                for (i in 0 until  config.filter_data.attribute_groups.size){
                    config.filter_data.attribute_groups[i].isSelect = i == position && !config.filter_data.attribute_groups[position].isSelect
                }
                val bean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean = config.filter_data.attribute_groups[position]
                request.attribute_group = if (bean.isSelect) bean.key else ""
                userGroupAdapter?.notifyDataChanged()
                false
            }
            tagGroupFlowLayout.adapter = userGroupAdapter
        }
        // Over-visit-day inputs and tags are wired only when that section is shown.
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
            //天数
            tagFlowLayout_miss.adapter = object : TagAdapter<String>(missTreat.toList()) {
                override fun getView(parent: FlowLayout?, position: Int, tagInfo: String?): View {
                    val inflate = LayoutInflater.from(parent!!.context)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv = inflate.findViewById<TextView>(R.id.tv_name)
                    tv.text = tagInfo
                    return inflate
                }


            }
            // Same pattern as the age tags. Tag 3, for example, sends 180 and 365.
            tagFlowLayout_miss.setOnTagClickListener { view, position, parent ->
                val tv = view.findViewById<TextView>(R.id.tv_name)
                val cl = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tv.currentTextColor == selectedColor) {
                    tv.setTextColor(unSelectedColor)
                    cl.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    request.min_over_visit_day = -99
                    request.max_over_visit_day = -99
                } else {
                    tv.setTextColor(selectedColor)
                    cl.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    request.min_over_visit_day = missTreatMin[position]
                    request.max_over_visit_day = missTreatMax[position]
                    for (index in 0 until tagFlowLayout_miss.childCount) {
                        if (index != position) {
                            val childAt = tagFlowLayout_miss.getChildAt(index)
                            val v = childAt.findViewById<TextView>(R.id.tv_name)
                            val bg = childAt.findViewById<ConstraintLayout>(R.id.cl_bg)
                            v.setTextColor(unSelectedColor)
                            bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    // The same one-pass suppression as isAllClearAge, consumed by changeMiss.
                    isAllClearMissTreat = et_min_miss.text.toString().isNotEmpty() && et_max_miss.text.toString().isNotEmpty()
                    if (et_min_miss.text.toString().isNotEmpty()) {
                        et_min_miss.setText("")
                    }
                    if (et_max_miss.text.toString().isNotEmpty()) {
                        et_max_miss.setText("")
                    }
                    // Clearing the fields ran changeMiss, so the range is written again.
                    request.min_over_visit_day = missTreatMin[position]
                    request.max_over_visit_day = missTreatMax[position]
                }
                false
            }
        }
    }

    /**
     * Rebuilds both over-visit-day bounds from the text fields. A non-empty field calls
     * tagFlowLayout_miss.onChanged() and is parsed as an Int; an empty one becomes -99. When
     * isAllClearMissTreat is set, the max bound is left untouched for this one call and the flag
     * is reset.
     */
    fun changeMiss() {
        if (et_min_miss.text.toString().isNotEmpty()) {
            tagFlowLayout_miss.onChanged()
            request.min_over_visit_day = et_min_miss.text.toString().toInt()
        } else {
            request.min_over_visit_day = -99
        }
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
     * Works like changeMiss, for age. Example: min typed as 20 with max empty gives min_age 20 and
     * max_age -99, so only min_age is sent.
     */
    fun changeAge() {
        if (et_min.text.toString().isNotEmpty()) {
            tagFlowLayout_age.onChanged()
            request.min_age = et_min.text.toString().toInt()
        } else {
            request.min_age = -99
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

    /**
     * Filters in request are kept, so the next page uses the same query as the current list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number goes up before the request. A failed request rolls it back, so the next
        // pull-up asks for the same page again.
        page++
        initData()
    }

    /**
     * Resets the no-more-data state and goes back to page 1 with the current filters. datas is not
     * cleared here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        smartRefreshLayout.setNoMoreData(false)
        page = 1
        initData()
    }

    /**
     * Dispatches the filter panel's clicks by view id.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_complete -> {
                showPickVisit("complete")
            }
            // Reset. Clearing the age, miss and completion fields runs their listeners, which
            // already set those bounds to -99. The assignments below reset every other filter,
            // then the list is emptied and page 1 is requested.
            R.id.iv_cancel -> {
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
                // A tag row is refreshed only if its adapter was set. The tag and time rows are
                // skipped when tab is 3, and the tag row also needs tagAdapter to be assigned.
                if (tagFlowLayout_sex != null && tagFlowLayout_sex.adapter != null) {
                    tagFlowLayout_sex.onChanged()
                }
                tagsBeanList.forEach {
                    it.isSelected = false
                }
                if (tagFlowLayout != null && tab != 3 && tagFlowLayout.adapter != null && this::tagAdapter.isInitialized) {
                    tagFlowLayout.onChanged()
                }
                if (tagFlowLayout_time != null && tab != 3 && tagFlowLayout_time.adapter != null) {
                    tagFlowLayout_time.onChanged()
                }
                if (tagFlowLayout_age != null && tagFlowLayout_age.adapter != null) {
                    tagFlowLayout_age.onChanged()
                }
                // Group selections are cleared in the data, so the tagGroupFlowLayout refresh
                // below redraws them unselected.
                if (config.filter_data != null && config.filter_data.attribute_groups!=null) {
                    config.filter_data.attribute_groups.forEach {
                        it.isSelect = false
                    }
                }
                if (tagFlowLayout_miss != null && tagFlowLayout_miss.adapter != null) {
                    tagFlowLayout_miss.onChanged()
                }
                if (tagGroupFlowLayout != null && tagGroupFlowLayout.adapter != null) {
                    tagGroupFlowLayout.onChanged()
                }
                screenTags.clear()
                // Every filter goes back to its unset form: -99 for numbers, so it is stripped
                // from the request, and an empty string for dates, the group and the sort.
                // bp_orderby is not reset.
                request.sex = -99
                request.latest_visit_level = -99
                request.manage_time_from = ""
                request.manage_time_to = ""
                request.visit_from = ""
                request.visit_to = ""
                request.attribute_group = ""
                request.sort = ""
                request.max_over_visit_day = -99
                request.min_over_visit_day = -99
                request.complete_visit_level = -99
                request.completion_from = -99
                request.completion_to = -99
                request.min_age = -99
                request.max_age = -99
                // The right title text goes grey here and orange after a search.
                tbv.setRightTextColor(R.color.color_666666)
                this.datas.clear()
                commonAdapter.notifyDataSetChanged()
                smartRefreshLayout.setNoMoreData(false)
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
                page = 1
                initData()
            }
            // When both ends of a range are filled, max must be at least min; equal values pass.
            // Example: age 60 to 18 shows a toast and sends nothing. A valid search clears the
            // list, re-enables refresh and load-more and loads page 1, but does not hide the
            // panel.
            R.id.tv_search -> {
                if (!TextUtils.isEmpty(et_min.text) && !TextUtils.isEmpty(et_max.text) && et_max.text.toString()
                        .toInt() < et_min.text.toString().toInt()
                ) {
                    showToast("年龄最大值应大于最小值")
                    return
                }
                if (et_min_miss.text.isNotEmpty() && et_max_miss.text.isNotEmpty() && et_max_miss.text.toString()
                        .toInt() < et_min_miss.text.toString().toInt()
                ) {
                    showToast("超过计划就诊日期天数最大值应大于最小值")
                    return
                }
                smartRefreshLayout.setEnableRefresh(true)
                smartRefreshLayout.setEnableLoadMore(true)
                tbv.setRightTextColor(R.color.color_ee7800)
                this.datas.clear()
                commonAdapter.notifyDataSetChanged()
                smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()
            }
            // The label text doubles as the expanded state: when it shows the collapse label, the
            // row goes back to one line.
            R.id.ll_expand -> {
                if (tv_expand.text.toString() == "收起") {
                    iv_arrow.setImageResource(R.mipmap.screen_down)
                    tv_expand.text = "展开全部"
                    tagFlowLayout.isSingleLine = true
                } else {
                    iv_arrow.setImageResource(R.mipmap.screen_up)
                    tv_expand.text = "收起"
                    tagFlowLayout.isSingleLine = false
                }
                // Changing isSingleLine alone doesn't relayout the tags. The adapter has to be
                // notified to rebuild them, once initTag has set tagAdapter.
                if (this::tagAdapter.isInitialized) {
                    tagAdapter.notifyDataChanged()
                }
            }
            // Same toggle for the group row; userGroupAdapter is null when that row was not built.
            R.id.ll_group_expand -> {
                if (tv_group_expand.text.toString() == "收起") {
                    iv_group_arrow.setImageResource(R.mipmap.screen_down)
                    tv_group_expand.text = "展开全部"
                    tagGroupFlowLayout.isSingleLine = true
                } else {
                    iv_group_arrow.setImageResource(R.mipmap.screen_up)
                    tv_group_expand.text = "收起"
                    tagGroupFlowLayout.isSingleLine = false
                }
                userGroupAdapter?.notifyDataChanged()
            }
            R.id.rl_visit -> {
                showPickVisit("visit")
            }
            R.id.rl_treatment_start -> {
                selectDate("treatment_start")
            }
            R.id.rl_treatment_end -> {
                selectDate("treatment_end")
            }
            R.id.rl_manager_start -> {
                selectDate("manager_start")
            }
            R.id.rl_manager_end -> {
                selectDate("manager_end")
            }
            // Opens the order dialog over bp_level. A choice updates the label and bp_orderby,
            // then reloads page 1 at once, without waiting for search and without clearing datas
            // first.
            R.id.tv_doctor -> {
                val clickListener = object : DoctorSelectDialog.ClickListenerInterface {
                    override fun onSelect(string: Int, position: Int) {
                        tv_doctor.text = bp_level[position]
                        request.bp_orderby = position.toString()
                        page = 1
                        initData()
                    }
                    override fun onDismiss() {

                    }
                }
                val dialog = DoctorSelectDialog(bp_level,this)
                dialog.setClicklistener(clickListener)
                dialog.show()
            }
        }

    }


    /**
     * Assigned only when the group row is built; null otherwise.
     */
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? =
        null

    /**
     * Opens a date picker for one of four date fields, chosen by type. The range ends at today's
     * date, so future dates cannot be picked. If the field already shows a date, its year, month
     * and day preselect the picker.
     */
    private fun selectDate(type: String) {
        //时间选择器
        val picker = DatePicker(this)
        picker.setResetWhileWheel(false)
        picker.setUseWeight(true)
        picker.setContentPadding(10, 0)
        picker.cancelText = "取消"
        picker.submitText = "确定"
        picker.topHeight = 47
        picker.cancelTextColor = Color.parseColor("#999999")
        picker.cancelTextSize = 17
        picker.submitTextColor = Color.parseColor("#108EE9")
        picker.submitTextSize = 17
        picker.topLineColor = Color.parseColor("#EEEEEE")
        picker.topLineHeight = 1
        picker.lineColor = Color.parseColor("#50E5E5E5")
        picker.textColor = Color.parseColor("#333333")
        picker.animationStyle = R.style.PopupwindowStyle
        picker.setRange(1900, 2100)
        picker.setRangeEnd(
            Integer.valueOf(Utils.getCurrentDateYear()),
            Integer.valueOf(Utils.getCurrentDateMonth()),
            Integer.valueOf(Utils.getCurrentDateDay())
        )
        when (type) {
            "treatment_start" -> {
                if (tv_treatment_start_time.text.isNotEmpty()) {
                    // Splits the shown text on '-' into year, month and day. The text is written
                    // only by the pick handler below, in that same form.
                    val split = tv_treatment_start_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(
                        split[0].toInt(),
                        split[1].toInt(),
                        split[2].toInt()
                    )
                }
            }
            "treatment_end" -> {
                if (tv_treatment_end_time.text.isNotEmpty()) {
                    val split = tv_treatment_end_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(
                        split[0].toInt(),
                        split[1].toInt(),
                        split[2].toInt()
                    )
                }
            }

            "manager_start" -> {
                if (tv_manager_start_time.text.isNotEmpty()) {
                    val split = tv_manager_start_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(
                        split[0].toInt(),
                        split[1].toInt(),
                        split[2].toInt()
                    )
                }
            }

            "manager_end" -> {
                if (tv_manager_end_time.text.isNotEmpty()) {
                    val split = tv_manager_end_time.text.split("-").toTypedArray()
                    picker.setSelectedItem(
                        split[0].toInt(),
                        split[1].toInt(),
                        split[2].toInt()
                    )
                }
            }
        }
        // On pick, a start must not be after the field's current end, and an end must not be
        // before its start; the same day passes. A rejected pick shows a toast and leaves the
        // label and request unchanged. An accepted pick writes the same year-month-day text to
        // both.
        picker.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year, month, day ->
            when (type) {
                "treatment_start" -> {
                    if (tv_treatment_end_time.text.isNotEmpty()) {
                        if (isDate2Bigger(
                                "$year-$month-$day",
                                tv_treatment_end_time.text.toString()
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                            return@OnYearMonthDayPickListener
                        }
                    }
                    tv_treatment_start_time.text = "$year-$month-$day"
                    request.visit_from = "$year-$month-$day"
                }
                "treatment_end" -> {
                    if (tv_treatment_start_time.text.isNotEmpty()) {
                        if (isDate2Bigger(
                                tv_treatment_start_time.text.toString(),
                                "$year-$month-$day"
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                            return@OnYearMonthDayPickListener
                        }
                    }
                    tv_treatment_end_time.text = "$year-$month-$day"
                    request.visit_to = "$year-$month-$day"
                }
                "manager_start" -> {
                    if (tv_manager_end_time.text.isNotEmpty()) {
                        if (isDate2Bigger(
                                "$year-$month-$day",
                                tv_manager_end_time.text.toString()
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                            return@OnYearMonthDayPickListener
                        }
                    }
                    tv_manager_start_time.text = "$year-$month-$day"
                    request.manage_time_from = "$year-$month-$day"
                }
                "manager_end" -> {
                    if (tv_manager_start_time.text.isNotEmpty()) {
                        if (isDate2Bigger(
                                tv_manager_start_time.text.toString(),
                                "$year-$month-$day"
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                            return@OnYearMonthDayPickListener
                        }
                    }
                    tv_manager_end_time.text = "$year-$month-$day"
                    request.manage_time_to = "$year-$month-$day"
                }
            }
        })
        picker.setResetWhileWheel(false)
        picker.show()
    }

    /**
     * 日期大小判断(startTime>endTime?)
     */
    private fun isDate2Bigger(startTime: String, endTime: String): Boolean {
        // Parses both strings with a fresh yyyy-MM-dd format and compares their millisecond times.
        // The test is strictly greater, so the same day returns false.
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(startTime, ParsePosition(0)).time >
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endTime, ParsePosition(0)).time
    }

    /**
     * Shared picker for the latest-visit and completion rows; type selects the field. The stored
     * level is the index plus 2, so the first label, V1, stores 2 and the last, V23, stores 24.
     */
    private fun showPickVisit(type: String) {
        val singlePicker =
            SinglePicker(
                this,
                visitArrays
            )
        singlePicker.setOnItemPickListener(object : SinglePicker.OnItemPickListener<String> {
            override fun onItemPicked(index: Int, data: String) {
                when (type) {
                    "visit" -> {
                        request.latest_visit_level = index + 2
                        tv_visit_value.text = data
                    }
                    "complete" -> {
                        // The completion level also calls tagFlowLayout_complete.onChanged(), as
                        // typing a completion bound does.
                        request.complete_visit_level = index + 2
                        tv_complete_value.text = data
                        tagFlowLayout_complete.onChanged()
                    }
                }
            }
        })
        singlePicker.submitTextSize = 17
        singlePicker.cancelTextSize = 17
        singlePicker.cancelTextColor = Color.parseColor("#999999")
        singlePicker.submitTextColor = Color.parseColor("#108EE9")
        singlePicker.topHeight = 47
        singlePicker.topLineColor = Color.parseColor("#EEEEEE")
        singlePicker.setContentPadding(0, 5)
        singlePicker.topLineHeight = 1
        singlePicker.lineColor = Color.parseColor("#50E5E5E5")
        singlePicker.animationStyle = R.style.PopupwindowStyle
        singlePicker.textColor = Color.parseColor("#333333")
        singlePicker.setTextSize(21)
        singlePicker.show()
    }

}
