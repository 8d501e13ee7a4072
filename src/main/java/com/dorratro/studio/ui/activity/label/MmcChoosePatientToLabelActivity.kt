/*
 * Runs a screen for filtering a workroom's patient list, picking patients and handing them to
 * ChooseLabelToPatientActivity for labelling. The filter controls write into one shared
 * PatientListRequest, either directly or through fields that initData copies in. These controls
 * are the advanced panel's tags and fields, the search box, the doctor and tag panels, and the
 * four abnormal-indicator lists. Each new query sets page to 1 and calls initData, which drops
 * unset fields and posts the request; load-more only raises page. Selection is kept in two places
 * that are updated together: the isSelected flag on each row, and selectSet, which feeds the
 * button count and the Intent extra. initEventAndData must run first, because it creates the
 * request and reads workroomId and tab, which the listeners and network calls depend on.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter
import com.dorratro.studio.ext.divider
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import com.dorratro.studio.ui.activity.adapter.SelectAbnomalStatusAdapter
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

import java.io.Serializable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_mmc_choose_patient_to_label.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * Implements OnLoadMoreListener so the SmartRefreshLayout's load-more gesture reaches onLoadMore.
 * Pull-to-refresh is turned off in initViews, so paging forward is the only list gesture handled
 * here.
 */
@SuppressLint("CheckResult")
class MmcChoosePatientToLabelActivity : BaseNewActivity(), OnLoadMoreListener {
    /**
     * Tab id read from the tabConfig extra in initEventAndData. It is sent as the request's tab
     * and passed on to ChooseLabelToPatientActivity.
     */
    private var tab = 0
    /**
     * Screen configuration from the tabConfig extra. Its filter flags decide which rows initScreen
     * shows, and its filter_data supplies attribute groups and visit levels. Code below
     * dereferences it with !!, so it must be set before initScreen and the pickers run.
     */
    var dataBean: PatientTabConfig.DataBean? = null

    /**
     * Label tag entries whose isSelected flags tv_reset clears before refreshing the tag layout.
     */
    val tagsBeanList = mutableListOf<LabelListReturn.DataBean.TagsBean>()
    val screenTags = mutableListOf<PatientListRequest.tagBean>()

    /**
     * Parallel to sort: the tag at position i in tagFlowLayout_time shows times[i] and writes
     * sort[i], so tapping the second tag sets sort to "abnormal_time". Both arrays must keep the
     * same length and order.
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")

    /**
     * Labels for tagFlowLayout_age. Position i maps to age_min[i] and age_max[i], so the three
     * arrays must stay aligned.
     */
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    /**
     * Labels for tagFlowLayout_miss. Position i maps to miss_treat_min[i] and miss_treat_max[i].
     */
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    /**
     * Sex labels. The sex listener compares the tapped text with "男" to choose 0, and uses 1 for
     * the other label.
     */
    private val sex = arrayOf("男", "女")

