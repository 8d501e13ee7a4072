/*
 * Shows one tab of a workroom's patient list as a paged, pull-to-refresh list with a filter panel
 * above it. Tag taps, text boxes and date or option pickers all write into one shared
 * PatientListRequest, using -99 for an unset number. initData turns that request into either a
 * filtered JSON post or a plain paged query, and dealData fills the shared datas list that
 * commonAdapter shows. The page counter decides whether a reply replaces the rows or is appended
 * to them. EventBus subscribers are registered once the view exists and unregistered in onDestroy;
 * they toggle the filter panel, adjust the head count and drop deleted patients.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.databinding.FragmentStudioPatientListBinding
import com.dorratro.doctor.databinding.LayoutScreenBinding
import com.dorratro.doctor.entity.DelPatientEvent
import com.dorratro.doctor.entity.JoinGroupBean
import com.dorratro.doctor.entity.StudioPatientListFragmentRefreshEvent
import com.dorratro.doctor.fragment.BaseFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.PatientFileActivity
import com.dorratro.studio.ui.fragment.patientmanage.PatientManageFragment
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import jp.wasabeef.glide.transformations.CropCircleTransformation
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus

/**
 * position picks the data source: 0 loads the filtered patient list and any other value loads the
 * manager user list. tabConfig decides which filter sections are shown and supplies the group and
 * visit-level options.
 */
