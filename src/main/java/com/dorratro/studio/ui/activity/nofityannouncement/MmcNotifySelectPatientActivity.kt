/*
 * Lets the user pick patients for a notice's recipient scope from a paged, filterable patient
 * list, and posts the choice back over EventBus. initEventAndData finds the workroom's permission
 * entry, builds the filter panels from its flags, restores any earlier filter and exclusions from
 * the incoming scope, then loads page one. Keyword, panel, doctor and tag changes write into one
 * PatientListRequest, and initData sends it. Selection has two modes: explicit picks kept in
 * selectData.selected, or select-all, where selectData.UnSelected lists exclusions and the current
 * filter is encoded into a single selected entry.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.prinozo.libcommon.base.RxActivity
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.adapter.patient.CommonChoosePatientListAdapter
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 选择患者
 */
@Suppress("DEPRECATION")
class MmcNotifySelectPatientActivity : BaseNewActivity(), OnLoadMoreListener {
    override fun getLayout(): Int {
        return R.layout.activity_mmc_notify_select_patient
    }

    /**
     * Holds the activity itself; the label helpers near the end load their drawables through it.
     */
    var mContext: Context = this
    /**
     * Set from the matching permission entry in initEventAndData. When the match is among an
     * entry's children, this takes the enclosing entry's id, not the child's.
     */
    private var id: Int = 0
    /**
     * The permission entry whose workroom_id matches the intent's workroomId. Its filter flags
     * decide which filter rows appear, and its filter_data supplies the visit levels and attribute
     * groups. When no entry matches it stays null, and none of the screen setup or loading in
     * initEventAndData runs.
     */
    internal var dataBean: PatientTabConfig.DataBean? = null
    /**
     * The scope options passed in as the "data" extra. This activity edits the object in place
     * (selected, UnSelected, allType) and posts the same object back when the user confirms.
     */
    internal var selectData: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? = null
    /**
     * True in select-all mode, where UnSelected lists patients taken out of the whole filtered
     * result; false when selected holds individual picks.
     */
    internal var isAllSelected: Boolean = false
    /**
     * Total that changeBtnSelectNumber uses in select-all mode. While it is 0 the confirm button
     * shows no count.
     */
    internal var totalCountPerson: Int = 0
    private var workroomId: String? = null
    internal var docList: List<DoctorGroupResponse.DataBean.ListBean>? = null
    /**
     * Reads the intent, finds the workroom's permission entry and, when one is found, sets up the
     * filters, restores the previous scope and starts the first loads. The "data" extra must be
     * present, because a missing extra yields null, and null cannot be cast to the non-null scope
     * type. workroomId comes from an Int extra with a default of 0, so a missing extra gives "0"
     * rather than null or an empty string.
     */
    override fun initEventAndData() {
        workroomId = intent.getIntExtra("workroomId", 0).toString()
        is_doc_team = intent.getBooleanExtra("is_doc_team", false)
        selectData = intent.getSerializableExtra("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
        // Scans the top-level entries and, where has_children is set, their children. Each match
        // overwrites dataBean, so the last matching entry wins.
        SharePreUtils.getProjectPermission(this).data.forEach {
            if (workroomId == it.workroom_id.toString()) {
                dataBean = it
                id = it.id
            }

            if (it.has_children) {
                it.children.forEach { item ->
                    if (workroomId == item.workroom_id.toString()) {
                        dataBean = item
                        id = it.id
                    }
                }
            }
        }
        // Order matters here. patientListRequest must exist before initScreen installs listeners
        // that write into it. initScreen must install the tag adapters that initDefaultData checks
        // for. initDefaultData must restore the filters and keyWork before initData sends page
        // one.
        if (dataBean != null) {
            patientListRequest = PatientListRequest()
            initScreen()
            initViews()
            initDefaultData()
            initData()
            // workroomId comes from Int.toString(), so it is never empty here and its number is
            // passed. -1 would be sent only for an empty id.
            patientSearchTag(if (workroomId != null && !TextUtils.isEmpty(workroomId)) workroomId!!.toInt() else -1)
            getDocList()
            initDoctorTagFilter()
        }
        // Search pipeline fed by et_search. Identical consecutive texts are dropped, and a value
        // passes only after 500 ms with no further input. Results are moved to the main thread
        // because initData touches views. Each settled keyword clears the exclusions and reloads
        // from page 1. The subscription is kept in disposables so onDestroy can end it.
        queryPublisher.distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)
            .switchMap { Observable.just(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                keyWork = it
                resetSelectData()
                page = 1
                initData()
            }
            .let { disposables.add(it) }
    }

    /**
     * 数据默认选择情况
     * */
    fun initDefaultData() {
        Log.d("dddd", selectData!!.type + "")
        Log.d("dddd", selectData!!.selected.toString())
        // Select-all is restored when either type or allType is "user_all"; allType is the field
        // selectData() writes on confirm. In that mode the first selected entry, when present,
        // carries the JSON that selectData() built. Decoding it restores both the exclusion list
        // and the filters that were in force at that time.
        if (selectData!!.type.equals("user_all") || selectData!!.allType.equals("user_all")) {
            isAllSelected = true
            findViewById<ImageView>(R.id.iv_all).setImageResource(
                if (isAllSelected) {
                    R.mipmap.warning_hook_selected
                } else {
                    R.mipmap.group_invite_unselected
                }
            )
            // Only the first selected entry is read, because selectData() leaves exactly one entry
            // in select-all mode. Its id is a Gson-encoded RequestNoticeAllSelectId, not a patient
            // id.
            if (selectData!!.selected.size > 0 && !TextUtils.isEmpty(selectData!!.selected[0].id)) {
                val selectId = Gson().fromJson(
                    selectData!!.selected[0].id,
                    RequestNoticeAllSelectId::class.java
                )
                // Earlier exclusions are appended to UnSelected, so changeBtnSelectNumber
                // subtracts them from the total straight away.
                selectData!!.UnSelected.addAll(selectId.exclude_user_ids)
                // The stored filter is turned back into a PatientListRequest through its JSON
                // form. In the checks below, -99 or an empty string means a filter was not set.
                // Each filter that was set is copied into patientListRequest, shown in its widget,
                // and sets isHavaFilter.
                val filter =
                    Gson().fromJson(selectId.filter.toJSONString(), PatientListRequest::class.java)
                //组别
                if (!TextUtils.isEmpty(filter.attribute_group) && dataBean!!.filter.show_attribute_group && dataBean!!.filter_data.attribute_groups != null && dataBean!!.filter_data.attribute_groups.size > 0 && findViewById<TagFlowLayout>(
                        R.id.tagGroupFlowLayout
                    ) != null && findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter != null
                ) {
                    // The group is restored only when the group row exists and has an adapter.
                    // Setting isSelect on the matching group lets the adapter's getView paint it
                    // as selected after notifyDataChanged. A key with no matching group still sets
                    // isHavaFilter but leaves attribute_group unset.
                    isHavaFilter = true
                    for (i in dataBean!!.filter_data.attribute_groups.indices) {
                        if (filter.attribute_group == dataBean!!.filter_data.attribute_groups[i].key) {
                            dataBean!!.filter_data.attribute_groups[i].isSelect = true
                            patientListRequest!!.attribute_group =
                                dataBean!!.filter_data.attribute_groups[i].key


                        }
                    }
                    userGroupAdapter?.notifyDataChanged()
                }

                //性别
                if (filter.sex != -99 && findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_sex
                    ).adapter != null
                ) {
                    // The stored sex value is used as a child index. 0 highlights the first tag
                    // ("男") and 1 highlights the second ("女"), the same mapping the sex click
                    // handler writes. Painting the tag in selectedColor is what makes a later
                    // click treat it as selected and clear it.
                    isHavaFilter = true
                    patientListRequest!!.sex = filter.sex
                    val view: View = findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).getChildAt(
                        filter.sex
                    )
                    val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                    val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                    tv_name.setTextColor(selectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                //病情程度
                if (filter.latest_visit_level != -99) {
                    // Looks up the stored id among visit_levels to show its name. An id that is
                    // not in the list still sets isHavaFilter but leaves latest_visit_level unset.
                    isHavaFilter = true
                    for (i in dataBean!!.filter_data.visit_levels.indices) {
                        if (filter.latest_visit_level == dataBean!!.filter_data.visit_levels[i].id) {
                            patientListRequest!!.latest_visit_level =
                                dataBean!!.filter_data.visit_levels[i].id
                            findViewById<TextView>(R.id.tv_visit_value).text =
                                dataBean!!.filter_data.visit_levels[i].name
                        }
                    }
                }
                //最小年龄
                if (filter.getMin_age() != -99) {
                    // setText on an age box fires CustomTextWatcher, which reads both boxes back
                    // into the request. The request therefore ends up matching whatever the boxes
                    // hold after both ages are restored.
                    isHavaFilter = true

                    patientListRequest!!.setMin_age(filter.getMin_age())

                    findViewById<EditText>(R.id.et_min).setText(filter.getMin_age().toString())
                }

                //最大年龄
                if (filter.getMax_age() != -99) {
                    isHavaFilter = true

                    patientListRequest!!.setMax_age(filter.getMax_age())

                    findViewById<EditText>(R.id.et_max).setText(filter.getMax_age().toString())
                }
                //血样留取情况
                if (filter.getBlood_status() != -99 && findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample) != null && findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_blood_sample
                    ).adapter != null
                ) {
                    // Picks the tag to paint from the stored status. 1 paints child 1 ("留全") and 2
                    // paints child 2 ("未留全"). Any other value, including the 3 the click handler
                    // writes for "未留", paints child 0.
                    isHavaFilter = true
                    patientListRequest!!.setBlood_status(filter.getBlood_status())

                    var i = 0

                    val bool_blood_sample: Int = blood_sample.size
                    while (i < bool_blood_sample) {
                        if (filter.getBlood_status() == 1) {
                            val view: View =
                                findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).getChildAt(
                                    1
                                )
                            val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                            tv_name.setTextColor(selectedColor)
                            clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else if (filter.getBlood_status() == 2) {
                            val view: View =
                                findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).getChildAt(
                                    2
                                )
                            val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                            tv_name.setTextColor(selectedColor)
                            clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else {
                            val view: View =
                                findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).getChildAt(
                                    0
                                )
                            val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                            tv_name.setTextColor(selectedColor)
                            clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        }

                        i++
                    }
                }
                //管理时间开始
                if (!TextUtils.isEmpty(filter.manage_time_from)) {
                    // Dates go into the same TextViews that selectDate later splits on "-" to
                    // preselect the picker, and that it compares against the other end of the
                    // range.
                    isHavaFilter = true

                    findViewById<TextView>(R.id.tv_manager_start_time).text =
                        filter.manage_time_from

                    patientListRequest!!.manage_time_from = filter.manage_time_from
                }

                //管理时间结束
                if (!TextUtils.isEmpty(filter.manage_time_to)) {
                    isHavaFilter = true

                    findViewById<TextView>(R.id.tv_manager_end_time).text = filter.manage_time_to

                    patientListRequest!!.manage_time_to = filter.manage_time_to
                }
                //随访时间开始
                if (!TextUtils.isEmpty(filter.visit_from)) {
                    isHavaFilter = true

                    findViewById<TextView>(R.id.tv_treatment_start_time).text = filter.visit_from

                    patientListRequest!!.visit_from = filter.visit_from
                }
                //随访时间结束
                if (!TextUtils.isEmpty(filter.visit_to)) {
                    isHavaFilter = true

                    findViewById<TextView>(R.id.tv_treatment_end_time).text = filter.visit_to

                    patientListRequest!!.visit_to = filter.visit_to
                }
                //完成情况
                if (filter.complete_visit_level != -99) {
                    // Same lookup as the visit level above, but the result goes into
                    // complete_visit_level and is shown in tv_complete_value.
                    isHavaFilter = true
                    for (i in dataBean!!.filter_data.visit_levels.indices) {
                        if (filter.complete_visit_level == dataBean!!.filter_data.visit_levels[i].id) {
                            patientListRequest!!.complete_visit_level =
                                dataBean!!.filter_data.visit_levels[i].id
                            findViewById<TextView>(R.id.tv_complete_value).text =
                                dataBean!!.filter_data.visit_levels[i].name
                        }
                    }
                }
                //完成度最大值
                if (filter.completion_to != -99) {
                    // setText here fires the et_complete_max watchers, which parse the box back
                    // into completion_to. The maximum is restored before the minimum, so while its
                    // watcher runs the minimum box may still be empty. The range check is then
                    // left to the minimum's watcher.
                    isHavaFilter = true

                    if (patientListRequest != null) {
                        patientListRequest!!.completion_to = filter.completion_to
                    }

                    findViewById<EditText>(R.id.et_complete_max).setText(filter.completion_to.toString())
                }
                //完成度最小值
                if (filter.completion_from != -99) {
                    isHavaFilter = true

                    if (patientListRequest != null) {
                        patientListRequest!!.completion_from = filter.completion_from
                    }


                    findViewById<EditText>(R.id.et_complete_min).setText(filter.completion_from.toString())
                }
                //脱管时间最大值
                if (filter.max_over_visit_day != -99) {
                    // The lapse boxes have CustomMissTreatTextWatcher attached only when
                    // show_over_visit_day is on. In that case setText writes the same values into
                    // the request again.
                    isHavaFilter = true

                    patientListRequest!!.max_over_visit_day = filter.max_over_visit_day

                    findViewById<EditText>(R.id.et_max_miss).setText(filter.max_over_visit_day.toString())
                }
                //脱管时间最小值
                if (filter.min_over_visit_day != -99) {
                    isHavaFilter = true

                    patientListRequest!!.min_over_visit_day = filter.min_over_visit_day

                    findViewById<EditText>(R.id.et_min_miss).setText(filter.min_over_visit_day.toString())
                }
                //管理医生
                if (filter.checked_doc_id != -99) {
                    // Doctor and tag choices are restored into the request and their id fields,
                    // but they do not set isHavaFilter, so they leave the screen label's color
                    // alone. tagStrId matters because initData copies it into mark on every load.
                    patientListRequest!!.checked_doc_id = filter.checked_doc_id
                    manageDoctorStrId = filter.checked_doc_id.toString()
                }

                //标签
                if (!TextUtils.isEmpty(filter.mark)) {
                    patientListRequest!!.mark = filter.mark
                    tagStrId = filter.mark.toString()
                }

                // keyWork is the value initData sends, so restoring it keeps the first load
                // filtered by the earlier search. Putting it into et_search shows it to the user.
                if (!TextUtils.isEmpty(filter.getKeywords())) {
                    patientListRequest!!.setKeywords(filter.getKeywords())
                    keyWork = filter.getKeywords()
                    findViewById<EditText>(R.id.et_search).setText(keyWork)
                }

                // The screen label turns orange with the highlighted icon when any panel filter
                // was restored, and grey otherwise. setCompoundDrawables draws a drawable only
                // inside its bounds, so the bounds are first set to the drawable's minimum size.
                if (isHavaFilter) {
                    findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#EE7800"))

                    val drawable: Drawable? = ContextCompat.getDrawable(
                        this,
                        R.drawable.icon_patient_list_y_filter
                    )

                    if (drawable != null) {
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    }

                    findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                        null,
                        null,
                        drawable,
                        null
                    )
                } else {
                    findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#666666"))

                    val drawable: Drawable? = ContextCompat.getDrawable(
                        this,
                        R.drawable.icon_patient_list_filter
                    )

                    if (drawable != null) {
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    }

                    findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                        null,
                        null,
                        drawable,
                        null
                    )
                }
            }
        } else {
            // Any other type starts in pick mode with the select-all icon cleared. Existing
            // selected entries are left untouched.
            isAllSelected = false
            findViewById<ImageView>(R.id.iv_all).setImageResource(
                if (isAllSelected) {
                    R.mipmap.warning_hook_selected
                } else {
                    R.mipmap.group_invite_unselected
                }
            )
        }
    }

    /**
     * Builds the filter panel. Each row is shown or hidden from the dataBean.filter flags, the tag
     * adapters and click handlers are installed, and watchers are attached that turn typed numbers
     * into request fields. Every handler writes straight into patientListRequest. Nothing is sent
     * until initData runs on confirm, reset, search or load-more.
     */
    private fun initScreen() {
        findViewById<LinearLayout>(R.id.ll_visit).visibility =
            if (dataBean!!.filter.show_latest_visit) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.ll_manager_time).visibility =
            if (dataBean!!.filter.show_manage_time) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.ll_treatment_time).visibility =
            if (dataBean!!.filter.show_visit_time) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.ll_complete).visibility =
            if (dataBean!!.filter.show_visit_completion) View.VISIBLE else View.GONE

        findViewById<RelativeLayout>(R.id.rl_sex).visibility =
            if (dataBean!!.filter.show_sex) View.VISIBLE else View.GONE

        // The ll_tag row is hidden whatever the flags say.
        findViewById<LinearLayout>(R.id.ll_tag).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rl_blood_sample).visibility =
            if (dataBean!!.filter.isShow_blood_status) View.VISIBLE else View.GONE

        //初始化年龄筛选结果
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).adapter = object : TagAdapter<String>(ages.toList()) {
            // Inflates a plain tag for each label with no selected styling. The selected look is
            // applied only by the click handler below.
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view: View = LayoutInflater.from(this@MmcNotifySelectPatientActivity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv_name: TextView = view.findViewById<TextView>(com.tencent.qcloud.tuicore.R.id.tv_name)
                tv_name.setText(s)
                return view
            }
        }
        // Single-choice toggle that reads the tag's text color. Clicking a selected tag clears it
        // and sets both ages to -99. Otherwise the tag's index picks the range from age_min and
        // age_max: index 1 gives 19 to 59 and index 2 gives 60 to 200. The other tags are then
        // greyed.
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
            .setOnTagClickListener { view: View, i: Int, tagFlowLayout: FlowLayout ->
                val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {//取消tag
                    tv_name.setTextColor(unSelectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    patientListRequest!!.setMin_age(-99)
                    patientListRequest!!.setMax_age(-99)
                } else {
                    tv_name.setTextColor(selectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    patientListRequest!!.setMin_age(age_min[i])
                    patientListRequest!!.setMax_age(age_max[i])
                    for (index in 0 until findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).childCount) {
                        if (index != i) {
                            val view1: View = findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).getChildAt(index)
                            val tv_name1: TextView = view1.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag1: ConstraintLayout = view1.findViewById(R.id.cl_bg)
                            tv_name1.setTextColor(unSelectedColor)
                            clTag1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    // Records whether both boxes were filled before they are cleared. Clearing
                    // et_min fires CustomTextWatcher while et_max still holds its old text. With
                    // the flag set, that first call skips the max branch and resets the flag; that
                    // branch would call onChanged() on the age tags and store the old maximum. The
                    // second call, from clearing et_max, then stores -99.
                    isAllClear = !TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).getText().toString()) && !TextUtils.isEmpty(
                        findViewById<EditText>(R.id.et_max).getText().toString()
                    )
                    if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).getText().toString())) {
                        findViewById<EditText>(R.id.et_min).setText("")
                    }
                    if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_max).getText().toString())) {
                        findViewById<EditText>(R.id.et_max).setText("")
                    }
                    // Clearing the boxes ran CustomTextWatcher, so the preset's range is written
                    // again.
                    patientListRequest!!.setMin_age(age_min[i])
                    patientListRequest!!.setMax_age(age_max[i])
                }
                false
            }
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).adapter = object : TagAdapter<String>(sex.toList()) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view: View = LayoutInflater.from(this@MmcNotifySelectPatientActivity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv_name: TextView = view.findViewById<TextView>(com.tencent.qcloud.tuicore.R.id.tv_name)
                tv_name.setText(s)
                return view
            }
        }
        // The sex value comes from the tag text: "男" gives 0 and any other tag gives 1. Clicking
        // the selected tag again sets -99.
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
            .setOnTagClickListener { view: View, position: Int, parent: FlowLayout? ->
                val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {//取消 tag
                    patientListRequest!!.sex = -99
                    tv_name.setTextColor(unSelectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                } else {
                    patientListRequest!!.sex = if (tv_name.text.toString() == "男") 0 else 1
                    tv_name.setTextColor(selectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    for (index in 0 until findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).childCount) {
                        if (index != position) {
                            val view1: View = findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).getChildAt(index)
                            val tv_name1: TextView = view1.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag1: ConstraintLayout = view1.findViewById(R.id.cl_bg)
                            tv_name1.setTextColor(unSelectedColor)
                            clTag1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                false
            }

        findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).adapter =
            object : TagAdapter<String>(blood_sample.toList()) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view: View = LayoutInflater.from(this@MmcNotifySelectPatientActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv_name: TextView = view.findViewById<TextView>(com.tencent.qcloud.tuicore.R.id.tv_name)
                    tv_name.setText(s)
                    return view
                }
            }
        // The blood status comes from the tag text: "留全" gives 1, "未留全" gives 2, and the remaining
        // "未留" gives 3. The status values therefore do not follow the tag order; the tag at index
        // 0 sends 3.
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
            .setOnTagClickListener { view: View, position: Int, parent: FlowLayout ->
                val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {//取消 tag
                    patientListRequest!!.setBlood_status(-99)
                    tv_name.setTextColor(unSelectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                } else {
                    patientListRequest!!.setBlood_status(if (tv_name.text.toString() == "留全") 1 else if (tv_name.text.toString() == "未留全") 2 else 3)
                    tv_name.setTextColor(selectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    for (index in 0 until findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).childCount) {
                        if (index != position) {
                            val view1: View = findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).getChildAt(index)
                            val tv_name1: TextView = view1.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag1: ConstraintLayout = view1.findViewById(R.id.cl_bg)
                            tv_name1.setTextColor(unSelectedColor)
                            clTag1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                false
            }

        findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).adapter =
            object : TagAdapter<String>(times.toList()) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view: View = LayoutInflater.from(this@MmcNotifySelectPatientActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv_name: TextView = view.findViewById<TextView>(com.tencent.qcloud.tuicore.R.id.tv_name)
                    tv_name.setText(s)
                    return view
                }
            }
        // The sort key comes from the parallel sort array: index 0 sends "add_time" and index 1
        // sends "abnormal_time". Deselecting sends an empty sort.
        findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
            .setOnTagClickListener { view: View, i: Int, tagFlowLayout: FlowLayout ->
                val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                if (tv_name.currentTextColor == selectedColor) {//取消tag
                    tv_name.setTextColor(unSelectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    patientListRequest!!.setSort("")
                } else {
                    tv_name.setTextColor(selectedColor)
                    clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    patientListRequest!!.setSort(sort[i])
                    for (index in 0 until findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).childCount) {
                        if (index != i) {
                            val view1: View = findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).getChildAt(index)
                            val tv_name1: TextView = view1.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                            val clTag1: ConstraintLayout = view1.findViewById(R.id.cl_bg)
                            tv_name1.setTextColor(unSelectedColor)
                            clTag1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                }
                false
            }
        // One watcher serves both age boxes and re-reads both on every change, so an edit in
        // either box refreshes the minimum and maximum together.
        val ageWatcher = CustomTextWatcher()
        findViewById<EditText>(R.id.et_min).addTextChangedListener(ageWatcher)
        findViewById<EditText>(R.id.et_max).addTextChangedListener(ageWatcher)

        // onTextChanged stores the parsed maximum, or -99 when the box is empty, before
        // afterTextChanged validates it. When afterTextChanged rewrites or clears the box, the
        // nested change runs onTextChanged again, so the stored value follows the new text.
        findViewById<EditText>(R.id.et_complete_max).textChangedListener {
            onTextChanged { s: CharSequence?, start: Int, before: Int, count: Int ->
                if (findViewById<EditText>(R.id.et_complete_max).text.toString().length > 0) {
                    if (findViewById<EditText>(R.id.et_complete_max).text.toString() == "100" || findViewById<EditText>(
                            R.id.et_complete_max
                        ).text.toString() == "00"
                    ) {
                        patientListRequest!!.completion_to = 100
                    } else {
                        patientListRequest!!.completion_to =
                            Integer.valueOf(findViewById<EditText>(R.id.et_complete_max).text.toString())
                    }
                } else {
                    patientListRequest!!.completion_to = -99
                }
            }
            afterTextChanged { s: Editable? ->
                if (!TextUtils.isEmpty(s.toString())) {
                    val completeMin: Int? = findViewById<EditText>(R.id.et_complete_min).text.toString().toIntOrNull()
                    val completeMax: Int = s.toString().toInt()
                    // A value above 100 is rewritten to "100", which fires this watcher again with
                    // the capped value. A maximum that one more digit keeps within 100 (5 of 50) may
                    // still be being typed, so it is not checked against the minimum yet.
                    if (completeMax > 100) {
                        findViewById<EditText>(R.id.et_complete_max).setText("100")
                    } else if (completeMin != null && completeMax * 10 > 100 && completeMin > completeMax) {
                        showToast("完成度起始值应小于结束值")
                        findViewById<EditText>(R.id.et_complete_max).setText("")
                    }
                }
            }
        }

        // Unlike the maximum, the minimum is checked at once. With a maximum of 50, typing "6"
        // passes, while "60" shows the toast and empties the box, which stores -99 in
        // completion_from.
        findViewById<EditText>(R.id.et_complete_min).textChangedListener {
            onTextChanged { s: CharSequence?, start: Int, before: Int, count: Int ->
                if (findViewById<EditText>(R.id.et_complete_min).text.toString().length > 0) {
                    patientListRequest!!.completion_from =
                        findViewById<EditText>(R.id.et_complete_min).text.toString().toInt()
                } else {
                    patientListRequest!!.completion_from = -99
                }
            }
            afterTextChanged { s: Editable? ->
                if (!TextUtils.isEmpty(s.toString())) {
                    val completeMin: Int = s.toString().toInt()
                    val completeMax: Int? = findViewById<EditText>(R.id.et_complete_max).text.toString().toIntOrNull()
                    if (completeMax != null && completeMax < completeMin) {
                        showToast("完成度起始值应小于结束值")
                        findViewById<EditText>(R.id.et_complete_min).setText("")
                    }
                }
            }
        }

        // The sort row is hidden when isShow_time is off.
        if (!dataBean!!.filter.isShow_time) {//排序时间
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
        }

        // The group row appears only when its flag is on and filter_data has at least one group;
        // otherwise userGroupAdapter stays null. Unlike the color-based tag groups, the selection
        // here lives in each group's isSelect, and getView paints from that flag.
        if (dataBean!!.filter.show_attribute_group && dataBean!!.filter_data.attribute_groups != null && dataBean!!.filter_data.attribute_groups.size > 0) {//分组是否显示
            findViewById<LinearLayout>(R.id.ll_user_group).visibility = View.VISIBLE

            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(
                dataBean!!.filter_data.attribute_groups
            ) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                ): View {
                    val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                    val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                    tv_name.setText(attributeGroupsBean.name)
                    if (attributeGroupsBean.isSelect) {
                        tv_name.setTextColor(selectedColor)
                        clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tv_name.setTextColor(unSelectedColor)
                        clTag.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return view
                }
            }
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout)
                .setOnTagClickListener { view: View, i: Int, tagFlowLayout: FlowLayout ->
                    for (index in 0 until dataBean!!.filter_data.attribute_groups.size) {
                        // Toggles the clicked group and clears all others in one pass; for index i
                        // the expression reads the old isSelect before overwriting it. Example
                        // with B selected: clicking B leaves every group unselected and sends an
                        // empty attribute_group, while clicking A selects only A and sends A's
                        // key.
                        dataBean!!.filter_data.attribute_groups[index].isSelect = index == i && !dataBean!!.filter_data.attribute_groups[i].isSelect
                    }
                    val group: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean = dataBean!!.filter_data.attribute_groups[i]
                    patientListRequest!!.attribute_group = if (group.isSelect) group.key else ""
                    userGroupAdapter?.notifyDataChanged()
                    false
                }
            findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter = userGroupAdapter
        } else
            findViewById<LinearLayout>(R.id.ll_user_group).visibility = View.GONE

        // The lapse row uses the same preset-or-typed design as age, with its own watcher and the
        // isAllClearMissTreat flag.
        if (dataBean!!.filter.show_over_visit_day) {//脱管时间
            findViewById<LinearLayout>(R.id.ll_miss_treat).visibility = View.VISIBLE

            val missTreatWatcher = CustomMissTreatTextWatcher()
            findViewById<EditText>(R.id.et_min_miss).addTextChangedListener(missTreatWatcher)
            findViewById<EditText>(R.id.et_max_miss).addTextChangedListener(missTreatWatcher)

            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter = object : TagAdapter<String>(missTreat.toList()) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view: View = LayoutInflater.from(this@MmcNotifySelectPatientActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv_name: TextView = view.findViewById<TextView>(com.tencent.qcloud.tuicore.R.id.tv_name)
                    tv_name.setText(s)
                    return view
                }
            }
            // The preset index maps through miss_treat_min and miss_treat_max. Index 1 gives 30 to
            // 90 days and index 3 gives 180 to 365. The last tag gives a minimum of 365 with a
            // maximum of 0.
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                .setOnTagClickListener { view: View, i: Int, tagFlowLayout: FlowLayout ->
                    val tv_name: TextView = view.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                    val clTag: ConstraintLayout = view.findViewById(R.id.cl_bg)
                    if (tv_name.currentTextColor == selectedColor) {//取消tag
                        tv_name.setTextColor(unSelectedColor)
                        clTag.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        patientListRequest!!.min_over_visit_day = -99
                        patientListRequest!!.max_over_visit_day = -99
                    } else {
                        tv_name.setTextColor(selectedColor)
                        clTag.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        patientListRequest!!.min_over_visit_day = miss_treat_min[i]
                        patientListRequest!!.max_over_visit_day = miss_treat_max[i]
                        for (index in 0 until findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).childCount) {
                            if (index != i) {
                                val view1: View = findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).getChildAt(index)
                                val tv_name1: TextView = view1.findViewById(com.tencent.qcloud.tuicore.R.id.tv_name)
                                val clTag1: ConstraintLayout = view1.findViewById(R.id.cl_bg)
                                tv_name1.setTextColor(unSelectedColor)
                                clTag1.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                            }
                        }
                        // Same two-clear sequence as the age presets. With both boxes filled, the
                        // flag makes the first watcher call skip the max box, which still holds
                        // old text. The preset range is written again after both boxes have been
                        // cleared.
                        isAllClearMissTreat = !TextUtils.isEmpty(findViewById<EditText>(R.id.et_min_miss).getText().toString()) && !TextUtils.isEmpty(
                            findViewById<EditText>(R.id.et_max_miss).getText().toString()
                        )
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_min_miss).getText().toString()) == false) {
                            findViewById<EditText>(R.id.et_min_miss).setText("")
                        }
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_max_miss).getText().toString()) == false) {
                            findViewById<EditText>(R.id.et_max_miss).setText("")
                        }
                        patientListRequest!!.min_over_visit_day = miss_treat_min[i]
                        patientListRequest!!.max_over_visit_day = miss_treat_max[i]
                    }
                    false
                }
        } else
            findViewById<LinearLayout>(R.id.ll_miss_treat).visibility = View.GONE
    }

    /**
     * Requests the label list for dataBean's tab id and passes the response to
     * MmcNotifySelectPatientActivityTagListSubscriber together with this activity. dataBean must
     * be non-null.
     */
    fun initTag() {
        val params: MutableMap<String, Any> = HashMap()
        params["tab"] = dataBean!!.id
        fromNetwork.labelList(params)
            .compose(RxActivityHelper<LabelListReturn>().ioMain(this as RxActivity, false))
            .subscribe(MmcNotifySelectPatientActivityTagListSubscriber(this))

    }

    /**
     * The single filter and paging state for the list. Filter widgets write into it as the user
     * edits, and initData fills in the keyword, page, page size, tab, mark and workroom before
     * each send. Numeric filters hold -99 and text filters an empty string when unset.
     */
    internal var patientListRequest: PatientListRequest? = null
    internal var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>? = null

    @JvmField
    internal var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    /**
     * The reset action sets every entry in this list to unselected.
     */
    internal val tagsBeanList: MutableList<LabelListReturn.DataBean.TagsBean> = ArrayList()
    internal val screenTags: MutableList<PatientListRequest.tagBean> = ArrayList()
    internal var manageDoctorAdapter: TagAdapter<DoctorGroupResponse.DataBean.ListBean>? = null

    /**
     * The arrays below are parallel by index: times with sort, ages with age_min and age_max, and
     * missTreat with miss_treat_min and miss_treat_max. A tag click reads the values at its own
     * index, so adding a label means adding its values at the same position.
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    private val sex = arrayOf("男", "女")
    /**
     * This order fixes the child indexes used when blood status is restored: child 0 is "未留", 1 is
     * "留全" and 2 is "未留全".
     */
    private val blood_sample = arrayOf("未留", "留全", "未留全")
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 200)
    private val miss_treat_min = intArrayOf(0, 30, 90, 180, 365)
    private val miss_treat_max = intArrayOf(30, 90, 180, 365, 0)
    /**
     * Besides styling, this color is the selection record for the age, sex, blood-sample, sort and
     * lapse tags. Their click handlers treat a tag as selected exactly when its text color equals
     * this value.
     */
    internal val selectedColor = Color.parseColor("#EE7800")
    internal val unSelectedColor = Color.parseColor("#000000")

    /**
     * 1-based page number sent by initData. Every new query resets it to 1, and onLoadMore
     * increments it.
     */
    internal var page = 1

    /**
     * 是否是医生团队
     */
    private var is_doc_team: Boolean? = null

    /**
     * Created in initScreen only when the group row is shown. initDefaultData and the group expand
     * toggle refresh it.
     */
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null

    /**
     * The current search text. initData copies it into the request on every load; the search
     * pipeline and initDefaultData set it.
     */
    var keyWork = ""

    /**
     * Created on first access through MmcNotifySelectPatientActivityAdapterProvider. initViews
     * attaches it, and setAllSelected reads its items as
     * StudioPatientListReturn.DataBean.ItemsBean.
     */
    internal val commonChoosePatientListAdapter: CommonChoosePatientListAdapter by lazy(MmcNotifySelectPatientActivityAdapterProvider)

    /**
     * Every reload rebuilds the request from the current keyword, page and tag id. The request is
     * then converted to a map so that values matched by UnsetValueFilter can be stripped before the
     * JSON body is sent.
     */
    internal fun initData() {
        patientListRequest!!.setKeywords(keyWork)
        patientListRequest!!.setPage(page)
        patientListRequest!!.setPer_page(Constants.PER_PAGE)
        patientListRequest!!.setTab(dataBean!!.id)
        if (patientListRequest != null) patientListRequest!!.mark = tagStrId
        patientListRequest!!.workroom_id = workroomId
        val newMap: MutableMap<String, Any> =
            JSON.parseObject(JSON.toJSONString(patientListRequest), MutableMap::class.java) as MutableMap<String, Any>
        newMap.values.removeAll(UnsetValueFilter)
        val encryptionBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(newMap))
        // Clears the layout's no-more-data state before each request, so a list that earlier
        // reported its last page can page again after a new query. The response is handled by
        // MmcNotifySelectPatientActivityPatientListSubscriber.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        fromNetwork.listNew(encryptionBody)
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this as RxActivity, false))
            .subscribe(MmcNotifySelectPatientActivityPatientListSubscriber(this))
    }

    /**
     * Scans the list linearly, comparing each entry's string id with user_id converted to a
     * string. Returns true on the first match and false for an empty list. In select-all mode the
     * single entry's id is a JSON object, so it does not equal any numeric id.
     */
    fun containsSelectUserValue(
        selecteds: List<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>,
        user_id: Int
    ): Boolean {
        for (selectBean in selecteds) {
            if (selectBean.id == user_id.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Paging works by pull-up only. Refresh and auto load-more are both off, so onLoadMore runs
     * only when the user drags past the end. Item clicks go to a SelectItemClickListener built
     * with 800L and this activity.
     */
    private fun initViews() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableAutoLoadMore(false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = commonChoosePatientListAdapter
        commonChoosePatientListAdapter.setOnItemClickListener(
            SelectItemClickListener(
                800L, this
            )
        )
    }

    //设置全选
    fun setAllSelected(isAllSelect: Boolean) {
        // Switching modes discards both the explicit picks and the exclusions, then marks every
        // loaded item with the new state. Items on pages loaded later are not changed here.
        if (selectData != null) {
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }

            if (selectData!!.UnSelected.size > 0) {
                selectData!!.UnSelected.clear()
            }
        }
        for (i in 0 until commonChoosePatientListAdapter.data.size) {
            (commonChoosePatientListAdapter.data[i] as StudioPatientListReturn.DataBean.ItemsBean).setSelected(
                isAllSelect
            )
        }
        commonChoosePatientListAdapter.notifyDataSetChanged()
    }

    fun resetSelectData() {
        // Exclusions refer to the result set they were made in, so they are dropped whenever the
        // query changes. Explicit picks in selected are kept.
        if (selectData != null && selectData!!.UnSelected.size > 0) {
            selectData!!.UnSelected.clear()
        }
    }

    /**
     * Wires up the select-all icon, the confirm button, the filter-panel toggle and the search
     * box.
     */
    override fun onListen() {
        findViewById<ImageView>(R.id.iv_all).setOnClickListener {
            // The mode flips only when the list has items. On an empty list the flag stays as it
            // is, but setAllSelected still clears the current picks and exclusions.
            if (commonChoosePatientListAdapter.data.size > 0) {
                isAllSelected = !isAllSelected
                findViewById<ImageView>(R.id.iv_all).setImageResource(
                    if (isAllSelected) {
                        R.mipmap.warning_hook_selected
                    } else {
                        R.mipmap.group_invite_unselected
                    }
                )
            }
            setAllSelected(isAllSelected)
            changeBtnSelectNumber()
        }
        findViewById<CommonShapeButton>(R.id.csb_add).setOnClickListener {
            // selectData() must run first, so the posted scope already carries allType and, in
            // select-all mode, its encoded entry.
            selectData()
            EventBus.getDefault().post(selectData, "NoticeReleaseActivity.Refresh")
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_saas_filter).setOnClickListener {
            // Opening or closing the screen panel also closes the doctor and tag dropdowns through
            // visibility03 and refreshes their labels.
            findViewById<LinearLayout>(R.id.ll_screen).visibility =
                if (findViewById<LinearLayout>(R.id.ll_screen).visibility == View.GONE) View.VISIBLE else View.GONE
            visibility03()
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change goes to the pipeline set up in initEventAndData, which waits
                // for input to settle before reloading.
                queryPublisher.onNext(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    /**
     * In select-all mode, packs the current filter and exclusions into a single selected entry
     * labelled "全选". The request becomes a map, values matched by SelectDataFilterOne and keys in
     * SelectDataFilterTwo are dropped, and the rest is Gson-encoded with UnSelected as the entry's
     * id. initDefaultData decodes this id when the screen is opened again. Pick mode only sets
     * allType to "user" and keeps the picks.
     */
    private fun selectData() {
        if (isAllSelected) {
            val map: MutableMap<String, Any> = JSON.parseObject(
                JSON.toJSONString(patientListRequest),
                MutableMap::class.java
            ) as MutableMap<String, Any>
            map.values.removeAll(SelectDataFilterOne)
            map.keys.removeAll(SelectDataFilterTwo)
            val json = RequestNoticeAllSelectId(selectData?.UnSelected,JSON.parseObject(Gson().toJson(map)))
            val all = NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(
                Gson().toJson(json),
                "全选"
            )
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }
            selectData!!.selected.add(all)
            selectData!!.setAllType("user_all")
        } else {
            selectData!!.setAllType("user")
        }
    }

    /**
     * Select-all shows the total minus the exclusions: 120 patients with 3 excluded show
     * "确定(117)". Pick mode counts selected: 4 picks show "确定(4)" and none shows "确定". In
     * select-all mode a total of 0 hides the count.
     */
    internal fun changeBtnSelectNumber() {
        var number = ""
        if (isAllSelected) {
            val num: Int = selectData!!.UnSelected.size
            findViewById<CommonShapeButton>(R.id.csb_add).text =
                "确定" + if (totalCountPerson == 0) {
                    ""
                } else {
                    "(" + (totalCountPerson - num) + ")"
                }
        } else {
            number = if (selectData!!.selected.size == 0) {
                ""
            } else {
                "(" + selectData!!.selected.size + ")"
            }
            findViewById<CommonShapeButton>(R.id.csb_add).text = "确定$number"
        }
    }

    /**
     * Dispatches the filter panel's clicks by view id. The date rows open selectDate, the level
     * rows open showPickVisit, and the reset, confirm and expand controls are handled inline.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_manager_start_time -> selectDate("manager_start")
            R.id.tv_manager_end_time -> selectDate("manager_end")
            R.id.tv_treatment_start_time -> selectDate("treatment_start")
            R.id.tv_treatment_end_time -> selectDate("treatment_end")
            R.id.rl_visit -> showPickVisit("visit")
            R.id.rl_complete -> showPickVisit("complete")
            // Clears every panel filter and reloads page 1. Clearing the boxes fires their
            // watchers, which already write -99, but the fields are still reset explicitly below.
            // The keyword and the doctor and tag choices live in other controls and are not
            // changed.
            R.id.rl_reset -> {
                isHavaFilter = false
                //清空筛选项
                findViewById<EditText>(R.id.et_min).setText("")
                findViewById<EditText>(R.id.et_max).setText("")
                findViewById<EditText>(R.id.et_max_miss).setText("")
                findViewById<EditText>(R.id.et_min_miss).setText("")
                findViewById<EditText>(R.id.et_complete_min).setText("")
                findViewById<EditText>(R.id.et_complete_max).setText("")
                findViewById<TextView>(R.id.tv_complete_value).text = "请选择"
                findViewById<TextView>(R.id.tv_treatment_end_time).text = ""
                findViewById<TextView>(R.id.tv_treatment_start_time).text = ""
                findViewById<TextView>(R.id.tv_manager_end_time).text = ""
                findViewById<TextView>(R.id.tv_manager_start_time).text = ""
                findViewById<TextView>(R.id.tv_visit_value).text = "全部"

                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_sex
                    ).adapter != null
                ) {
                    // onChanged() is called only on layouts that have an adapter. For sex, sort,
                    // age and lapse, the selection exists only as text color, and their adapters
                    // inflate tags without it.
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).onChanged()
                }

                // Group flags are cleared before tagGroupFlowLayout.onChanged() below, because the
                // group adapter's getView paints from isSelect.
                if (dataBean!!.filter_data.attribute_groups != null) {
                    for (bean in dataBean!!.filter_data.attribute_groups) {
                        bean.isSelect = false
                    }
                }

                for (bean in tagsBeanList) {
                    bean.setSelected(false)
                }

                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_time) != null && findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_time
                    ).adapter != null
                ) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).onChanged()
                }

                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_age) != null && findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_age
                    ).adapter != null
                )
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()

                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss) != null && findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_miss
                    ).adapter != null
                ) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                }

                if (findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null && findViewById<TagFlowLayout>(
                        R.id.tagGroupFlowLayout
                    ).adapter != null
                ) {
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).onChanged()
                }

                screenTags.clear()
                patientListRequest!!.setBlood_status(-99)
                patientListRequest!!.sex = -99
                patientListRequest!!.latest_visit_level = -99
                patientListRequest!!.manage_time_from = ""
                patientListRequest!!.manage_time_to = ""
                patientListRequest!!.visit_from = ""
                patientListRequest!!.visit_to = ""
                patientListRequest!!.attribute_group = ""
                patientListRequest!!.complete_visit_level = -99
                patientListRequest!!.completion_from = -99
                patientListRequest!!.completion_to = -99
                if (patientListRequest != null) patientListRequest!!.setMin_age(-99)
                if (patientListRequest != null) patientListRequest!!.setMax_age(-99)

                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#666666"))
                val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_filter)

                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                }

                findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )

                findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
                // Picks are cleared because they were made against the old result set, and the
                // button label is refreshed to match.
                selectData!!.selected.clear()
                changeBtnSelectNumber()
                resetSelectData()
                page = 1
                initData()
            }
            R.id.tv_confirm -> {
                // Rejects a typed age range whose maximum is below its minimum, for example 60 to
                // 18, and keeps the panel open. A single filled box or equal values pass. After
                // that, the label turns orange whether or not any filter is set.
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).getText().toString()) && !TextUtils.isEmpty(
                        findViewById<EditText>(R.id.et_max).getText().toString()
                    )
                ) {
                    val max_age: Int = Integer.valueOf(findViewById<EditText>(R.id.et_max).getText().toString())
                    val min_age: Int = Integer.valueOf(findViewById<EditText>(R.id.et_min).getText().toString())
                    if (max_age < min_age) {
                        showToast("年龄最大值应大于最小值")
                        return
                    }
                }
                findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
                selectData!!.selected.clear()
                changeBtnSelectNumber()
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#EE7800"))

                val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.icon_patient_list_y_filter)

                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                }

                findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
                resetSelectData()
                page = 1
                initData()
            }
            R.id.tv_expand -> {
                // The button text "收起" marks the expanded state: clicking it then collapses the
                // tags to one line, and clicking otherwise expands them.
                if (findViewById<TextView>(R.id.tv_expand).getText().toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_expand).setText("展开全部")
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_expand).setText("收起")
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(false)
                }
                tagAdapter?.notifyDataChanged()

            }
            // Same toggle for the group row. userGroupAdapter exists only when the group row was
            // built.
            R.id.ll_group_expand -> {
                if (findViewById<TextView>(R.id.tv_group_expand).getText().toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_group_expand).setText("展开全部")
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_group_expand).setText("收起")
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(false)
                }
                userGroupAdapter!!.notifyDataChanged()

            }
            else -> {}
        }
    }

    /**
     * Moves to the next page with the same filters, which initData sends from the current request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * After any change, writes both age boxes into the request. A filled box is parsed into the
     * minimum or maximum and calls onChanged() on the age tags; an empty box sets -99. While
     * isAllClear is set, the max box is skipped once and the flag is cleared, which the age preset
     * click relies on.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (findViewById<EditText>(R.id.et_min).getText().toString().length > 0) {
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                patientListRequest!!.setMin_age(
                    Integer.valueOf(
                        findViewById<EditText>(R.id.et_min).getText().toString()
                    )
                )
            } else {
                patientListRequest!!.setMin_age(-99)
            }
            if (!isAllClear) {
                if (findViewById<EditText>(R.id.et_max).getText().toString().length > 0) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                    patientListRequest!!.setMax_age(
                        Integer.valueOf(
                            findViewById<EditText>(R.id.et_max).getText().toString()
                        )
                    )
                } else {
                    patientListRequest!!.setMax_age(-99)
                }
            } else {
                isAllClear = false
            }
        }
    }

    /**
     * Same logic as CustomTextWatcher, applied to the lapse boxes with isAllClearMissTreat and
     * tagFlowLayout_miss.
     */
    inner class CustomMissTreatTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (findViewById<EditText>(R.id.et_min_miss).getText().toString().length > 0) {
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                patientListRequest!!.min_over_visit_day =
                    findViewById<EditText>(R.id.et_min_miss).getText().toString().toInt()
            } else {
                patientListRequest!!.min_over_visit_day = -99
            }
            if (!isAllClearMissTreat) {
                if (findViewById<EditText>(R.id.et_max_miss).getText().toString().length > 0) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                    patientListRequest!!.max_over_visit_day =
                        findViewById<EditText>(R.id.et_max_miss).getText().toString().toInt()
                } else {
                    patientListRequest!!.max_over_visit_day = -99
                }
            } else {
                isAllClearMissTreat = false
            }
        }
    }

    /**
     * One-shot flags: a preset click sets them when both boxes were filled, and the watcher's next
     * call clears them.
     */
    private var isAllClear = false
    private var isAllClearMissTreat = false

    /**
     * Returns true only when the first date is strictly later. Equal dates, or an earlier first
     * date, give false, so a range may start and end on the same day. Both strings are parsed as
     * yyyy-MM-dd, the form selectDate writes into the date labels.
     */
    private fun isDate2Bigger(str1: String, str2: String): Boolean {
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dt1 = sdf.parse(str1, ParsePosition(0))
        val dt2 = sdf.parse(str2, ParsePosition(0))
        if (dt1.time > dt2.time) {
            isBigger = true
        } else if (dt1.time < dt2.time) {
            isBigger = false
        }
        return isBigger
    }

    /**
     * Lists the visit level names in filter_data order, showing null names as empty strings, so
     * the picked index lines up with visit_levels. VisitPickListener receives the type, "visit" or
     * "complete", together with this activity.
     */
    private fun showPickVisit(type: String) {
        val strs: MutableList<String?> = ArrayList<String?>()
        for (visitLevelsBean in dataBean!!.filter_data.visit_levels) {
            strs.add(visitLevelsBean.name)
        }
        val picker = SinglePicker<String>(this, strs.map { it ?: "" })
        picker.setOnItemPickListener(VisitPickListener(type, this))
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

    private fun selectDate(type: String) {
        val picker: DatePicker = DatePicker(this)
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
        // Years start at 1900, but the end is set to today's date, so future dates cannot be
        // picked.
        picker.setRange(1900, 2100)
        val year: Int = Integer.valueOf(Utils.getCurrentDateYear())
        val month: Int = Integer.valueOf(Utils.getCurrentDateMonth())
        val day: Int = Integer.valueOf(Utils.getCurrentDateDay())
        picker.setRangeEnd(year, month, day)
        // An existing label is split on "-" into year, month and day to preselect it. This expects
        // the label to hold a date in the form that selectDate and initDefaultData write.
        when (type) {
            "manager_start" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_start_time).getText().toString())) {
                val split = findViewById<TextView>(R.id.tv_manager_start_time).getText().toString().split("-")
                picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
            }
            "manager_end" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_end_time).getText().toString())) {
                val split = findViewById<TextView>(R.id.tv_manager_end_time).getText().toString().split("-")
                picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
            }
            "treatment_start" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_start_time).getText().toString())) {
                val split =
                    findViewById<TextView>(R.id.tv_treatment_start_time).getText().toString().split("-")
                picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
            }
            "treatment_end" -> if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_end_time).getText().toString())) {
                val split = findViewById<TextView>(R.id.tv_treatment_end_time).getText().toString().split("-")
                picker.setSelectedItem(split[0].toInt(), split[1].toInt(), split[2].toInt())
            }
            else -> {}
        }
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                // Each pick is checked against the other end of its range. A start later than the
                // set end, or an end earlier than the set start, shows a toast and keeps the old
                // value. Otherwise the same string goes into both the label and the request.
                when (type) {
                    "manager_start" -> {
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_end_time).getText().toString()) && isDate2Bigger(
                                "$year-$month-$day",
                                findViewById<TextView>(R.id.tv_manager_end_time).getText().toString()
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            findViewById<TextView>(R.id.tv_manager_start_time).text = "$year-$month-$day"
                            patientListRequest!!.manage_time_from = "$year-$month-$day"
                        }
                    }
                    "manager_end" -> {
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_manager_start_time).getText().toString()) && isDate2Bigger(
                                findViewById<TextView>(R.id.tv_manager_start_time).getText().toString(),
                                "$year-$month-$day"
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            findViewById<TextView>(R.id.tv_manager_end_time).text = "$year-$month-$day"
                            patientListRequest!!.manage_time_to = "$year-$month-$day"
                        }
                    }
                    "treatment_start" -> {
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_end_time).getText().toString()) && isDate2Bigger(
                                "$year-$month-$day",
                                findViewById<TextView>(R.id.tv_treatment_end_time).getText().toString()
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            findViewById<TextView>(R.id.tv_treatment_start_time).text = "$year-$month-$day"
                            patientListRequest!!.visit_from = "$year-$month-$day"
                        }
                    }
                    "treatment_end" -> {
                        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_treatment_start_time).getText().toString()) && isDate2Bigger(
                                findViewById<TextView>(R.id.tv_treatment_start_time).getText().toString(),
                                "$year-$month-$day"
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            findViewById<TextView>(R.id.tv_treatment_end_time).text = "$year-$month-$day"
                            patientListRequest!!.visit_to = "$year-$month-$day"
                        }
                    }
                    else -> {}
                }
            }
        })
        picker.setResetWhileWheel(false)
        picker.show()
    }

    /**
     * Clearing disposables ends the search subscription, so no debounced reload reaches a
     * destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()

    }

    internal var optionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList()
    internal var selectoptionsManageDoctor: MutableList<DoctorGroupResponse.DataBean.ListBean> = ArrayList()
    private var isHavaFilter: Boolean = false
    /**
     * Requests the doctor list with tab fixed at 2 and the workroom as a number, or -1 if the id
     * is empty. The response goes to MmcNotifySelectPatientActivityDocListSubscriber.
     */
    private fun getDocList() {
        val map: MutableMap<String, Int> = LinkedHashMap()
        map["tab"] = 2
        map["workroom_id"] = if (!TextUtils.isEmpty(workroomId)) workroomId!!.toInt() else -1
        fromNetwork.patientManagers(map)
            .compose(RxActivityHelper<DoctorGroupResponse>().ioMain(this as RxActivity, false))
            .subscribe(MmcNotifySelectPatientActivityDocListSubscriber(this))
    }

    /**
     * The Str fields hold the shown choice and drive the label highlight in visibility01 to
     * visibility03. The Id fields hold the value that is sent; tagStrId is copied into mark by
     * every initData.
     */
    internal var manageDoctorStr = ""
    internal var manageDoctorStrId = ""

    internal var tagStr = ""
    internal var tagStrId = ""


    /**
     * Attaches click listeners to the doctor and tag dropdown controls, each built with its own
     * view, 800L and this activity. Six of the eight share
     * MmcNotifySelectPatientActivityFilterClickListener.
     */
    fun initDoctorTagFilter() {
        //管理医生按钮
        findViewById<LinearLayout>(R.id.ll_manage_doctor_filter).setOnClickListener(
            MmcNotifySelectPatientActivityManageDoctorFilterToggleListener(
                findViewById<LinearLayout>(R.id.ll_manage_doctor_filter), 800L, this
            )
        )
        //管理医生重置
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset).setOnClickListener(
            MmcNotifySelectPatientActivityManageDoctorFilterResetListener(
                findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_reset), 800L, this
            )
        )
        //管理医生确定
        findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit).setOnClickListener(
            MmcNotifySelectPatientActivityFilterClickListener(
                findViewById<ShapeTextView>(R.id.tv_manage_doctor_filter_sumbit), 800L, this
            )
        )
        //管理医生暂未标记按钮
        findViewById<LinearLayout>(R.id.ll_manage_doctor_no).setOnClickListener(
            MmcNotifySelectPatientActivityFilterClickListener(
                findViewById<LinearLayout>(R.id.ll_manage_doctor_no), 800L, this
            )
        )

        //标签显示按钮
        findViewById<LinearLayout>(R.id.ll_tag_filter).setOnClickListener(
            MmcNotifySelectPatientActivityFilterClickListener(
                findViewById<LinearLayout>(R.id.ll_tag_filter), 800L, this
            )
        )
        //标签重置
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset).setOnClickListener(
            MmcNotifySelectPatientActivityFilterClickListener(
                findViewById<ShapeTextView>(R.id.tv_patient_list_tag_reset), 800L, this
            )
        )
        //标签确定
        findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit).setOnClickListener(
            MmcNotifySelectPatientActivityFilterClickListener(
                findViewById<ShapeTextView>(R.id.tv_patient_list_tag_sumbit), 800L, this
            )
        )
        //标签取消筛选按钮
        findViewById<LinearLayout>(R.id.ll_tag_no_data).setOnClickListener(
            MmcNotifySelectPatientActivityFilterClickListener(
                findViewById<LinearLayout>(R.id.ll_tag_no_data), 800L, this
            )
        )
    }


    /**
     * 初始化管理医生
     */
    fun initManageDoctor(options: List<DoctorGroupResponse.DataBean.ListBean>) {

        // Doctors are laid out on several lines. A click marks only the clicked doctor, and
        // clicking it again keeps it marked, so unlike the group row this list cannot be emptied
        // by clicks.
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setSingleLine(false)
        manageDoctorAdapter = ManageDoctorTagAdapter(options, this)
        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setOnTagClickListener { view, i, layout ->
            for (u in 0 until options.size) {
                options[u].setSelect(u == i)
            }
            manageDoctorAdapter?.notifyDataChanged()
            false
        }

        findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).adapter = manageDoctorAdapter

    }


    /**
     * Closes the tag dropdown and the screen panel. The tag label is then colored orange (#F7830D)
     * with the highlighted arrow when tagStr holds a choice, and grey (#5A6266) otherwise.
     */
    fun visibility01() {
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_y_buttom)
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }
    }

    /**
     * Does the same for the doctor dropdown, based on manageDoctorStr.
     */
    fun visibility02() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_screen).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }
    }

    /**
     * Closes both dropdowns but not the screen panel, and refreshes both labels. The screen-panel
     * toggle calls this.
     */
    fun visibility03() {
        findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }

        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_y_buttom)
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }
    }

    /**
     * Shows the chosen doctor text highlighted, or restores the default "管理医生" label in grey when
     * str is empty.
     */
    fun initManageDoctorTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).text = str
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(
                Color.parseColor("#F7830D")
            )
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_manage_doctor_filter).text = "管理医生"
            findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }
    }

    /**
     * Shows the chosen tag text highlighted, or restores the default "标签" label in grey when str
     * is empty.
     */
    fun initTagTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            findViewById<TextView>(R.id.tv_tag_filter).text = str
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        } else {
            findViewById<TextView>(R.id.tv_tag_filter).text = "标签"
            findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight()
                )
                findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(
                    null,
                    null,
                    drawable,
                    null
                )
            }
        }
    }

    internal var optionsTag: MutableList<PatientSearchTag.DataDTO> = ArrayList()
    internal var selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = ArrayList()


    /**
     * Fetches the tag groups for the workroom and passes the response to
     * MmcNotifySelectPatientActivityPatientSearchTagSubscriber.
     */
    fun patientSearchTag(workroom_id: Int) {
        fromNetwork.patientSearchTag(workroom_id)
            .compose(RxActivityHelper<PatientSearchTag>().ioMain(this as RxActivity, false))
            .subscribe(MmcNotifySelectPatientActivityPatientSearchTagSubscriber(this))
    }

    /**
     * 初始化标签筛选列表
     */
    fun initSelectLabelTag(options: List<PatientSearchTag.DataDTO>) {
        // Each call replaces any earlier adapter with a new one, which is given a mutable copy of
        // options.
        selectLabelTagAdapter = SelectLabelTagAdapter()
        findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).adapter = selectLabelTagAdapter

        selectLabelTagAdapter?.setNewInstance(options.toMutableList())
    }

    /**
     * Both are created with the activity, before initEventAndData subscribes to queryPublisher. A
     * PublishSubject passes on only the text sent after that subscription.
     */
    private val disposables = CompositeSubscription()
    private val queryPublisher = PublishSubject.create<String>()
}