    /**
     * Blood-sample labels. The listener maps by text, not by position: "留全" gives 1, "未留全" gives
     * 2, and the remaining label gives 3.
     */
    private val blood_sample = arrayOf("未留","留全", "未留全")
    /**
     * Age bounds per preset: the second age tag writes min_age 19 and max_age 59, and the third
     * writes 60 and 200.
     */
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 200)

    /**
     * Day bounds per miss preset: the fourth tag writes 180 and 365, and the last writes 365 and
     * 0. A 0 is still sent, because initData only drops null, empty strings and -99.
     */
    private val miss_treat_min = intArrayOf(0, 30, 90, 180, 365)
    private val miss_treat_max = intArrayOf(30, 90, 180, 365, 0)


    /**
     * The preset tag listeners treat a tag as selected exactly when its text color equals this
     * value. For the age, sex, blood, time and miss tags, selection is therefore held only in the
     * view colors.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")


    /**
     * Patients chosen for labelling. The select-all button and refreshData keep it in step with
     * each row's isSelected flag, and its size drives the button text in changeBtnSelectNumber.
     */
    val selectSet = hashSetOf<StudioPatientListReturn.DataBean.ItemsBean>()

    val commonAdapter by lazy { CommonChoosePatientListNewAdapter(true, false) }
    /**
     * Page number sent by initData. Each new query resets it to 1, and onLoadMore increments it.
     */
    var page = 1
    /**
     * Page size sent with every list request.
     */
    private var perPage = 10

    /**
     * Holds the debounced search subscription created in onListen.
     */
    private val disposables = CompositeSubscription()

    /**
     * Receives the raw search text on every edit. onListen's pipeline throttles it before it
     * triggers a query.
     */
    private val queryPublisher = PublishSubject.create<String>()

    /**
     * Last debounced search text, copied into keywords by initData. An empty value is removed from
     * the request body.
     */
    var keyWork = ""

    /**
     * Stays -1 until initEventAndData reads workroom_id from the tab config. The list, tag, doctor
     * and abnormal-config requests all use it.
     */
    var workroomId = -1
    /**
     * The single mutable request that the filter listeners write into; initData adds paging and
     * the remaining state before sending it. Fields holding -99 or an empty string count as unset.
     */
    var patientListRequest: PatientListRequest? = null

    /**
     * Adapter for the tag flow layout that tv_expand folds and unfolds. It is notified after the
     * single-line mode changes so the layout redraws.
     */
    var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>? = null
    /**
     * Attribute-group adapter. initScreen builds it only when the config enables groups and
     * supplies a non-empty list.
     */
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null

    /**
     * Wires select-all, the next-step button, the advanced-panel toggle and the search box. Search
     * text goes through queryPublisher instead of calling initData directly, so fast typing leads
     * to one request.
     */
    override fun onListen() {
        // Select-all toggles. When every loaded row is already selected, it clears all flags and
        // selectSet. Otherwise it selects only the unselected rows and adds them, so earlier
        // selections stay in the set. The size check skips an empty list, where all would return
        // true.
        iv_all.setOnClickListener {
            if (commonAdapter.data.size > 0) {
                commonAdapter.data.run {
                    if (all { it.isSelected }) {
                        forEach {
                            it.isSelected = false
                        }
                        selectSet.clear()
                        iv_all.setImageResource(R.mipmap.group_invite_unselected)
                    } else {
                        forEach {
                            if (!it.isSelected) {
                                it.isSelected = true
                                selectSet.add(it)
                            }
                        }
                        iv_all.setImageResource(R.mipmap.warning_hook_selected)
                    }
                    // Recounts the button and redraws the rows after the flags change.
                    changeBtnSelectNumber()
                    commonAdapter.notifyDataSetChanged()
                }
            }
        }
        csb_add.setOnClickListener {
            // With nothing chosen, a toast asks for a patient and nothing is started.
            if (selectSet.size == 0) {
                showToast("请选择患者")
                return@setOnClickListener
            }
            //打标签
            val newArrayList = ArrayList<StudioPatientListReturn.DataBean.ItemsBean>(selectSet)
            // The set is copied into an ArrayList so it can travel as one Serializable extra,
            // together with tab and workroom_id for the next screen.
            val intent = Intent(this@MmcChoosePatientToLabelActivity,ChooseLabelToPatientActivity::class.java)
            intent.putExtra("selectData", newArrayList as Serializable)
            intent.putExtra("tab",tab)
            intent.putExtra("workroom_id",workroomId)
            startActivity(intent)
        }

        ll_saas_filter.setOnClickListener {
            // Toggling the advanced panel also calls visibility03, which hides the doctor, tag and
            // abnormal panels and restyles their headers.
            ll_screen.visibility= if (ll_screen.visibility==View.GONE) View.VISIBLE else View.GONE
            visibility03()
        }


        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change is pushed, including intermediate ones; filtering happens
                // downstream.
                queryPublisher.onNext(s.toString())
            }

        })
        // distinctUntilChanged drops a value equal to the previous one, and debounce waits for 500
        // ms of quiet. For example, typing "ab" and deleting back to "a" within that window yields
        // a single "a". The result is handled on the main thread, where it resets page and
        // reloads.
        val disposable = queryPublisher.distinctUntilChanged()// 距离上次发射的数据，如果发射的数据相同则不发射
            .debounce(500, TimeUnit.MILLISECONDS)//防抖操作
            .switchMap {//转化操作
                Observable.just(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) //这里使用switchMap页表明使用了Observable类型的异步操作，同时取消掉了之前未执行的Observable
            .subscribe {
                keyWork = it
                // A new keyword always starts from the first page.
                page = 1
                initData()
            }

        // Collected in disposables, the activity's CompositeSubscription.
        disposables.add(disposable)
    }

    /**
     * Sets up the patient list with manual load-more, a vertical layout with a divider, and
     * commonAdapter as its data source.
     */
    private fun initViews() {
        smartRefreshLayout.setOnLoadMoreListener(this)
        // Refresh is disabled and auto load-more is off, so page advances only through onLoadMore.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        recycler_view.vertical()
        recycler_view.divider { DividerDecorationConfig(this) }
        recycler_view.adapter = commonAdapter
        // A tap picks or drops the patient (this screen chooses patients for the label).
        commonAdapter.setOnItemClickListener(ChoosePatientItemClickListener(800, this))

        // The abnormal-panel listeners are attached here, before patientSearchConfigWithScene
        // fills the lists. The submit handler accepts adapters that are still null.
        initAbnomalClickListener()
    }

    /**
     * Order matters here. The request object must exist before initScreen attaches listeners that
     * write to it. workroomId and tab must be read before initData and the other requests use
     * them.
     */
    override fun initEventAndData() {
        // Registers for refreshData; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        patientListRequest = PatientListRequest()
        // A missing or wrongly typed extra makes this non-null cast throw, so the screen cannot
        // open without tabConfig.
        dataBean = intent.getSerializableExtra("tabConfig") as PatientTabConfig.DataBean
        workroomId = dataBean!!.workroom_id
        tab = dataBean!!.id

        initScreen()
        initViews()
        // First page request, using the state gathered so far.
        initData()

        // Three more requests: the doctor list, the doctor and tag panel listeners, and the
        // abnormal-indicator config.
        getDocList()
        initDoctorTagFilter()
        patientSearchConfigWithScene()
    }

    /**
     * Requests labels for the current tab. The response goes to LabelListSubscriber, which
     * receives this activity.
     */
    fun initTag() {
        val map= HashMap<String,Any>()
        map["tab"] = dataBean!!.id
        fromNetwork
            .labelList(map)
            .compose(RxActivityHelper<LabelListReturn>().ioMain(this, false))
            .subscribe(LabelListSubscriber(this))
    }


    /**
     * Set when an age preset clears two non-empty range fields, so the first CustomTextWatcher run
     * skips the max field. The watcher then resets it to false.
     */
    private var isAllClear = false
    /**
     * Same role as isAllClear, for the miss-treatment day fields and CustomMissTreatTextWatcher.
     */
    private var isAllClearMissTreat = false
    /**
     * Builds the advanced filter panel. It shows or hides rows from the tab config, fills each tag
     * group, and attaches listeners that write straight into patientListRequest. Nothing is
     * queried here; tv_submit sends the collected values.
     */
    private fun initScreen() {
        ll_visit.visibility = if (dataBean!!.filter.show_latest_visit) View.VISIBLE else View.GONE
        ll_manager_time.visibility = if (dataBean!!.filter.show_manage_time) View.VISIBLE else View.GONE
        ll_treatment_time.visibility = if (dataBean!!.filter.show_visit_time) View.VISIBLE else View.GONE
        ll_complete.visibility = if (dataBean!!.filter.show_visit_completion) View.VISIBLE else View.GONE
        rl_sex.visibility = if (dataBean!!.filter.show_sex) View.VISIBLE else View.GONE
        // The tag row is hidden whatever the config says.
        ll_tag.visibility = View.GONE
        rl_blood_sample.visibility = if (dataBean!!.filter.isShow_blood_status) View.VISIBLE else View.GONE

        // Each tag is inflated from layout_tag_text. The listeners look up tv_name and cl_bg in
        // it, so that layout must keep both ids.
        tagFlowLayout_age.adapter = object : TagAdapter<String>(listOf(*ages)) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val view = LayoutInflater.from(this@MmcChoosePatientToLabelActivity).inflate(R.layout.layout_tag_text, parent, false)
                val tv_name = view.findViewById<TextView>(R.id.tv_name)
                tv_name.text = t
                return view
            }
        }
        // Single choice with toggle-off. Tapping the selected tag sets both ages to -99. Tapping
        // another tag selects it, greys the rest and applies its preset range.
        tagFlowLayout_age.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->
            val textView = view.findViewById(R.id.tv_name) as TextView
            val clBg = view.findViewById(R.id.cl_bg) as ConstraintLayout
            // Selection is read from the text color, because the preset tags keep no other state.
            if (textView.currentTextColor == selectedColor) {
                textView.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                patientListRequest!!.min_age = -99
                patientListRequest!!.max_age = -99

            } else {
                textView.setTextColor(selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                patientListRequest!!.min_age = age_min[position]
                patientListRequest!!.max_age = age_max[position]
                // Greys every sibling so that only one preset shows as chosen.
                for (i in 0 until tagFlowLayout_age.getChildCount()) {
                    if (i != position) {
                        val child = tagFlowLayout_age.getChildAt(i)
                        val name = child.findViewById(R.id.tv_name) as TextView
                        val selectBg = child.findViewById(R.id.cl_bg) as ConstraintLayout
                        name.setTextColor(unSelectedColor)
                        selectBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                // isAllClear is true only when both fields hold text. Trace with both filled:
                // clearing et_min makes the watcher set min_age to -99, skip et_max (which still
                // holds text) because of the flag, and reset the flag. Clearing et_max then sets
                // max_age to -99.
                val childView = et_min.text.toString().isEmpty() == false && et_max.text.toString().isEmpty() == false
                isAllClear = childView
                if (et_min.text.toString().isEmpty() == false) {
                    et_min.setText("")
                }
                if (et_max.text.toString().isEmpty() == false) {
                    et_max.setText("")
                }
                // Clearing the fields ran CustomTextWatcher, so the preset's range is written
                // again.
                patientListRequest!!.min_age = age_min[position]
                patientListRequest!!.max_age = age_max[position]
            }

            false
        })

        tagFlowLayout_sex.adapter = object : TagAdapter<String>(Arrays.asList(*sex)) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val view = LayoutInflater.from(this@MmcChoosePatientToLabelActivity).inflate(R.layout.layout_tag_text, parent, false)
                val tv_name = view.findViewById<TextView>(R.id.tv_name)
                tv_name.text = t
                return view
            }
        }

        // Same single-choice toggle as age. The value comes from the tag text: "男" gives 0, the
        // other label gives 1, and deselecting writes -99.
        tagFlowLayout_sex.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->
            val textView = view.findViewById(R.id.tv_name) as TextView
            val clBg = view.findViewById(R.id.cl_bg) as ConstraintLayout
            if (textView.currentTextColor == selectedColor) {
                patientListRequest!!.sex = -99
                textView.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            } else {
                patientListRequest!!.sex = if (textView.text.toString() == "男") 0 else 1
                textView.setTextColor(selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (i in 0 until tagFlowLayout_sex.getChildCount()) {
                    if (i != position) {
                        val child = tagFlowLayout_sex.getChildAt(i)
                        val name = child.findViewById(R.id.tv_name) as TextView
                        val selectBg = child.findViewById(R.id.cl_bg) as ConstraintLayout
                        name.setTextColor(unSelectedColor)
                        selectBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        })

        tagFlowLayout_blood_sample.adapter = object : TagAdapter<String>(listOf(*blood_sample)) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val view = LayoutInflater.from(this@MmcChoosePatientToLabelActivity).inflate(R.layout.layout_tag_text, parent, false)
                val tv_name = view.findViewById<TextView>(R.id.tv_name)
                tv_name.text = t
                return view
            }
        }


        tagFlowLayout_blood_sample.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->
            val textView = view.findViewById(R.id.tv_name) as TextView
            val clBg: ConstraintLayout = view.findViewById(R.id.cl_bg)
            if (textView.currentTextColor == selectedColor) {
                patientListRequest!!.setBlood_status(-99)
                textView.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            } else {
                // The code is chosen by label text, not by tag position. A tap on "未留" falls
                // through to 3.
                patientListRequest!!.setBlood_status(if(textView.text.toString() == "留全") 1 else if(textView.text.toString() == "未留全") 2  else 3 )
                textView.setTextColor(selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (i in 0 until tagFlowLayout_blood_sample.getChildCount()) {
                    if (i != position) {
                        val child = tagFlowLayout_blood_sample.getChildAt(i)
                        val name = child.findViewById(R.id.tv_name) as TextView
                        val selectBg: ConstraintLayout = child.findViewById(R.id.cl_bg)
                        name.setTextColor(unSelectedColor)
                        selectBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        })


        tagFlowLayout_time.adapter = object : TagAdapter<String>(Arrays.asList(*times)) {
            override fun getView(parent: FlowLayout, position: Int, t: String): View {
                val view = LayoutInflater.from(this@MmcChoosePatientToLabelActivity).inflate(R.layout.layout_tag_text, parent, false)
                val tv_name = view.findViewById<TextView>(R.id.tv_name)
                tv_name.text = t
                return view
            }
        }
        // Sort choice. Tapping the selected tag sets sort to an empty string, which initData
        // drops. Tapping another tag writes the matching entry of sort.
        tagFlowLayout_time.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                val textView = view!!.findViewById<TextView>(R.id.tv_name)
                val clBg = view.findViewById(R.id.cl_bg) as ConstraintLayout

                if (textView.currentTextColor == selectedColor) {
                    textView.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    patientListRequest!!.sort = ""
                } else {
                    textView.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    patientListRequest!!.sort = sort[position]
                    for (i in 0 until tagFlowLayout_time.getChildCount()) {
                        if (i != position) {
                            val child = tagFlowLayout_time.getChildAt(i);
                            val name = child.findViewById(R.id.tv_name) as TextView
                            val selectBg = child.findViewById(R.id.cl_bg) as ConstraintLayout
                            name.setTextColor(unSelectedColor);
                            selectBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                return false
            }

        })
        //年龄区间文本变化
        val watcher = CustomTextWatcher()
        // One watcher serves both age fields and rereads both on every change, so editing either
        // field refreshes min_age and max_age together.
        et_min.addTextChangedListener(watcher)
        et_max.addTextChangedListener(watcher)

        //完成度文本变化
        et_complete_max.textChangedListener {
            // Each change calls onChanged on the completion tag layout and stores the parsed
            // maximum, or -99 when the field is empty.
            onTextChanged { charSequence, i, i2, i3 ->
                tagFlowLayout_complete_value.onChanged()
                if (patientListRequest != null) {
                    if (et_complete_max.text.toString().isNotEmpty()) {
                        // parseInt throws NumberFormatException on any text that is not a plain
                        // integer.
                        val completion_to = Integer.parseInt(et_complete_max.text.toString())
                        patientListRequest!!.completion_to = completion_to

                    } else {
                        patientListRequest!!.completion_to = -99
                    }
                }
            }
            afterTextChanged { }
        }
        et_complete_min.textChangedListener {
            // Mirror of the maximum handler, writing completion_from.
            onTextChanged { charSequence, i, i2, i3 ->
                tagFlowLayout_complete_value.onChanged()
                if (patientListRequest != null) {
                    if (et_complete_min.text.toString().isNotEmpty()){
                        val completion_from = Integer.parseInt(et_complete_min.text.toString())
                        patientListRequest!!.completion_from = completion_from
                    }else{
                        patientListRequest!!.completion_from = -99
                    }
                }
            }
            afterTextChanged {}
        }


        // Hides the sort row when the config's isShow_time flag is off; its listener remains
        // attached.
        if (!dataBean!!.filter.isShow_time) {
            ll_time.visibility = View.GONE
        }

        // Loads the tag-panel options for this workroom. The response goes to
        // PatientSearchTagSubscriber.
        this.patientSearchTag(workroomId)

        // The attribute-group row appears only when the config enables it and supplies a non-empty
        // list; every other case hides the row.
        if (dataBean!!.filter.show_attribute_group) {
            if (dataBean!!.filter_data.attribute_groups != null) {
                if (dataBean!!.filter_data.attribute_groups.size > 0) {
                    ll_user_group!!.visibility = View.VISIBLE
                    // Starts folded to one line; ll_group_expand in onClick toggles this.
                    tagGroupFlowLayout.setSingleLine(true)
                    // Unlike the preset tags, these tags draw from the model. Each group's
                    // isSelect decides its colors, so notifyDataChanged redraws the choice.
                    userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(dataBean!!.filter_data.attribute_groups) {
                        override fun getView(
                            parent: FlowLayout?,
                            position: Int,
                            attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                        ): View {
                            val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_tag_text, parent, false)
                            val name = view.findViewById<TextView>(R.id.tv_name)
                            val clBG = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            name.text = attributeGroupsBean.name
                            if (attributeGroupsBean.isSelect) {
                                name.setTextColor(selectedColor)
                                clBG.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                            } else {
                                name.setTextColor(unSelectedColor)
                                clBG.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                            return view
                        }
                    }

                    tagGroupFlowLayout.setOnTagClickListener { view, position, parent ->
                        for (i in 0 until dataBean!!.filter_data.attribute_groups.size) {
                            val attributeGroupsBean = dataBean!!.filter_data.attribute_groups[i]
                            // Leaves only the tapped group selected, or none if it was already
                            // selected. The tapped group's flag is read before its own turn in the
                            // loop. With groups A, B, C and B selected, tapping B clears all
                            // three; tapping C leaves only C.
                            attributeGroupsBean.isSelect = i == position && !dataBean!!.filter_data.attribute_groups[position].isSelect
                        }
                        val attributeGroupsBean = dataBean!!.filter_data.attribute_groups[position]
                        // Sends the chosen group's key, or an empty string, which initData drops.
                        this.patientListRequest!!.attribute_group = if (attributeGroupsBean.isSelect) attributeGroupsBean.key else ""
                        userGroupAdapter?.notifyDataChanged()


                        false
                    }

                    tagGroupFlowLayout.setAdapter(userGroupAdapter)
                } else {
                    ll_user_group.visibility = View.GONE
                }
            } else {
                ll_user_group.visibility = View.GONE
            }

        } else {
            ll_user_group.visibility = View.GONE
        }


        // Miss-treatment filters exist only when show_over_visit_day is on. Otherwise the row is
        // hidden and no watcher or adapter is attached.
        if (dataBean!!.filter.show_over_visit_day) {
            ll_miss_treat.visibility = View.VISIBLE

            //失访时间文本变化
            val watcher2 = CustomMissTreatTextWatcher()
            // One shared watcher updates both day bounds from both fields, as the age watcher
            // does.
            et_min_miss.addTextChangedListener(watcher2)
            et_max_miss.addTextChangedListener(watcher2)

            //失访标签
            tagFlowLayout_miss.adapter = object : TagAdapter<String>(listOf(*missTreat)) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    val view = LayoutInflater.from(this@MmcChoosePatientToLabelActivity).inflate(R.layout.layout_tag_text, parent, false)
                    val tv_name = view.findViewById<TextView>(R.id.tv_name)
                    tv_name.text = t
                    return view
                }
            }
            tagFlowLayout_miss.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    val textView = view!!.findViewById<TextView>(R.id.tv_name)
                    val clBg = view.findViewById(R.id.cl_bg) as ConstraintLayout

                    // Same single-choice toggle as age, writing min_over_visit_day and
                    // max_over_visit_day; -99 marks them unset.
                    if (textView.currentTextColor == selectedColor) {
                        textView.setTextColor(unSelectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        patientListRequest?.min_over_visit_day = -99
                        patientListRequest?.max_over_visit_day = -99
                    } else {
                        textView.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        patientListRequest?.min_over_visit_day = miss_treat_min[position]
                        patientListRequest?.max_over_visit_day = miss_treat_max[position]

                        for (i in 0 until tagFlowLayout_miss.getChildCount()) {
                            if (i != position) {
                                val child = tagFlowLayout_miss.getChildAt(i);
                                val name = child.findViewById(R.id.tv_name) as TextView
                                val selectBg = child.findViewById(R.id.cl_bg) as ConstraintLayout
                                name.setTextColor(unSelectedColor);
                                selectBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                        }
                        // Same clearing sequence as the age presets. isAllClearMissTreat lets the
                        // first watcher run skip the max field. The preset values are written
                        // again once both fields are empty, because the watcher had set them to
                        // -99.
                        val childView = et_min_miss.text.toString().isEmpty() == false && et_max_miss.text.toString().isEmpty() == false
                        isAllClearMissTreat = childView
                        if (et_min_miss.text.toString().isEmpty() == false) {
                            et_min_miss.setText("")
                        }
                        if (et_max_miss.text.toString().isEmpty() == false) {
                            et_max_miss.setText("")
                        }
                        patientListRequest?.min_over_visit_day = miss_treat_min[position]
                        patientListRequest?.max_over_visit_day = miss_treat_max[position]
                    }
                    return false
                }
            })

        } else {
            ll_miss_treat.visibility = View.GONE
        }

    }
    /**
     * Turns the typed age range into min_age and max_age, writing -99 for an empty field. Typing a
     * value also calls onChanged on the age tag layout.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (et_min.text.toString().length > 0) {
                tagFlowLayout_age.onChanged()
                if (patientListRequest != null) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text; the max
                    // branch does the same.
                    val min_age = Integer.valueOf(et_min.text.toString())
                    patientListRequest!!.min_age = min_age
                }
            } else {
                patientListRequest?.min_age = -99
            }
            // Skips the max field once after an age preset cleared both fields, then resets the
            // flag so later edits are handled normally.
            if (isAllClear == false) {
                if (et_max.text.toString().length > 0) {
                    tagFlowLayout_age.onChanged()
                    if (patientListRequest != null) {
                        val max_age = Integer.valueOf(et_max.text.toString())
                        patientListRequest!!.max_age = max_age
                    }
                } else {
                    patientListRequest?.max_age = -99
                }
            } else {
                isAllClear = false
            }
        }
    }
    /**
     * Same logic as CustomTextWatcher for the miss-treatment day range, using isAllClearMissTreat
     * and tagFlowLayout_miss.
     */
    inner class CustomMissTreatTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (et_min_miss.text.toString().length > 0) {
                tagFlowLayout_miss.onChanged()
                if (patientListRequest != null) {
                    val min_over_visit_day = Integer.parseInt(et_min_miss.text.toString())
                    patientListRequest?.min_over_visit_day = min_over_visit_day
                }

            } else {
                patientListRequest?.min_over_visit_day = -99

            }
            if (isAllClearMissTreat == false) {
                if (et_max_miss.text.toString().length > 0) {
                    tagFlowLayout_miss.onChanged()
                    if (patientListRequest != null) {
                        val max_over_visit_day = Integer.parseInt(et_max_miss.text.toString())
                        patientListRequest?.max_over_visit_day = max_over_visit_day
                    }
                } else {
                    patientListRequest?.max_over_visit_day = -99
                }
            } else {
                isAllClearMissTreat = false
            }
        }
    }



    /**
     * Copies keywords, paging, workroom, tab, tag ids and abnormal ids into the request, then
     * posts it as a JSON body. The response goes to ChoosePatientListSubscriber. The filter submit
     * handlers clear the loaded rows and set page to 1 before calling this; onLoadMore only raises
     * page.
     */
    internal fun initData() {
        patientListRequest?.keywords = keyWork
        patientListRequest?.page = page
        patientListRequest?.per_page = perPage
        patientListRequest?.workroom_id = workroomId.toString()
        patientListRequest?.tab = tab
        // mark carries the comma-joined tag ids and abnormal_status the comma-joined abnormal ids.
        // Both stay empty until their panels are submitted, and are then dropped below.
        patientListRequest?.mark = tagStrId
        patientListRequest?.abnormal_status = select_value_01

        // Round-trips through fastjson to get a map of every field, so unset entries can be
        // removed by value.
        val json = JSON.toJSONString(patientListRequest)
        val map = JSON.parseObject(json, MutableMap::class.java)
        // 去掉未设置的筛选条件
        map.values.removeAll { it == null || it == "" || it == -99 }
        // Example: with sex -99, sort "" and keywords "", the body keeps page, per_page,
        // workroom_id and tab but has no sex, sort or keywords entries. A 0 is not removed.
        val mediaType = "application/json".toMediaTypeOrNull()
        // Gson writes the filtered map back out as the JSON body.
        val body = RequestBody.create(mediaType, Gson().toJson(map))

        // Clears any no-more-data state before the request, so loading can continue after a new
        // query.
        smartRefreshLayout!!.setNoMoreData(false)
        fromNetwork.listNew(body)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, false))
            .subscribe(ChoosePatientListSubscriber(this))
    }

    override fun getLayout(): Int {
        return R.layout.activity_mmc_choose_patient_to_label
    }

    /**
     * Requests the next page with the current filters; the loaded rows are left as they are.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * Unregisters from EventBus before the base teardown, matching the register in
     * initEventAndData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Dispatches taps by view id to the fold toggles, submit, reset, the visit-level pickers and
     * the four date pickers.
     */
    fun onClick(view: View){
        when(view.id){

            // The label text doubles as state. "收起" means unfolded, so a tap folds the layout to
            // one line and shows "展开全部"; any other text unfolds it.
            R.id.tv_expand->{
                if (tv_expand.text.toString() == "收起") {
                    iv_arrow.setImageResource(R.mipmap.screen_down)
                    tv_expand.text = "展开全部"

                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true);

                } else {
                    iv_arrow.setImageResource(R.mipmap.screen_up)
                    tv_expand.text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(false);
                }
                tagAdapter?.notifyDataChanged()
            }

            R.id.ll_group_expand->{
                if (tv_group_expand.text.toString() == "收起") {
                    iv_group_arrow.setImageResource(R.mipmap.screen_down)
                    tv_group_expand.text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true);
                } else {
                    iv_group_arrow.setImageResource(R.mipmap.screen_up)
                    tv_group_expand.text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(false);
                }
                userGroupAdapter?.notifyDataChanged()
            }

            // When both age fields hold numbers, a maximum below the minimum is refused. For
            // example, min 60 and max 18 shows a toast and sends nothing. An empty field skips the
            // check.
            R.id.tv_submit->{
                if (et_min.text.toString() != "" && et_max.text.toString() != "") {
                   val  max = Integer.valueOf(et_max.text.toString())
                   val min = Integer.valueOf(et_min.text.toString())
                    if (max < min) {
                        showToast("年龄最大值应大于最小值")
                        return
                    }
                }
                // Closes the panel, drops the loaded rows and recounts the button. The filter
                // label is then marked orange with the active icon before page 1 is reloaded.
                ll_screen.visibility = View.GONE
                commonAdapter.data.clear()
                changeBtnSelectNumber()
                smartRefreshLayout.setNoMoreData(false)
                tv_filter_content.setTextColor(Color.parseColor("#EE7800"))
                //设置右边渲染的覆盖图
                val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_y_filter)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_filter_content.setCompoundDrawables(null, null, drawable, null)
                page = 1
                initData()
            }
            // Clearing the text fields runs their watchers, which write -99 into min_age and
            // max_age, completion_from and completion_to, and, when attached, the day bounds. The
            // rest of the request is reset explicitly below.
            R.id.tv_reset->{
                et_min.setText("")
                et_max.setText("")
                et_max_miss.setText("")
                et_min_miss.setText("")
                et_complete_min.setText("")
                et_complete_max.setText("")
                tv_complete_value.setText("请选择")
                tv_treatment_end_time.setText("")
                tv_treatment_start_time.setText("")
                tv_manager_end_time.setText("")
                tv_manager_start_time.setText("")
                tv_visit_value.setText("全部")

                // Each onChanged call is guarded by checks on the view and its adapter.
                // tagFlowLayout_miss and tagGroupFlowLayout get an adapter only when their config
                // flag is on.
                if ( findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).adapter != null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).onChanged()
                }
                // Clears the model flags that the group and tag adapters read, before their
                // layouts are refreshed.
                if (dataBean!!.filter_data.attribute_groups != null) {
                    for (attributeGroupsBean in dataBean!!.filter_data.attribute_groups) {
                        attributeGroupsBean.isSelect = false
                    }
                }

                for (tagsBean in tagsBeanList) {
                    tagsBean.isSelected = false
                }

                if ( findViewById<TagFlowLayout>(R.id.tagFlowLayout) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter != null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).onChanged()
                }
                if ( findViewById<TagFlowLayout>(R.id.tagFlowLayout_time) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).adapter != null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).onChanged()
                }
                if ( findViewById<TagFlowLayout>(R.id.tagFlowLayout_age) != null &&  findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).adapter != null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                }
                if ( findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss) != null &&  findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter != null){
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                }
                if ( findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null &&  findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter != null){
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).onChanged()
                }
                screenTags.clear()

                // Unset markers: -99 for numbers and empty strings for text, both dropped by
                // initData.
                patientListRequest!!.setBlood_status(-99)
                patientListRequest!!.sex = -99;
                patientListRequest!!.latest_visit_level = -99;
                patientListRequest!!.manage_time_from = ""
                patientListRequest!!.manage_time_to = ""
                patientListRequest!!.visit_from ="";
                patientListRequest!!.visit_to =""
                patientListRequest!!.attribute_group =""
                patientListRequest!!.complete_visit_level = -99;
                patientListRequest!!.completion_from = -99
                patientListRequest!!.completion_to =-99
                patientListRequest?.min_age = -99;
                patientListRequest?.max_age = -99;
                // Returns the filter label to grey with the inactive icon.
                tv_filter_content.setTextColor(Color.parseColor("#666666"))
                //设置右边渲染的覆盖图
                val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_filter)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_filter_content.setCompoundDrawables(null, null, drawable, null)

                ll_screen.visibility=View.GONE
                commonAdapter.data.clear()
                changeBtnSelectNumber()
                smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()
            }
            // The latest-visit and completion pickers both draw from the same visit_levels list.
            R.id.tv_visit_value -> showPickVisit("visit")
            R.id.rl_complete -> showPickVisit("complete")
            // All four date fields open the same picker. The type string chooses which field it
            // fills and which end of the range it checks against.
            R.id.tv_treatment_start_time -> selectDate("treatment_start")
            R.id.tv_treatment_end_time -> selectDate("treatment_end")
            R.id.tv_manager_start_time -> selectDate("manager_start")
            R.id.tv_manager_end_time -> selectDate("manager_end")
        }
    }


    // 患者列表底部下一步按钮
    internal fun changeBtnSelectNumber() {
        // The text is "下一步", plus the count in parentheses when anything is selected; 3 patients
        // give "下一步(3)".
        csb_add.text = "下一步" + (if (selectSet.size == 0) "" else "(" + selectSet.size + ")")
    }

    //比较日期大小
    private fun isDate2Bigger(startTime: String, endTime: String): Boolean {
        // Returns true only when the start date is strictly after the end date; equal dates return
        // false. Both strings are parsed as yyyy-MM-dd, the format selectDate writes.
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // parse with a ParsePosition returns null on text it cannot read, and the .time access
        // below then throws.
        val dt1 = sdf.parse(startTime, ParsePosition(0))
        val dt2 = sdf.parse(endTime, ParsePosition(0))
        if (dt1.time > dt2.time) {
            isBigger = true
        } else if (dt1.time < dt2.time) {
            isBigger = false
        }
        return isBigger
    }


    /**
     * Shows a single-choice wheel of visit-level names. The picked index maps back to
     * visit_levels, so the name shown and the id sent come from the same entry. type "visit" fills
     * the latest-visit field; any other value fills the completion field.
     */
    private fun showPickVisit(type: String) {
        val items = mutableListOf<String> ()
        for (visitLevelsBean in dataBean!!.filter_data.visit_levels) {
            items.add(visitLevelsBean.name)
        }
        val picker = SinglePicker(this, items)
        picker.setOnItemPickListener(object : SinglePicker.OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String) {
                val visitLevelsBean = dataBean!!.filter_data.visit_levels[index]
                if (type == "visit") {
                    tv_visit_value.text = item
                    patientListRequest!!.latest_visit_level = visitLevelsBean.id
                } else {
                    tv_complete_value.text = item
                    patientListRequest!!.complete_visit_level = visitLevelsBean.id
                }
            }
        })
        picker.setSubmitTextSize(17)
        picker.setCancelTextSize(17)
        picker.setCancelTextColor(Color.parseColor("#999999"));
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
     * Opens a date wheel for years 1900 to 2100 that ends today and preselects the field's current
     * date. A pick is stored both in the text view and in the request.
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
        picker.setRange(1900, 2100)//年份范围
        // Today's year, month and day come from Utils as strings and cap the wheel, so a future
        // date cannot be picked.
        val year = Integer.valueOf(Utils.getCurrentDateYear())
        val month = Integer.valueOf(Utils.getCurrentDateMonth())
        val day = Integer.valueOf(Utils.getCurrentDateDay())
        picker.setRangeEnd(year, month, day)
        when (type) {
            "treatment_start" ->
                if (tv_treatment_start_time.text.toString().isEmpty() == false) {
                    // Reopens on the stored date by splitting it on "-"; this relies on the
                    // yyyy-MM-dd text written below.
                    val split = tv_treatment_start_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }

            "treatment_end" ->
                if (tv_treatment_end_time.text.toString().isEmpty() == false) {
                    val split = tv_treatment_end_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }

            "manager_start" ->
                if (tv_manager_start_time.text.toString().isEmpty() == false) {
                    val split = tv_manager_start_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
            "manager_end" ->
                if (tv_manager_end_time.text.toString().isEmpty() == false) {
                    val split = tv_manager_end_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
                }
        }
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                when (type) {
                    "treatment_start" -> {
                        if (tv_treatment_end_time.text.toString().isEmpty() == false) {
                            // A start after the stored end is refused with a toast, and both the
                            // field and the request stay unchanged. The end branches do the same
                            // against the stored start.
                            if (isDate2Bigger("$year-$month-$day", tv_treatment_end_time.text.toString())) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        // The visit range goes to visit_from and visit_to, the management range to
                        // manage_time_from and manage_time_to.
                        tv_treatment_start_time.text = "$year-$month-$day"
                        patientListRequest!!.visit_from ="$year-$month-$day"
                    }
                    "treatment_end" -> {
                        if (tv_treatment_start_time.text.toString().isEmpty() == false) {
                            if (isDate2Bigger(tv_treatment_start_time.text.toString(), "$year-$month-$day")) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_treatment_end_time.text = "$year-$month-$day"
                        patientListRequest!!.visit_to ="$year-$month-$day"
                    }
                    "manager_start" -> {
                        if (tv_manager_end_time.text.toString().isEmpty() == false) {
                            if (isDate2Bigger("$year-$month-$day", tv_manager_end_time.text.toString())) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_manager_start_time.text = "$year-$month-$day"
                        patientListRequest!!.manage_time_from = "$year-$month-$day"
                    }
                    "manager_end" -> {
                        if (tv_manager_start_time.text.toString().isEmpty() == false) {
                            if (isDate2Bigger(tv_manager_start_time.text.toString(), "$year-$month-$day")) {
                                showToast("开始日期不可大于结束日期")
                                return
                            }
                        }
                        tv_manager_end_time.text = "$year-$month-$day"
                        patientListRequest!!.manage_time_to = "$year-$month-$day"
                    }
                }
            }
        })
        picker.setResetWhileWheel(false)
        picker.show()
    }


    /**
     * Receives an ArrayList of patients posted through EventBus and runs on the main thread. It
     * marks loaded rows whose user_id appears in the list and replaces selectSet with the list.
     * Rows not in the list keep their flags, and a null or empty list changes nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    fun refreshData(list: ArrayList<StudioPatientListReturn.DataBean.ItemsBean>?) {
        //刷新数据
        list?.let {
                if (list.size != 0) {
                    run {
                        // Compares every loaded row with every posted patient, so the cost grows
                        // with both sizes.
                        for (i in 0 until commonAdapter.data.size) {
                            for (itemsBean in list) {
                                if (commonAdapter.data[i].user_id == itemsBean.user_id) {
                                    commonAdapter.data[i].isSelected = true
                                }
                            }
                        }
                        // The set is replaced, not merged, so it then holds exactly the posted
                        // patients.
                        selectSet.clear()
                        selectSet.addAll(list)
                        commonAdapter.notifyDataSetChanged()
                        changeBtnSelectNumber()
                    }
                }
        }
    }

    /**
     * Doctor options for the doctor panel. While it is null, opening that panel builds no tags and
     * its reset does nothing.
     */
    var docList: List<DoctorGroupResponse.DataBean.ListBean>? = null
    /**
     * Asks for managers with tab fixed at 2, not this screen's tab, plus the workroom. The
     * response goes to DocListSubscriber.
     */
    private fun getDocList() {
        val map: MutableMap<String, Int> = LinkedHashMap()
        map["tab"] = 2
        map["workroom_id"] = workroomId
        fromNetwork
                .patientManagers(map)
                .compose(RxActivityHelper<DoctorGroupResponse>().ioMain(this, false))
                .subscribe(DocListSubscriber(this))
    }

    /**
     *管理医生、标签Listener
     *
     */
    fun initDoctorTagFilter() {
        // Opening the doctor panel closes the others through visibility01, then builds the doctor
        // tags from docList and restyles the tag header. A second tap closes it.
        ll_manage_doctor_filter.singleClick {
            if (ll_patient_list_manage_doctor_filter.visibility == View.GONE) {
                visibility01()
                ll_patient_list_manage_doctor_filter.visibility = View.VISIBLE
                docList?.let { initManageDoctor(it) }
                initTagTitleStr(tagStr)
            } else {
                ll_patient_list_manage_doctor_filter.visibility = View.GONE
                visibility03()
            }
        }

        // Reset only clears the selection flags; checked_doc_id keeps its value until submit.
        tv_manage_doctor_filter_reset.singleClick {
            docList?.forEach { it.setSelect(false) }
            manageDoctorAdapter?.notifyDataChanged()
        }

        tv_manage_doctor_filter_sumbit.singleClick {
            // Takes the first selected doctor, and the tap handler keeps at most one selected.
            // With none selected, checked_doc_id becomes -99 and the header returns to its default
            // label.
            val selectDoc = docList?.firstOrNull { it.select }
            if (selectDoc != null) {
                manageDoctorStr = selectDoc.doc_name
                manageDoctorStrId = selectDoc.doc_id.toString()
                patientListRequest?.checked_doc_id = selectDoc.doc_id
            } else {
                manageDoctorStr = ""
                manageDoctorStrId = ""
                patientListRequest?.checked_doc_id = -99
            }

            // Closes the panel, refreshes all three headers, drops the loaded rows and reloads
            // from page 1.
            ll_patient_list_manage_doctor_filter.visibility = View.GONE
            initAbnomalTitleStr(select_value_02)
            initManageDoctorTitleStr(manageDoctorStr)
            initTagTitleStr(tagStr)
            commonAdapter.data.clear()
            changeBtnSelectNumber()
            smartRefreshLayout.setNoMoreData(false)
            page = 1
            initData()
        }
        // The empty-state view also closes the panel.
        ll_manage_doctor_no.singleClick {
            ll_patient_list_manage_doctor_filter.visibility = View.GONE
            visibility03()
        }

        // Same open and close pattern for the tag panel, with visibility02 closing the doctor,
        // advanced and abnormal panels.
        ll_tag_filter.singleClick {
            if (ll_patient_list_tag_filter.visibility == View.GONE) {
                visibility02()
                ll_patient_list_tag_filter.visibility = View.VISIBLE
                initManageDoctorTitleStr(manageDoctorStr)
            } else {
                ll_patient_list_tag_filter.visibility = View.GONE
                visibility03()
            }
        }

        // Reset clears every option flag in every group but sends nothing until submit.
        tv_patient_list_tag_reset.singleClick {
            optionsTag.forEach { dataDTO ->
                dataDTO.options.forEach { it.isSelect = false }
            }
            selectLabelTagAdapter?.notifyDataSetChanged()
        }

        tv_patient_list_tag_sumbit.singleClick {
            // Collects the selected options from all groups. For example, options 3 "A" and 9 "B"
            // give tagStr "A、B" for the header and tagStrId "3,9", which initData sends as mark.
            selectoptionsTag = optionsTag.flatMap { it.options }.filter { it.isSelect }.toMutableList()
            tagStr = selectoptionsTag.joinToString("、") { it.name }
            tagStrId = selectoptionsTag.joinToString(",") { it.id.toString() }

            ll_patient_list_tag_filter.visibility = View.GONE
            initAbnomalTitleStr(select_value_02)
            initManageDoctorTitleStr(manageDoctorStr)
            initTagTitleStr(tagStr)
            commonAdapter.data.clear()
            changeBtnSelectNumber()
            smartRefreshLayout.setNoMoreData(false)
            page = 1
            initData()
        }

        ll_tag_no_data.singleClick {
            ll_patient_list_tag_filter.visibility = View.GONE
            visibility03()
        }
    }

    var manageDoctorAdapter: TagAdapter<DoctorGroupResponse.DataBean.ListBean>? = null
    /**
     * Builds the doctor tags from options, coloring each tag from its select flag. A tap selects
     * only the tapped doctor and has no toggle-off, so clearing goes through the reset button.
     */
    fun initManageDoctor(options: List<DoctorGroupResponse.DataBean.ListBean>) {
        manage_doctor_tag_flowlayout.setSingleLine(false);

        manageDoctorAdapter = object : TagAdapter<DoctorGroupResponse.DataBean.ListBean>(options) {
            override fun getView(parent: FlowLayout?, position: Int, t: DoctorGroupResponse.DataBean.ListBean): View {
                val view = LayoutInflater.from(this@MmcChoosePatientToLabelActivity).inflate(R.layout.layout_tag_text, parent, false)
                val name = view.findViewById<TextView>(R.id.tv_name)
                val clBG = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                name.text = t.doc_name
                if (t.select) {
                    name.setTextColor(selectedColor)
                    clBG.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                } else {
                    name.setTextColor(unSelectedColor)
                    clBG.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
                return view
            }
        }
        manage_doctor_tag_flowlayout.setOnTagClickListener( object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                for (i in options.indices) {
                    options[i].setSelect(i ==position)
                }
                manageDoctorAdapter?.notifyDataChanged()
                return false
            }
        } )
       // The listener captures options, which is the same list the adapter draws, so taps and
       // redraws act on one list.
       manage_doctor_tag_flowlayout.adapter = manageDoctorAdapter
    }

    /**
     * Prepares for the doctor panel: hides the tag, advanced and abnormal panels. It styles the
     * tag header orange with the active icon when tagStr is non-empty, and grey otherwise.
     */
    fun visibility01() {
        ll_patient_list_tag_filter.visibility = View.GONE
        ll_screen.visibility = View.GONE
        ll_patient_list_abnomal_filter.visibility = View.GONE
        if (tagStr.isNotEmpty()) {
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            tv_tag_filter.setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_tag_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02)
    }


    /**
     * Counterpart for the tag panel: hides the doctor, advanced and abnormal panels and styles the
     * doctor header from manageDoctorStr.
     */
    fun visibility02() {
        ll_patient_list_manage_doctor_filter.visibility = View.GONE
        ll_screen.visibility = View.GONE
        ll_patient_list_abnomal_filter.visibility = View.GONE

        if (manageDoctorStr.isNotEmpty()) {
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#F7830D"))
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02)
    }

    /**
     * Runs before the abnormal panel opens: hides the doctor, tag and advanced panels and styles
     * both headers from their current strings.
     */
    fun visibility04() {
        ll_patient_list_manage_doctor_filter.setVisibility(View.GONE)
        ll_patient_list_tag_filter.setVisibility(View.GONE)
        ll_screen.setVisibility(View.GONE)


        if (manageDoctorStr.isNotEmpty()) {
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#F7830D"))
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }

        if (tagStr.isNotEmpty()) {
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            tv_tag_filter.setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_tag_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }

    }

    /**
     * Runs when a panel closes: hides the doctor, tag and abnormal panels and leaves ll_screen as
     * it is. It styles both headers and refreshes the abnormal header.
     */
    fun visibility03() {
        ll_patient_list_manage_doctor_filter.setVisibility(View.GONE)
        ll_patient_list_tag_filter.setVisibility(View.GONE)
        ll_patient_list_abnomal_filter.setVisibility(View.GONE)

        if (manageDoctorStr.isNotEmpty()) {
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#F7830D"))
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }

        if (tagStr.isNotEmpty()) {
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            tv_tag_filter.setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_tag_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }
          initAbnomalTitleStr(select_value_02)
    }


    /**
     * Shows the chosen doctor's name in orange with the active icon, or "管理医生" in grey with the
     * inactive icon when str is empty.
     */
    fun initManageDoctorTitleStr(str: String) {
        if (str.isNotEmpty()) {
            tv_manage_doctor_filter.text = str
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#F7830D"))
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_manage_doctor_filter.setText("管理医生")
            tv_manage_doctor_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_manage_doctor_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Same styling for the tag header, falling back to "标签".
     */
    fun initTagTitleStr(str: String) {
        if (str.isNotEmpty()) {
            tv_tag_filter.text = str
            tv_tag_filter.setTextColor(Color.parseColor("#F7830D"))
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_tag_filter.setText("标签")
            tv_tag_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_tag_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    var optionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = arrayListOf()
    var selectoptionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = arrayListOf()
    /**
     * Submitted doctor's name for the header; an empty string means no doctor filter.
     */
    var manageDoctorStr = ""
    var manageDoctorStrId = ""
    /**
     * Header text and comma-joined ids of the submitted tags. tagStrId is sent as mark.
     */
    var tagStr = ""
    var tagStrId = ""
    /**
     * Tag groups from the search-tag response. The tag panel's reset and submit read the isSelect
     * flags on their options.
     */
    var optionsTag: MutableList<PatientSearchTag.DataDTO> = arrayListOf()
    var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = arrayListOf()

     /**
      * Comma-joined ids of the submitted abnormal choices, in group order 0, 1, 2, 3. It is sent
      * as abnormal_status and parsed back by parseAbnomalAndGroup when the abnormal lists are
      * rebuilt.
      */
     var select_value_01 =""
     /**
      * Text for the abnormal header, shown in orange when non-empty.
      */
     var select_value_02 =""

    /**
     * Fetches the tag groups for a workroom. The response goes to PatientSearchTagSubscriber.
     */
    fun patientSearchTag(workroom_id: Int) {
        fromNetwork
                .patientSearchTag(workroom_id)
                .compose(RxActivityHelper<PatientSearchTag>().ioMain(this, false))
                .subscribe(PatientSearchTagSubscriber(this))
    }

    var selectLabelTagAdapter: SelectLabelTagAdapter? =null
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {

         // Shows the tag groups in a vertical list through a new SelectLabelTagAdapter, given a
         // new mutable list holding the same group objects.
         selectLabelTagAdapter = SelectLabelTagAdapter()
        rcv_patient_list_tag_filter.layoutManager = LinearLayoutManager(this)
        rcv_patient_list_tag_filter.adapter =selectLabelTagAdapter
        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    /**
     * Wires the abnormal-indicator panel. Opening it and pressing reset both request the config
     * again, and submit turns the four lists' selections into select_value_01.
     */
    fun initAbnomalClickListener() {
        ll_abnomal_filter.singleClick {
            if (ll_patient_list_abnomal_filter.visibility == View.GONE) {
                visibility04()
                ll_patient_list_abnomal_filter.visibility = View.VISIBLE
                initAbnomalTitleStr(select_value_02)
                // Each opening requests the config again through patientSearchConfigWithScene.
                patientSearchConfigWithScene()
            } else {
                ll_patient_list_abnomal_filter.visibility = View.GONE
                visibility03()
            }
        }

        tv_patient_list_abnomal_reset.singleClick {
            patientSearchConfigWithScene()
        }

        tv_patient_list_abnomal_sumbit.singleClick {

            var option0Id =""
            var option1Id =""
            var option2Id =""
            var option3Id =""

            // Groups 0 and 1 contribute every selected id, joined with commas.
            selectAbnomalStatusAdapter0?.let {
                it.data.filter { item -> item.isSelect }.forEach { item ->
                    option0Id = if (option0Id.isEmpty()) item.id else "$option0Id,${item.id}"
                }
            }

            selectAbnomalStatusAdapter1?.let {
                it.data.filter { item -> item.isSelect }.forEach { item ->
                    option1Id = if (option1Id.isEmpty()) item.id else "$option1Id,${item.id}"
                }
            }

            // take(1) keeps at most one selected id from groups 2 and 3.
            selectAbnomalStatusAdapter2?.let {
                it.data.filter { item -> item.isSelect }.take(1).forEach { item ->
                    option2Id = if (option2Id.isEmpty()) item.id else "$option2Id,${item.id}"
                }
            }

            selectAbnomalStatusAdapter3?.let {
                it.data.filter { item -> item.isSelect }.take(1).forEach { item ->
                    option3Id = if (option3Id.isEmpty()) item.id else "$option3Id,${item.id}"
                }
            }

            // Empty groups are dropped before joining. For example, "5", "7,8", "2" and "4" give
            // "5,7,8,2,4".
            val abnomalIds= listOf<String>(option0Id,option1Id,option2Id,option3Id).filter { item -> item.isNotEmpty() }
            select_value_01  = ""
            // The index is unused; this is a plain comma join.
            abnomalIds.forEachIndexed { index, s ->
                select_value_01  = if (select_value_01.isEmpty()){ "$select_value_01$s"}
                else{"$select_value_01,$s"}
            }

            // Closes the panel, refreshes the headers and reloads from page 1 with the loaded rows
            // dropped.
            ll_patient_list_abnomal_filter.setVisibility(View.GONE);
            initManageDoctorTitleStr(manageDoctorStr);
            initAbnomalTitleStr(select_value_02)
            initTagTitleStr(tagStr)
            commonAdapter.data.clear()
            changeBtnSelectNumber()
            smartRefreshLayout.setNoMoreData(false)
            page = 1
            initData()
        }
        // The empty-state view closes both the abnormal and advanced panels.
        ll_abnomal_no_data.singleClick {
            ll_patient_list_abnomal_filter.setVisibility(View.GONE)
            ll_screen.setVisibility(View.GONE)
            visibility03();
        }
    }


    /**
     * Shows str in orange with the active icon, or "异常指标" in grey with the inactive icon when str
     * is empty.
     */
    fun initAbnomalTitleStr(str: String) {
        if (str.isNotEmpty()) {
            tv_abnomal_filter.text=str
           tv_abnomal_filter.setTextColor(Color.parseColor("#F7830D"))
            //设置右边渲染的覆盖图
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_abnomal_filter.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            tv_abnomal_filter.setText("异常指标")
            tv_abnomal_filter.setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // 相对距左右上下左右的距离
                tv_abnomal_filter.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }



    /**
     * Requests the abnormal config for this workroom without the RxActivityHelper transform the
     * other calls use. The response goes to AbnormalConfigSubscriber.
     */
    private fun patientSearchConfigWithScene() {
        fromNetwork.patientSearchConfigMmcAbnormal(workroomId)
            .subscribe(AbnormalConfigSubscriber(this))
    }
    /**
     * Builds the four abnormal lists from the config, then restores or defaults the group-0
     * choice. initselectAbnomalStatusData2 reads selectAbnomalStatusAdapter0's data, so it must
     * run after the adapters are built. A null config does nothing.
     */
    fun initCheckboxFilter(abnormal_config: PatientSearchConfigResponse.DataDTO? = null) {
         abnormal_config?.run {
             selectAbnomalStatusAdapter0(this)
             selectAbnomalStatusAdapter1(this)
             selectAbnomalStatusAdapter2(this)
             selectAbnomalStatusAdapter3(this)
             //初始化合并症数据
             initselectAbnomalStatusData2()
         }
    }

    var  selectAbnomalStatusAdapter0:SelectAbnomalStatusAdapter? = null
    /**
     * Group-0 list from dataDto.options[0]. With a stored select_value_01, each option is marked
     * when its id equals the stored group-0 id. Otherwise no option is marked here, and
     * initselectAbnomalStatusData2 picks the first.
     */
    fun selectAbnomalStatusAdapter0(dataDto: PatientSearchConfigResponse.DataDTO) {
         selectAbnomalStatusAdapter0 = SelectAbnomalStatusAdapter(0)
        rcv_patient_list_abnomal_filter_0.layoutManager = LinearLayoutManager(this)
        rcv_patient_list_abnomal_filter_0.adapter = selectAbnomalStatusAdapter0

        //初始化异常指标数据
        if (select_value_01.isNullOrEmpty()!!.not()){
            val  abnomalAndGroup = parseAbnomalAndGroup(select_value_01)
            //这里判断每一个adapter的数据，是否与已有选中接口对应
            for (i in 0 until (dataDto.options[0] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options.size){
                // Group 0 holds exactly one id, so the inner loop runs once per option.
                for (j in 0 until abnomalAndGroup[0].size){
                    ((dataDto.options[0] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options[i]  as PatientSearchConfigResponse.DataDTO.OptionsDTO).isSelect =  abnomalAndGroup[0][j]==((dataDto.options[0] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options[i]  as PatientSearchConfigResponse.DataDTO.OptionsDTO).id.toInt()
                }
            }
            selectAbnomalStatusAdapter0?.setNewInstance((dataDto.options[0] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        }else{
            selectAbnomalStatusAdapter0?.setNewInstance((dataDto.options[0] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        }

        // Single choice: clears every flag, selects the tapped row, and asks for that id's groups
        // with isDef true.
        selectAbnomalStatusAdapter0?.singleOnItemClick { _, _, position ->
            //单选操作：
            //1.置空所有选中
            //2.将点击了的选中
            //3.按选中的类型重新获取分组
            selectAbnomalStatusAdapter0!!.data.forEach { it.isSelect = false }
            selectAbnomalStatusAdapter0!!.data[position].isSelect = true
            selectAbnomalStatusAdapter0!!.notifyDataSetChanged()

            searchAbnormalGroup(workroomId, selectAbnomalStatusAdapter0!!.data[position].id.toInt(), true)
        }
    }

    var  selectAbnomalStatusAdapter1:SelectAbnomalStatusAdapter? = null
    /**
     * Group-1 list, given no data here and not reading dataDto. Each tap toggles one row, so
     * several can be selected.
     */
    fun selectAbnomalStatusAdapter1(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter1 = SelectAbnomalStatusAdapter(1)
        rcv_patient_list_abnomal_filter_1.layoutManager = LinearLayoutManager(this)
        rcv_patient_list_abnomal_filter_1.adapter = selectAbnomalStatusAdapter1

        selectAbnomalStatusAdapter1?.singleOnItemClick { _, _, position ->
            selectAbnomalStatusAdapter1!!.data[position].let {comb_data->
                comb_data.isSelect= !comb_data.isSelect }
            selectAbnomalStatusAdapter1!!.notifyItemChanged(position)
        }
    }

    var  selectAbnomalStatusAdapter2:SelectAbnomalStatusAdapter? = null
    /**
     * Group-2 list from dataDto.options[2]. It is restored from the stored group-2 id when
     * select_value_01 is set; otherwise the first option starts selected. Taps keep exactly one
     * row selected.
     */
    fun selectAbnomalStatusAdapter2(dataDto: PatientSearchConfigResponse.DataDTO) {
        selectAbnomalStatusAdapter2 = SelectAbnomalStatusAdapter(2)
        rcv_patient_list_abnomal_filter_2.layoutManager = LinearLayoutManager(this)
        rcv_patient_list_abnomal_filter_2.adapter = selectAbnomalStatusAdapter2



        //初始化异常指标数据
        if (select_value_01.isNullOrEmpty()!!.not()){
            val  abnomalAndGroup = parseAbnomalAndGroup(select_value_01)
            //这里判断每一个adapter的数据，是否与已有选中接口对应
            for (i in 0 until (dataDto.options[2] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options.size){
                for (j in 0 until abnomalAndGroup[2].size){
                    ((dataDto.options[2] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options[i]  as PatientSearchConfigResponse.DataDTO.OptionsDTO).isSelect =  abnomalAndGroup[2][j]==((dataDto.options[2] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options[i]  as PatientSearchConfigResponse.DataDTO.OptionsDTO).id.toInt()
                }
            }
            selectAbnomalStatusAdapter2?.setNewInstance((dataDto.options[2] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        }else{
            // With nothing stored, the first option starts selected, so submit sends a group-2 id
            // even if this list was never touched.
            if ((dataDto.options[2] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options.size >0) {
                (dataDto.options[2] as PatientSearchConfigResponse.DataDTO.OptionsDTO)
                    .options[0].isSelect = true
            }
            selectAbnomalStatusAdapter2?.setNewInstance((dataDto.options[2] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        }

        selectAbnomalStatusAdapter2!!.singleOnItemClick { _, _, position ->
            //单选
            selectAbnomalStatusAdapter2!!.data.forEach { it.isSelect = false }
            selectAbnomalStatusAdapter2!!.data[position].isSelect = true
            selectAbnomalStatusAdapter2!!.notifyDataSetChanged()
        }
    }

    var  selectAbnomalStatusAdapter3:SelectAbnomalStatusAdapter? = null
    fun selectAbnomalStatusAdapter3(dataDto: PatientSearchConfigResponse.DataDTO) {
        // Group-3 list from dataDto.options[3], restored or defaulted like group 2, and single
        // choice on tap.
        selectAbnomalStatusAdapter3 = SelectAbnomalStatusAdapter(2)
        rcv_patient_list_abnomal_filter_3.layoutManager = LinearLayoutManager(this)
        rcv_patient_list_abnomal_filter_3.adapter = selectAbnomalStatusAdapter3



        //初始化异常指标数据
        if (select_value_01.isNullOrEmpty()!!.not()){
            val  abnomalAndGroup = parseAbnomalAndGroup(select_value_01)
            //这里判断每一个adapter的数据，是否与已有选中接口对应
            for (i in 0 until (dataDto.options[3] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options.size){
                for (j in 0 until abnomalAndGroup[3].size){
                    ((dataDto.options[3] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options[i]  as PatientSearchConfigResponse.DataDTO.OptionsDTO).isSelect =  abnomalAndGroup[3][j]==((dataDto.options[3] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options[i]  as PatientSearchConfigResponse.DataDTO.OptionsDTO).id.toInt()
                }
            }
            selectAbnomalStatusAdapter3?.setNewInstance((dataDto.options[3] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        }else{
            if ((dataDto.options[3] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options.size >0) {
                (dataDto.options[3] as PatientSearchConfigResponse.DataDTO.OptionsDTO)
                    .options[0].isSelect = true
            }
            selectAbnomalStatusAdapter3?.setNewInstance((dataDto.options[3] as  PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        }

        selectAbnomalStatusAdapter3!!.setNewInstance((dataDto.options[3] as PatientSearchConfigResponse.DataDTO.OptionsDTO).options )
        selectAbnomalStatusAdapter3!!.singleOnItemClick { _, _, position ->
            //单选
            selectAbnomalStatusAdapter3!!.data.forEach { it.isSelect = false }
            selectAbnomalStatusAdapter3!!.data[position].isSelect = true
            selectAbnomalStatusAdapter3!!.notifyDataSetChanged()
        }
    }


     /**
      * Restores group 0's follow-up request. With a stored selection, it asks for the stored
      * group-0 id's groups with isDef false. Otherwise it selects the first group-0 option and
      * asks with isDef true, which needs at least one option.
      */
     fun initselectAbnomalStatusData2(){
        //初始化合并症数据
        if (select_value_01.isNullOrEmpty()!!.not()){
            val  abnomalAndGroup = parseAbnomalAndGroup(select_value_01)
            searchAbnormalGroup(workroomId, abnomalAndGroup[0][0], false)
        }else{

            //默认选中第一个
            selectAbnomalStatusAdapter0!!.data[0].isSelect = true
            selectAbnomalStatusAdapter0!!.notifyItemChanged(0)

            searchAbnormalGroup(this@MmcChoosePatientToLabelActivity.workroomId, selectAbnomalStatusAdapter0!!.data[0].id.toInt(), true)
        }
    }

    /**
     * Splits the stored id string into four groups: the first id, the middle ids, the
     * second-to-last id and the last id. For example, "5,7,8,2,4" gives [[5],[7,8],[2],[4]] and
     * "1,2,3,4" gives [[1],[2],[3],[4]].
     */
    fun parseAbnomalAndGroup(input: String): List<List<Int>> {
        // Throws NumberFormatException on any part that is not an integer, including an empty
        // part.
        val list = input.split(",").map { it.toInt() }
        // Fewer than four ids fail here with IllegalArgumentException, because the middle group
        // needs at least one id between the first and the last two.
        require(list.size >= 4) { "Input string must contain at least 4 elements" }
        return listOf(
                listOf(list[0]),
                list.subList(1, list.size - 2),
                listOf(list[list.size - 2]),
                listOf(list[list.size - 1])
        )
    }


    /**
     * Asks for the groups under a group-0 type. type and isDef are passed with this activity to
     * SearchAbnormalGroupSubscriber.
     */
    fun searchAbnormalGroup(workroom_id: Int,type: Int, isDef: Boolean = false) {
        fromNetwork.searchAbnormalGroup(workroom_id,type)
                .compose(RxActivityHelper<PatientSearchAbnormalResponse>().ioMain(this, false))
                .subscribe(SearchAbnormalGroupSubscriber(this, isDef, type))
    }




}