class IHECPatientFragment(
    private val fatherFragment: PatientManageFragment,
    val tab: Int,
    val tabConfig: PatientTabConfig.DataBean,
    private val position: Int
) : BaseFragment() {
    /**
     * Time-sort labels, read by index together with sort: the tag at index 1 sends sort
     * "abnormal_time". Both arrays must keep the same length and order.
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    /**
     * Age preset labels, read by index together with age_min and age_max. For example, tapping the
     * second preset sends min_age 19 and max_age 59.
     */
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    /**
     * Missed-visit preset labels, paired by index with miss_treat_min and miss_treat_max. For
     * example, the third preset sends 90 to 180.
     */
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    private val sex = arrayOf("男", "女")
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 200)
    private val miss_treat_min = intArrayOf(0, 30, 90, 180, 365)
    private val miss_treat_max = intArrayOf(30, 90, 180, 365, 0)
    lateinit var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>
    lateinit var mDataBind: FragmentStudioPatientListBinding
    lateinit var mScreenBind: LayoutScreenBinding
    /**
     * Next page to request, starting at 1. onRefresh resets it and onLoadMore advances it, and
     * dealData clears the rows only when it is 1.
     */
    var page = 1
    /**
     * Rows per request. A reply with fewer rows than this marks the list as having no more data.
     */
    private var mPageSize = 10

    lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>
    lateinit var commonAdapter: CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>
    /**
     * Filter state shared by every tag, text box and picker handler. Numeric fields hold -99 when
     * unset so that initData can drop them before sending.
     */
    lateinit var patientListRequest: PatientListRequest
    /**
     * An age preset tap sets this only when both age boxes hold text. The watcher run caused by
     * clearing the min box then skips the max box, which still holds its old text at that moment,
     * and that run resets the flag.
     */
    private var isAllClearAge = false
    /**
     * Same role as isAllClearAge, for the two missed-visit boxes and CustomMissTreatTextWatcher.
     */
    private var isAllClearMissTreat = false
    /**
     * In the age, sex, time and missed-visit groups a tag counts as selected exactly when its text
     * has this colour. Colour and request fields must therefore always be changed together.
     */
    internal val selectedColor = Color.parseColor("#EE7800")
    private val unSelectedColor = Color.parseColor("#000000")
    /**
     * Selected label filters, rebuilt by the label flow layout's select listener and copied into
     * the request by initData on every load.
     */
    val screenTags = ArrayList<PatientListRequest.tagBean>()
    /**
     * Server total from the last reply. joinSuccess adds to it without reloading any rows.
     */
    private var totalNum = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Both bindings must exist before initViews and initListener run in onViewCreated, because
        // those use the lateinit fields. mScreenBind is the filter panel nested inside the main
        // layout.
        mDataBind = FragmentStudioPatientListBinding.inflate(inflater, container, false)
        mScreenBind = mDataBind.llScreen
        return mDataBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is paired with unregister in onDestroy. The subscribers below touch
        // the bindings, so they are only hooked up once the view has been created.
        EventBus.getDefault().register(this)
        initViews()
        initListener()
    }


    private fun initListener() {
        mDataBind.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Sends false on the screen-status tag before reloading. The reply handled in
                // dealData also hides this fragment's filter panel.
                EventBus.getDefault().post(false, "StudioPatientManageFragment.screen.status")
                // The rows are emptied and redrawn at once so old results are not shown while page
                // 1 loads. No-more-data is reset because an earlier short page may have set it.
                datas.clear()
                commonAdapter.notifyDataSetChanged()
                mDataBind.smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is made. A failed request steps it back,
                // so the next load-more asks for that page again.
                page++
                initData()
            }
        })
        //展开收起
        mScreenBind.llExpand.setOnClickListener(TagExpandClickListener(mScreenBind.llExpand, 800, this))
        //展开收起用户分组/专业团队
        mScreenBind.llGroupExpand.setOnClickListener(GroupExpandClickListener(mScreenBind.llGroupExpand, 800, this))
        mScreenBind.csbReset.setOnClickListener(ScreenResetClickListener(mScreenBind.csbReset, 800, this))
        mScreenBind.csbConfirm.setOnClickListener(ScreenConfirmClickListener(mScreenBind.csbConfirm, 800, this))
        //选择最近随访时间
        mScreenBind.llVisit.setOnClickListener(VisitPickClickListener(mScreenBind.llVisit, 800, this))
        //管理开始时间
        mScreenBind.tvManagerStartTime.setOnClickListener(StartDateClickListener(mScreenBind.tvManagerStartTime, 800, this))
        //管理结束时间
        mScreenBind.tvManagerEndTime.setOnClickListener(EndDateClickListener(mScreenBind.tvManagerEndTime, 800, this))
        //随访开始时间
        mScreenBind.tvTreatmentStartTime.setOnClickListener(TreatmentStartDateClickListener(mScreenBind.tvTreatmentStartTime, 800, this))
        //随访结束时间
        mScreenBind.tvTreatmentEndTime.setOnClickListener(TreatmentEndDateClickListener(mScreenBind.tvTreatmentEndTime, 800, this))
        //完成度
        mScreenBind.rlComplete.setOnClickListener(CompletePickClickListener(mScreenBind.rlComplete, 800, this))
        //入组
        mDataBind.tvRuzu.setOnClickListener(ChoosePatientClickListener(mDataBind.tvRuzu, 800, this))
    }

    /**
     * Starts the first page load. Only when the config shows the tag filter does it also request
     * the label list that fills the tag section.
     */
    override fun lazyLoadData() {
        initData()
        if (tabConfig.filter.isShow_tag) initTag()
    }


    fun initData() {
        // The first page shows the filtered patient list as a JSON POST. Any other position loads
        // the manager user list with page_no and page_size instead; both results go to dealData.
        if (position == 0) {
            // Paging, tab, workroom and label filters are copied in just before sending. Every
            // other field keeps whatever the filter handlers last wrote.
            patientListRequest.page = page
            patientListRequest.per_page = mPageSize
            patientListRequest.tab = tab
            patientListRequest.workroom_id = "" + tabConfig.workroom_id
            patientListRequest.tags = screenTags
            //部分特殊字段需要处理
            val params = JSON.parseObject(JSON.toJSONString(patientListRequest), Map::class.java)
            val values = params.values
            // Removing through the values view drops the matching entry from params, one -99 per
            // pass, and the loop repeats until none is left. For example, with sex and min_age
            // both -99, two passes remove both keys and neither is sent.
            while (values.contains(-99) || TextUtils.isEmpty(values.toString())) {
                (values as MutableCollection<Any?>).remove(-99)
            }
            // Gson writes the trimmed map as the JSON request body.
            val body = RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                Gson().toJson(params)
            )
            // Both branches hand the reply to a PatientListSubscriber built with this fragment.
            fromNetwork.patientList(body)
                .compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(context, this, false))
                .subscribe(PatientListSubscriber(this, requireActivity()))
        } else {
            // The manager list sends no filters at all: only the workroom id, page_no and
            // page_size.
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["workroom_id"] = tabConfig.workroom_id
            params["page_no"] = page
            params["page_size"] = mPageSize
            fromNetwork.managerUserList(params)
                .compose(RxFragmentHelper<StudioPatientListReturn>().ioMain(activity, this, false))
                .subscribe(PatientListSubscriber(this, requireActivity()))
        }
    }

    fun dealData(t: StudioPatientListReturn?) {
        // Page 1 replaces the rows and later pages append. A load-more reply therefore never wipes
        // the pages already loaded.
        if (page == 1) datas.clear()
        val returnBeans: List<StudioPatientListReturn.DataBean.ItemsBean>? = t?.data?.items
        val pagerBean = t?.data?.pager
        //总人数
        totalNum = pagerBean!!.total
        mDataBind.tvNum.text = "当前列表 " + totalNum + " 人"
        // The empty view follows the server total alone, not the number of rows on this page.
        if (pagerBean.total == 0) {
            mDataBind.rlNodata.visibility = View.VISIBLE
        } else {
            mDataBind.rlNodata.visibility = View.GONE
        }
        // A short page ends paging. With mPageSize 10, a reply of 7 rows turns off load-more until
        // the next refresh resets it. A full page of exactly 10 leaves it on, and the following
        // request returns the short or empty page.
        if (returnBeans != null && returnBeans.size < mPageSize) {
            mDataBind.smartRefreshLayout.setNoMoreData(true)
        }
        datas.addAll(returnBeans!!)
        commonAdapter.notifyDataSetChanged()
        // Every handled reply hides the filter panel, so it closes when the results arrive.
        mScreenBind.llScreen.visibility = View.GONE
    }


    private fun initViews() {
        // A fresh request object is made each time the view is set up, and every filter handler
        // below writes into it.
        patientListRequest = PatientListRequest()
        // The enrol button shows only when the config allows it and this fragment is not at
        // position 1.
        if (!tabConfig.isShow_enter_group) {
            //入组按钮
            mDataBind.tvRuzu.visibility = View.GONE
        } else {
            if (position == 1) {
                mDataBind.tvRuzu.visibility = View.GONE
            }
        }
        // Each filter section appears only when its own config flag is set.
        mScreenBind.llVisit.visibility =
            if (tabConfig.filter.show_latest_visit) View.VISIBLE else View.GONE
        mScreenBind.llManagerTime.visibility =
            if (tabConfig.filter.show_manage_time) View.VISIBLE else View.GONE
        mScreenBind.llTreatmentTime.visibility =
            if (tabConfig.filter.show_visit_time) View.VISIBLE else View.GONE
        mScreenBind.llComplete.visibility =
            if (tabConfig.filter.show_visit_completion) View.VISIBLE else View.GONE
        mScreenBind.rlSex.visibility = if (tabConfig.filter.show_sex) View.VISIBLE else View.GONE
        // Age presets are single-select. Tapping the selected preset clears the range; tapping
        // another selects it and greys out the rest.
        mScreenBind.tagFlowLayoutAge.adapter = AgeTagAdapter(ages.toList())
        mScreenBind.tagFlowLayoutAge.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val tvTag = view.findViewById<TextView>(R.id.tv_name)
                val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // Selection is read from the tapped tag's current text colour.
                if (tvTag.currentTextColor == selectedColor) {
                    tvTag.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    // -99 marks the range as unset, so initData leaves min_age and max_age out of
                    // the request.
                    patientListRequest.min_age = -99
                    patientListRequest.max_age = -99
                } else {
                    tvTag.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    patientListRequest.min_age = age_min[position]
                    patientListRequest.max_age = age_max[position]
                    for (i in 0 until mScreenBind.tagFlowLayoutAge.childCount) {
                        if (i == position) continue
                        val view1 = mScreenBind.tagFlowLayoutAge.getChildAt(i)
                        val tvTag1 = view1.findViewById<TextView>(R.id.tv_name)
                        val clBg1 = view1.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tvTag1.setTextColor(unSelectedColor)
                        clBg1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    //选择了标签 清除输入的年龄
                    isAllClearAge =
                        !TextUtils.isEmpty(mScreenBind.etMin.text.toString()) && !TextUtils.isEmpty(
                            mScreenBind.etMax.text.toString()
                        )
                    // Each setText runs CustomTextWatcher, which writes -99 from the emptied
                    // boxes. That is why the preset range is written again afterwards.
                    if (!TextUtils.isEmpty(mScreenBind.etMin.text.toString())) mScreenBind.etMin.setText("")
                    if (!TextUtils.isEmpty(mScreenBind.etMax.text.toString())) mScreenBind.etMax.setText("")
                    // Clearing the boxes ran the watcher, so the preset's range is written again.
                    patientListRequest.min_age = age_min[position]
                    patientListRequest.max_age = age_max[position]
                }
                return false
            }
        })
        // Sex tags use a plain adapter. As in the age group, their selection lives only in the
        // text colour.
        mScreenBind.tagFlowLayoutSex.adapter = object : TagAdapter<String>(Arrays.asList(*sex)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view: View = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tvTag: TextView = view.findViewById(R.id.tv_name)
                tvTag.text = s
                return view
            }
        }
        mScreenBind.tagFlowLayoutSex.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val tvTag = view.findViewById<TextView>(R.id.tv_name)
                val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tvTag.currentTextColor == selectedColor) {
                    //clear
                    patientListRequest.sex = -99
                    tvTag.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                } else {
                    // The tag labelled "男" sends 0, and any other tag sends 1.
                    patientListRequest.sex = if (("男" == tvTag.text.toString())) 0 else 1
                    tvTag.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    for (i in 0 until mScreenBind.tagFlowLayoutSex.childCount) {
                        if (i == position) continue
                        val view1 = mScreenBind.tagFlowLayoutSex.getChildAt(i)
                        val tvTag1 = view1.findViewById<TextView>(R.id.tv_name)
                        val clBg1 = view1.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tvTag1.setTextColor(unSelectedColor)
                        clBg1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                return false
            }
        })
        // Selecting a time-sort tag sets sort to the key at the same index. Deselecting sets sort
        // to an empty string rather than -99.
        mScreenBind.tagFlowLayoutTime.adapter = TimeSortTagAdapter(Arrays.asList(*times))
        mScreenBind.tagFlowLayoutTime.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                val tvTag = view.findViewById<TextView>(R.id.tv_name)
                val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tvTag.currentTextColor == selectedColor) {
                    tvTag.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    patientListRequest.sort = ""
                } else {
                    tvTag.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    patientListRequest.sort = sort[position]
                    for (i in 0 until mScreenBind.tagFlowLayoutTime.childCount) {
                        if (i == position) continue
                        val view1 = mScreenBind.tagFlowLayoutTime.getChildAt(i)
                        val tvTag1 = view1.findViewById<TextView>(R.id.tv_name)
                        val clBg1 = view1.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tvTag1.setTextColor(unSelectedColor)
                        clBg1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                return false
            }
        })
        // One watcher instance serves both age boxes. Every edit re-reads both boxes, not only the
        // one that changed.
        val textWatcher = CustomTextWatcher()
        mScreenBind.etMin.addTextChangedListener(textWatcher)
        mScreenBind.etMax.addTextChangedListener(textWatcher)
        // Each change to a completion box runs a combined check, and the final text is passed to a
        // value sink. A new checker and a new sink object are built for every event.
        mScreenBind.etCompleteMax.textChangedListener {
            onTextChanged { _, _, _, _ -> CompleteMaxCombineCheck(this@IHECPatientFragment).check() }
            afterTextChanged { e: Editable? -> CompleteMaxValueSink(this@IHECPatientFragment).sink(e) }
        }
        mScreenBind.etCompleteMin.textChangedListener {
            onTextChanged { _, _, _, _ -> CompleteMinCombineCheck(this@IHECPatientFragment).check() }
            afterTextChanged { e: Editable? -> CompleteMinValueSink(this@IHECPatientFragment).sink(e) }
        }
        if (!tabConfig.filter.isShow_tag) mScreenBind.llTag.visibility = View.GONE
        if (!tabConfig.filter.isShow_time) mScreenBind.llTime.visibility = View.GONE
        // The group section needs both the config flag and a non-empty group list. Otherwise it is
        // hidden and userGroupAdapter is never initialised.
        if (tabConfig.filter.show_attribute_group && tabConfig.filter_data.attribute_groups != null && tabConfig.filter_data.attribute_groups.size > 0) {
            mScreenBind.llUserGroup.visibility = View.VISIBLE
            mScreenBind.tagGroupFlowLayout.setSingleLine(true)
            val groups = tabConfig.filter_data.attribute_groups
            // Group tags are drawn from each bean's isSelect. Unlike the other tag groups, their
            // selection lives in the config model and survives redraws.
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(groups) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    groupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                ): View {
                    val view: View = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tvTag: TextView = view.findViewById(R.id.tv_name)
                    val clBg = view.findViewById(R.id.cl_bg) as ConstraintLayout
                    tvTag.text = groupsBean.name
                    if (groupsBean.isSelect) {
                        tvTag.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tvTag.setTextColor(unSelectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return view
                }
            }
            mScreenBind.tagGroupFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                    val size = tabConfig.filter_data.attribute_groups.size
                    // Clears every group except the tapped one, which flips. For example, with
                    // group 0 selected, tapping group 2 selects only group 2; tapping group 2
                    // again leaves none selected.
                    for (i in 0 until size) {
                        tabConfig.filter_data.attribute_groups[i].isSelect =
                            i == position && !tabConfig.filter_data.attribute_groups[position].isSelect
                    }
                    val groupsBean = tabConfig.filter_data.attribute_groups[position]
                    // An empty key means no group filter.
                    patientListRequest.attribute_group = if (groupsBean.isSelect) groupsBean.key else ""
                    // Redraws the tags from isSelect so the previous selection turns grey.
                    userGroupAdapter.notifyDataChanged()
                    return false
                }
            })
            mScreenBind.tagGroupFlowLayout?.setAdapter(userGroupAdapter)
        } else {
            mScreenBind.llUserGroup.visibility = View.GONE
        }
        // The missed-visit watcher and preset tags are wired up only when the config shows this
        // section.
        if (tabConfig.filter.show_over_visit_day) {
            mScreenBind.llMissTreat.visibility = View.VISIBLE
            val watcher = CustomMissTreatTextWatcher()
            mScreenBind.etMinMiss.addTextChangedListener(watcher)
            mScreenBind.etMaxMiss.addTextChangedListener(watcher)
            mScreenBind.tagFlowLayoutMiss.adapter = MissTreatTagAdapter(Arrays.asList(*missTreat))
            mScreenBind.tagFlowLayoutMiss.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                    val tvTag = view.findViewById<TextView>(R.id.tv_name)
                    val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    if (tvTag.currentTextColor == selectedColor) {
                        tvTag.setTextColor(unSelectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        patientListRequest.min_over_visit_day = -99
                        patientListRequest.max_over_visit_day = -99
                    } else {
                        tvTag.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        patientListRequest.min_over_visit_day = miss_treat_min[position]
                        patientListRequest.max_over_visit_day = miss_treat_max[position]
                        for (i in 0 until mScreenBind.tagFlowLayoutMiss.childCount) {
                            if (i == position) continue
                            val view1 = mScreenBind.tagFlowLayoutMiss.getChildAt(i)
                            val tvTag1 = view1.findViewById<TextView>(R.id.tv_name)
                            val clBg1 = view1.findViewById<ConstraintLayout>(R.id.cl_bg)
                            tvTag1.setTextColor(unSelectedColor)
                            clBg1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }

                        //选择了标签 清除输入的错过随访
                        isAllClearMissTreat =
                            !TextUtils.isEmpty(mScreenBind.etMinMiss.text.toString()) && !TextUtils.isEmpty(
                                mScreenBind.etMaxMiss.text.toString()
                            )
                        // Clearing each box runs CustomMissTreatTextWatcher. The flag set just
                        // above makes the first of those runs skip the max box. The next two lines
                        // then restore the preset range that the watcher replaced with -99.
                        if (!TextUtils.isEmpty(mScreenBind.etMinMiss.text.toString())) mScreenBind.etMinMiss.setText("")
                        if (!TextUtils.isEmpty(mScreenBind.etMaxMiss.text.toString())) mScreenBind.etMaxMiss.setText("")
                        patientListRequest.min_over_visit_day = miss_treat_min[position]
                        patientListRequest.max_over_visit_day = miss_treat_max[position]
                    }
                    return false
                }
            })
        } else {
            mScreenBind.llMissTreat.visibility = View.GONE
        }
        // Pull-to-refresh is on. Load-more runs only on an explicit pull, not automatically when
        // the list reaches its end.
        mDataBind.smartRefreshLayout.setEnableRefresh(true)
        mDataBind.smartRefreshLayout.setEnableAutoLoadMore(false)
        // The adapter holds the same datas list that dealData and delPatient change, so those
        // methods only need to notify it.
        commonAdapter = object :
            CommonAdapter<StudioPatientListReturn.DataBean.ItemsBean>(
                context,
                R.layout.layout_recyclerview_studio_group_patient,
                datas
            ) {
            // Sets every view of the row on each call, since holders are reused across rows. A
            // missing name gets a grey placeholder at 16 sp instead of 18 sp, and the avatar falls
            // back to a placeholder image.
            override fun convert(
                holder: ViewHolder,
                t: StudioPatientListReturn.DataBean.ItemsBean,
                position: Int
            ) {
                //基础信息
                holder.setText(
                    R.id.tv_name,
                    if (TextUtils.isEmpty(t.name)) "(未完善信息)" else t.name
                )
                    .setTextColor(
                        R.id.tv_name,
                        Color.parseColor(if (TextUtils.isEmpty(t.name)) "#A7A7A7" else "#333333")
                    ).setText(
                        R.id.tv_phone,
                        t.cell
                    )
                //字体大小
                holder.getView<TextView>(R.id.tv_name).textSize =
                    if (TextUtils.isEmpty(t.name)) 16f else 18f
                //续费
                holder.setVisible(R.id.iv_huiyuan, t.membership_flag)
                //头像
                Glide.with(context!!)
                    .load(t.head_image)
                    .transform(CropCircleTransformation())
                    .placeholder(R.mipmap.ic_wrong_head)
                    .dontAnimate()
                    .into(holder.getView<ImageView>(R.id.iv_head))
                //是否异常
                val warninfo = t.warning_info
                // The warning icon shows when warning_info.bp or warning_info.bg has a measure
                // date. When both do, the bp image is set last, so it is the one shown.
                if (warninfo.bp.measure_date == null && warninfo.bg.measure_date == null) {
                    holder.setVisible(R.id.iv_status, false)
                } else {
                    holder.setVisible(R.id.iv_status, true)
                    if (t.warning_info.bg.measure_date != null) {
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_bg_exception)
                    }
                    if (t.warning_info.bp.measure_date != null) {
                        holder.setImageResource(R.id.iv_status, R.mipmap.ic_bp_exception)
                    }
                }
                val ctvLabel = holder.getView<TagFlowLayout>(R.id.ctv_label)
                val tvEmpty = holder.getView<TextView>(R.id.tv_empty)
                val labels = t.labels
                // Each row shows exactly one of the label strip and the empty text.
                if (labels.size > 0) {
                    ctvLabel.visibility = View.VISIBLE
                    tvEmpty.visibility = View.GONE
                } else {
                    ctvLabel.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                }
                // Labels are drawn on a single line, with a new LabelTagAdapter on every bind.
                if (labels.size > 0) {
                    ctvLabel.visibility = View.VISIBLE
                    ctvLabel.setSingleLine(true)
                    ctvLabel.adapter = LabelTagAdapter(labels)
                } else {
                    ctvLabel.visibility = View.GONE
                }
            }
        }
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // The row is looked up in datas by adapter position, so datas must stay in step
                // with what the adapter shows.
                val itemsBean: StudioPatientListReturn.DataBean.ItemsBean = datas[position]
                val intent = Intent(activity, PatientFileActivity::class.java)
                // PatientFileActivity gets the patient id, the workroom type and id, and the row's
                // hosp_data_url under the key "docMessage".
                intent.putExtra("id", itemsBean.user_id)
                intent.putExtra("workroomType", tabConfig.workroom_type)
                intent.putExtra("workroom_id", tabConfig.workroom_id)
                intent.putExtra("docMessage", itemsBean.hosp_data_url)
                startActivity(intent)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
        mDataBind.recyclerView.vertical()
        mDataBind.recyclerView.adapter = commonAdapter
    }

    /**
     * 判断日期前一个是否大于后一个
     */
    private fun isDate2Bigger(date1: String, date2: String): Boolean {
        // Returns true only when the first date is strictly later than the second. Equal dates
        // give false, so a range may start and end on the same day. Both strings are parsed as
        // yyyy-MM-dd.
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dt1 = sdf.parse(date1, ParsePosition(0)).getTime()
        val dt2 = sdf.parse(date2, ParsePosition(0)).getTime()
        isBigger = if (dt1 > dt2) {
            true
        } else if (dt1 < dt2) {
            false
        } else {
            false
        }
        return isBigger
    }

    /**
     * Shared by both missed-visit boxes. Each edit writes the min box into the request and, unless
     * isAllClearMissTreat is set, the max box too, using -99 for an empty box.
     */
    inner class CustomMissTreatTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (mScreenBind.etMinMiss.text.toString().isNotEmpty()) {
                // Whenever a box holds text, the preset tag layout's onChanged is called before
                // the typed number is stored in the request.
                mScreenBind.tagFlowLayoutMiss.onChanged()
                patientListRequest.min_over_visit_day = mScreenBind.etMinMiss.text.toString().toInt()
            } else {
                patientListRequest.min_over_visit_day = -99
            }
            // When the flag is set, max_over_visit_day is left as it is for this run and the flag
            // is cleared. Only the run caused by clearing the min box skips it.
            if (!isAllClearMissTreat) {
                if (mScreenBind.etMaxMiss.text.toString().isNotEmpty()) {
                    mScreenBind.tagFlowLayoutMiss.onChanged()
                    patientListRequest.max_over_visit_day = mScreenBind.etMaxMiss.text.toString().toInt()
                } else {
                    patientListRequest.max_over_visit_day = -99
                }
            } else {
                isAllClearMissTreat = false
            }
        }
    }

    /**
     * The age counterpart of CustomMissTreatTextWatcher: it writes min_age and max_age from the
     * two age boxes, with the same skip flag.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (mScreenBind.etMin.text.toString().isNotEmpty()) {
                mScreenBind.tagFlowLayoutAge.onChanged()
                patientListRequest.min_age = mScreenBind.etMin.text.toString().toInt()
            } else {
                patientListRequest.min_age = -99
            }
            if (!isAllClearAge) {
                if (mScreenBind.etMax.text.toString().isNotEmpty()) {
                    mScreenBind.tagFlowLayoutAge.onChanged()
                    patientListRequest.max_age = mScreenBind.etMax.text.toString().toInt()
                } else {
                    patientListRequest.max_age = -99
                }
            } else {
                isAllClearAge = false
            }
        }
    }

    //选择最近随访时间
    fun showPickVisit(type: String) {
        // Picker rows follow the order of visit_levels, so a picked index lines up with that list.
        // VisitOptionPickListener receives the type string together with this fragment.
        val list = ArrayList<String>()
        tabConfig.filter_data.visit_levels.forEach { list.add(it.name) }
        val picker = SinglePicker(
            activity,
            list
        )
        picker.setOnItemPickListener(VisitOptionPickListener(type, this))
        picker.setSubmitTextSize(17)
        picker.setCancelTextSize(17)
        picker.setCancelTextColor(Color.parseColor("#999999"))
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setTopHeight(47) //顶部高度
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setContentPadding(0, 5)
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setTextSize(21)
        picker.show()
    }

    //选择时间
    fun selectDate(type: String) {
        // Opens a date picker for one of four fields named by type. The same type string routes
        // the picked date in onDatePicked.
        val picker = DatePicker(activity)
        picker.setResetWhileWheel(false)
        picker.setUseWeight(true)
        picker.setContentPadding(10, 0)
        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setTopHeight(47) //顶部高度
        picker.setCancelTextColor(Color.parseColor("#999999"))
        picker.setCancelTextSize(17)
        picker.setSubmitTextColor(Color.parseColor("#108EE9"))
        picker.setSubmitTextSize(17)
        picker.setTopLineColor(Color.parseColor("#EEEEEE"))
        picker.setTopLineHeight(1)
        picker.setLineColor(Color.parseColor("#50E5E5E5"))
        picker.setTextColor(Color.parseColor("#333333"))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        // Years 1900 to 2100 are allowed, but the end is then moved back to today, so future dates
        // cannot be picked.
        picker.setRange(1900, 2100) //年份范围 1900～2100
        val currentYear = Integer.valueOf(Utils.getCurrentDateYear())
        val currentMonth = Integer.valueOf(Utils.getCurrentDateMonth())
        val currentDay = Integer.valueOf(Utils.getCurrentDateDay())
        picker.setRangeEnd(currentYear, currentMonth, currentDay)
        // If the matching field already shows a date, its year, month and day, split on "-",
        // become the initial selection. An empty field sets no initial selection here.
        when (type) {
            "treatment_start" -> {
                if (!TextUtils.isEmpty(mScreenBind.tvTreatmentStartTime.text.toString())) {
                    picker.setSelectedItem(
                        mScreenBind.tvTreatmentStartTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt(),
                        mScreenBind.tvTreatmentStartTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[1].toInt(),
                        mScreenBind.tvTreatmentStartTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[2].toInt()
                    )
                }
            }
            "treatment_end" -> {
                if (!TextUtils.isEmpty(mScreenBind.tvTreatmentEndTime.text.toString())) {
                    picker.setSelectedItem(
                        mScreenBind.tvTreatmentEndTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt(),
                        mScreenBind.tvTreatmentEndTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[1].toInt(),
                        mScreenBind.tvTreatmentEndTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[2].toInt()
                    )
                }
            }
            "manager_start" -> {
                if (!TextUtils.isEmpty(mScreenBind.tvManagerStartTime.text.toString())) {
                    picker.setSelectedItem(
                        mScreenBind.tvManagerStartTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt(),
                        mScreenBind.tvManagerStartTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[1].toInt(),
                        mScreenBind.tvManagerStartTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[2].toInt()
                    )
                }
            }
            "manager_end" -> {
                if (!TextUtils.isEmpty(mScreenBind.tvManagerEndTime.text.toString())) {
                    picker.setSelectedItem(
                        mScreenBind.tvManagerEndTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt(),
                        mScreenBind.tvManagerEndTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[1].toInt(),
                        mScreenBind.tvManagerEndTime.text.toString()
                            .split("-".toRegex()).toTypedArray()[2].toInt()
                    )
                }
            }
        }
        picker.setOnDatePickListener(DatePickListener(type, this))
        picker.setResetWhileWheel(false)
        picker.show()
    }

    /**
     * This is a nested class, not an inner one, so it reaches the fragment only through owner. It
     * forwards the picked parts together with type.
     */
    private class DatePickListener(val type: String, val owner: IHECPatientFragment) :
        cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener {
        override fun onDatePicked(year: String, month: String, day: String) {
            owner.onDatePicked(type, owner, year, month, day)
        }
    }

    private fun onDatePicked(
        type: String,
        owner: IHECPatientFragment,
        year: String,
        month: String,
        day: String
    ) {
        // Each branch checks the new date against the other end of its range, but only if that end
        // is filled. On a conflict it shows a toast and returns, leaving both the field and the
        // request unchanged. On success the field text and the request value are written together,
        // in year-month-day form.
        when (type) {
            "treatment_start" -> {
                // For a start date the new value is the first argument, and for an end date it is
                // the second. Either way, a start later than the end is rejected.
                if (!TextUtils.isEmpty(owner.mScreenBind.tvTreatmentEndTime.text.toString())) {
                    if (owner.isDate2Bigger(
                            "$year-$month-$day",
                            owner.mScreenBind.tvTreatmentEndTime.text.toString()
                        )
                    ) {
                        owner.showToast("开始日期不可大于结束日期")
                        return
                    }
                }
                owner.mScreenBind.tvTreatmentStartTime.text = "$year-$month-$day"
                owner.patientListRequest.visit_from = "$year-$month-$day"
            }
            "treatment_end" -> {
                if (!TextUtils.isEmpty(owner.mScreenBind.tvTreatmentStartTime.text.toString())) {
                    if (owner.isDate2Bigger(
                            owner.mScreenBind.tvTreatmentStartTime.text.toString(),
                            "$year-$month-$day"
                        )
                    ) {
                        owner.showToast("开始日期不可大于结束日期")
                        return
                    }
                }
                owner.mScreenBind.tvTreatmentEndTime.text = "$year-$month-$day"
                owner.patientListRequest.visit_to = "$year-$month-$day"
            }
            "manager_start" -> {
                if (!TextUtils.isEmpty(owner.mScreenBind.tvManagerEndTime.text.toString())) {
                    if (owner.isDate2Bigger(
                            "$year-$month-$day", owner.mScreenBind.tvManagerEndTime.text.toString()
                        )
                    ) {
                        owner.showToast("开始日期不可大于结束日期")
                        return
                    }
                }
                owner.mScreenBind.tvManagerStartTime.text = "$year-$month-$day"
                owner.patientListRequest.manage_time_from = "$year-$month-$day"
            }
            "manager_end" -> {
                if (!TextUtils.isEmpty(owner.mScreenBind.tvManagerStartTime.text.toString())) {
                    if (owner.isDate2Bigger(
                            owner.mScreenBind.tvManagerStartTime.text.toString(),
                            "$year-$month-$day"
                        )
                    ) {
                        owner.showToast("开始日期不可大于结束日期")
                        return
                    }
                }
                owner.mScreenBind.tvManagerEndTime.text = "$year-$month-$day"
                owner.patientListRequest.manage_time_to = "$year-$month-$day"
            }
        }
    }

    @org.simple.eventbus.Subscriber(tag = "StudioPatientListFragment.refresh")
    private fun answerNumRefresh(tab: Int) {
    }

    @org.simple.eventbus.Subscriber(tag = "ManagePatientInLabelActivity.refresh")
    private fun answerNumRefresh(isRefresh: Boolean) {
    }

    @org.simple.eventbus.Subscriber(tag = "LabelManageActivity.tag.refresh")
    private fun label(position: Int) {
    }

    @org.simple.eventbus.Subscriber(tag = "StudioPatientListFragment.Refresh.ll_screen")
    private fun refreshScreen(event: StudioPatientListFragmentRefreshEvent) {
        // Every fragment subscribed to this tag receives the event, and only the one whose tab
        // matches shows or hides its panel.
        if (tab == event.tab) {
            if (mScreenBind.llScreen != null) mScreenBind.llScreen.visibility =
                if (event.show) View.VISIBLE else View.GONE
        }
    }

    @org.simple.eventbus.Subscriber(tag = "JoinGroupSuccess")
    private fun joinSuccess(event: JoinGroupBean) {
        // Only the position-0 list of the same workroom adds the joined count. It updates the
        // label without reloading any rows.
        if (tabConfig.workroom_id == event.workroomId && position == 0) {
            totalNum += event.num
            mDataBind.tvNum.text = "当前列表 " + totalNum + " 人"
        }
    }

    /**
     * Backing list of commonAdapter: dealData fills it and delPatient removes rows from it.
     */
    internal val datas = ArrayList<StudioPatientListReturn.DataBean.ItemsBean>()
    /**
     * Flat list of every tag in every label group of the reply, in reply order. Tag positions in
     * the flow layout index into this list.
     */
    var tagsBeanList: MutableList<LabelListReturn.DataBean.TagsBean> = ArrayList()
    private fun initTag() {
        val params: MutableMap<String, Any> = HashMap()
        params["tab"] = tab
        fromNetwork.labelList(
            params
        ).compose(
            RxFragmentHelper<LabelListReturn>().ioMain(
                context,
                this,
                false
            )
        ).subscribe(object : MySubscribe<LabelListReturn>(context, false) {
            // Each successful reply rebuilds the flat tag list and the adapter from scratch.
            override fun success(t: LabelListReturn?) {
                tagsBeanList.clear()
                for (dataBean in t!!.data) {
                    tagsBeanList.addAll(dataBean.tags)
                }
                mScreenBind.tagFlowLayout.setSingleLine(true)
                tagAdapter = TagListAdapter(this@IHECPatientFragment, tagsBeanList)
                mScreenBind.tagFlowLayout.adapter = tagAdapter
                mScreenBind.tagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                    override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
                        val tvTag = view.findViewById<TextView>(R.id.tv_name)
                        val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                        // A tap toggles both the colour and the bean's isSelected, without
                        // touching the other tags, so several labels may be selected at once.
                        if (tvTag.currentTextColor == selectedColor) {
                            tvTag.setTextColor(unSelectedColor)
                            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            tagsBeanList[position].isSelected = false
                        } else {
                            tvTag.setTextColor(selectedColor)
                            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                            tagsBeanList[position].isSelected = true
                        }
                        return false
                    }
                })
                // Rebuilds screenTags from the full set of selected positions each time, copying
                // each tag's id, key and label_type.
                mScreenBind.tagFlowLayout.setOnSelectListener { selectPosSet ->
                    screenTags.clear()
                    for (integer in selectPosSet) {
                        val tagBean = PatientListRequest.tagBean()
                        tagBean.id = tagsBeanList[integer].id
                        tagBean.key = tagsBeanList[integer].key
                        tagBean.label_type = tagsBeanList[integer].label_type
                        screenTags.add(tagBean)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    @org.simple.eventbus.Subscriber(tag = "StudioPatientListFragment.Delete.patient")
    private fun delPatient(event: DelPatientEvent) {
        // Matches on workroom type, then removes the first row with that user id and stops. The
        // count then shows the rows currently loaded, not the server total.
        if (tabConfig.workroom_type == event.workRoomType) {
            if (mScreenBind.llScreen != null) {
                for (i in datas.indices) {
                    if (datas[i].user_id == event.userId) {
                        datas.removeAt(i)
                        commonAdapter.notifyDataSetChanged()
                        mDataBind.tvNum.text = "当前列表 " + datas.size + " 人"
                        return
                    }
                }
            }
        }
    }
}
