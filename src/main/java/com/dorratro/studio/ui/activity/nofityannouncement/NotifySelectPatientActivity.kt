/*
 * Lets the user choose which patients of one workroom a notice is sent to, either row by row or as
 * "everyone matching the current filter, minus excluded rows". Startup reads the workroom id and
 * the incoming scope bean, finds the matching tab config, builds the filter panel from its flags,
 * restores an earlier all-select filter, then loads the first page. Every filter widget, the
 * debounced search box and the paging code write into one shared patientListRequest, and initData
 * turns it into the request body. Reset, submit and a new keyword clear the selection, set page
 * back to 1 and reload. On confirm, selectData() packs the choice into the scope bean, which is
 * posted on EventBus before the screen finishes.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.Constants
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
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
import kotlinx.android.synthetic.main.activity_notify_select_patient.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import com.dorratro.studio.ext.singleClick
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements OnLoadMoreListener so that SmartRefreshLayout's load-more gesture reaches onLoadMore.
 * Pull-to-refresh is switched off in initViews, so paging happens only through load-more.
 */
class NotifySelectPatientActivity : BaseNewActivity(), OnLoadMoreListener {
    /**
     * Holds the int extra "workroomId" as a string, and is "0" when the extra is absent. It is
     * compared with workroom_id.toString() while matching permissions, then parsed back with
     * toInt() in patientSearchTag.
     */
    private var workroomId: String? = null
    private var is_doc_team: Boolean? = null
    /**
     * Holds the permission entry whose workroom matched. While it is null, none of the filter
     * setup or the list loading in initEventAndData runs, but the search pipeline is still
     * subscribed.
     */
    var dataBean: PatientTabConfig.DataBean? = null
    /**
     * Holds the scope bean passed in the intent. Its selected, UnSelected and allType fields are
     * edited in place by the list code and by selectData(), and the same object is posted on
     * EventBus when the user confirms.
     */
    var selectData: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean? = null
    /**
     * Holds the single filter and paging request that every tag group, text watcher, picker and
     * the search box writes into. In its numeric fields the code treats -99 as "not set", and in
     * its string fields an empty string means "not set".
     */
    var patientListRequest: PatientListRequest? = null
    /**
     * Holds the id of the top-level permission entry whose own workroom or one of its children
     * matched. For a child match this is the parent's id, not the child's.
     */
    private var id_2 = 0
    /**
     * Holds the pager total from the latest first-page load, or 0 when that page was empty. In
     * all-select mode the confirm button shows this total minus the excluded rows.
     */
    var totalCountPerson = 0
    @set:JvmName("setAllSelectedFlag") // setAllSelected(Boolean) below is the screen's own method
    var isAllSelected = false
    /**
     * Becomes true while restoring an earlier filter if any filter value was restored. It only
     * decides the color of tv_filter at the end of ininDefaultData.
     */
    private var isHavaFilter = false
    private var selectLabelTagAdapter: SelectLabelTagAdapter? = null
    /**
     * Stays null unless initScreen builds the attribute-group panel, which needs the flag to be on
     * and the group list to be non-empty.
     */
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null

    override fun getLayout(): Int {
        return R.layout.activity_notify_select_patient
    }

    /**
     * The order matters here. initScreen must run before ininDefaultData, because the restore
     * checks adapters that initScreen attaches. initData runs last, so the first request already
     * carries the restored filters.
     */
    override fun initEventAndData() {
        workroomId = intent.getIntExtra("workroomId", 0).toString()
        is_doc_team = intent.getBooleanExtra("is_doc_team", false)
        // This non-null cast throws if the "data" extra is missing or has another type, so callers
        // must always supply it.
        selectData = intent.getSerializableExtra("data") as NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean
        val permissionBean = SharePreUtils.getProjectPermission(this).data
        // Every top-level entry and every child is checked, and nothing stops the loop early. If
        // several entries match, the last one visited wins.
        for (bean in permissionBean) {
            if (workroomId == bean.workroom_id.toString()) {
                dataBean = bean
                id_2 = bean.id
            }
            if (bean.has_children) {
                for (branchLimit in bean.children) {
                    if (workroomId == branchLimit.workroom_id.toString()) {
                        dataBean = branchLimit
                        id_2 = bean.id
                    }
                }
            }
        }
        if (dataBean != null) {
            patientListRequest = PatientListRequest()
            initScreen()
            initViews()
            ininDefaultData()
            initData()
        }
        // distinctUntilChanged drops repeats of the same text, and debounce waits for a 500 ms
        // pause in typing. For example, typing three characters quickly produces a single emission
        // of the whole string. Results are observed on the main thread because the handler writes
        // to views and adapters.
        val subscription = queryPublisher
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap { query: String -> Observable.just(query) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s: String ->
                    keyWork = s
                    // A new keyword changes the result set, so rows excluded under the old keyword
                    // are forgotten before page 1 is fetched again.
                    resetSelectData()
                    page = 1
                    // Guards against the case where no permission entry matched, since then
                    // patientListRequest was never created and initData would fail.
                    if (patientListRequest != null) {
                        initData()
                    }
                }
        // Kept in disposables so that onDestroy can unsubscribe the search pipeline.
        disposables.add(subscription)
    }

    /**
     * Restores the header check box and, for an earlier all-select scope, the filter that scope
     * was built with. This only works together with selectData(), which stores the exclusions and
     * the filter as JSON in selected[0].id. If neither type nor allType is "user_all", the method
     * unchecks the header and returns without touching any filter.
     */
    fun ininDefaultData() {
        Log.d("ddddd", "selectData!!.type == " + selectData!!.type)
        Log.d("ddddd", "selectData!!.allType == " + selectData!!.allType)
        if (selectData!!.type.equals("user_all") || selectData!!.allType.equals("user_all")) {
            isAllSelected = true
            iv_all.setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
        } else {
            isAllSelected = false
            iv_all.setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            return
        }
        if (selectData!!.selected.size > 0) {
            if (!TextUtils.isEmpty(selectData!!.selected[0].id)) {
                // Parses the JSON that selectData() stored as the id of the single "all" entry. It
                // carries exclude_user_ids and the filter map.
                val requestNoticeAllSelectId = Gson().fromJson(selectData!!.selected[0].id, RequestNoticeAllSelectId::class.java)
                // The excluded ids are appended to UnSelected, so that initData leaves those rows
                // unchecked when the first page arrives.
                selectData!!.UnSelected.addAll(requestNoticeAllSelectId.exclude_user_ids)
                // The filter is parsed back into a PatientListRequest. In the blocks below, a
                // field left at -99 or empty is skipped, and only set fields are copied into
                // patientListRequest and shown in the widgets.
                val requestFliter = Gson().fromJson<PatientListRequest>(requestNoticeAllSelectId.filter.toJSONString(), PatientListRequest::class.java)
                if (!TextUtils.isEmpty(requestFliter.attribute_group)) {
                    // A group key is restored only when initScreen built the group panel. The
                    // matching group is flagged, and notifyDataChanged then redraws it with the
                    // selected style.
                    if (dataBean!!.filter.show_attribute_group && dataBean!!.filter_data.attribute_groups != null && dataBean!!.filter_data.attribute_groups.size > 0 && tagGroupFlowLayout != null && tagGroupFlowLayout.adapter != null) {
                        isHavaFilter = true
                        for (i in 0 until dataBean!!.filter_data.attribute_groups.size) {
                            if (requestFliter.attribute_group == dataBean!!.filter_data.attribute_groups[i].key) {
                                dataBean!!.filter_data.attribute_groups[i].isSelect = true
                                patientListRequest!!.attribute_group = dataBean!!.filter_data.attribute_groups[i].key
                            }
                        }
                        userGroupAdapter?.notifyDataChanged()
                    }
                }
                // Stored tags apply only when workroom_type is 3, the same case in which initData
                // sends screenTags. The restored list replaces screenTags and is also assigned to
                // the request.
                if (dataBean != null && dataBean!!.workroom_type == 3) {
                    if (requestFliter.tags != null && requestFliter.tags.size > 0) {
                        isHavaFilter = true
                        if (screenTags.size > 0) {
                            screenTags.clear()
                        }
                        screenTags.addAll(requestFliter.tags)
                        patientListRequest!!.tags = screenTags
                    }
                }
                //性别
                if (requestFliter.sex != -99) {
                    // The sex value is used directly as the child index: 0 picks the first tag and
                    // 1 picks the second. This matches the mapping in the sex click listener. Only
                    // that child's look is changed, and the others keep their default style.
                    if (tagFlowLayout_sex != null && tagFlowLayout_sex.adapter != null) {
                        isHavaFilter = true
                        patientListRequest!!.sex = requestFliter.sex
                        val view = tagFlowLayout_sex.getChildAt(requestFliter.sex)
                        val tvName = view.findViewById<TextView>(R.id.tv_name)
                        val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                        tvName.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    }
                }
                //最新随访
                if (requestFliter.latest_visit_level != -99) {
                    isHavaFilter = true
                    // Looks up the stored level id in visit_levels to find its display name. If no
                    // id matches, isHavaFilter is still set but nothing is shown or copied.
                    for (i in 0 until dataBean!!.filter_data.visit_levels.size) {
                        if (requestFliter.latest_visit_level == dataBean!!.filter_data.visit_levels[i].id) {
                            patientListRequest!!.latest_visit_level = dataBean!!.filter_data.visit_levels[i].id
                            tv_visit_value.text = dataBean!!.filter_data.visit_levels[i].name
                        }
                    }
                }
                if (requestFliter.min_age != -99) {
                    isHavaFilter = true
                    patientListRequest!!.min_age = requestFliter.min_age
                    // setText fires CustomTextWatcher, which reads both age fields back into
                    // min_age and max_age, so the request keeps the restored value.
                    et_min.setText(requestFliter.min_age.toString())
                }
                if (requestFliter.max_age != -99) {
                    isHavaFilter = true
                    patientListRequest!!.max_age = requestFliter.max_age
                    et_max.setText(requestFliter.max_age.toString())
                }
                if (!TextUtils.isEmpty(requestFliter.manage_time_from)) {
                    isHavaFilter = true
                    tv_manager_start_time.text = requestFliter.manage_time_from
                    patientListRequest!!.manage_time_from = requestFliter.manage_time_from
                }
                if (!TextUtils.isEmpty(requestFliter.manage_time_to)) {
                    isHavaFilter = true
                    tv_manager_end_time.text = requestFliter.manage_time_to
                    patientListRequest!!.manage_time_to = requestFliter.manage_time_to
                }
                if (!TextUtils.isEmpty(requestFliter.visit_from)) {
                    isHavaFilter = true
                    tv_treatment_start_time.text = requestFliter.visit_from
                    patientListRequest!!.visit_from = requestFliter.visit_from
                }
                if (!TextUtils.isEmpty(requestFliter.visit_to)) {
                    isHavaFilter = true
                    tv_treatment_end_time.text = requestFliter.visit_to
                    patientListRequest!!.visit_to = requestFliter.visit_to
                }
                if (requestFliter.complete_visit_level != -99) {
                    isHavaFilter = true
                    for (i in 0 until dataBean!!.filter_data.visit_levels.size) {
                        if (requestFliter.complete_visit_level == dataBean!!.filter_data.visit_levels[i].id) {
                            patientListRequest!!.complete_visit_level = dataBean!!.filter_data.visit_levels[i].id
                            tv_complete_value.text = dataBean!!.filter_data.visit_levels[i].name
                        }
                    }
                }
                if (requestFliter.completion_to != -99) {
                    isHavaFilter = true
                    if (patientListRequest != null) {
                        patientListRequest!!.completion_to = requestFliter.completion_to
                    }
                    // setText fires the anko listener on et_complete_max, which writes the same
                    // number back into completion_to.
                    et_complete_max.setText(requestFliter.completion_to.toString())
                }
                if (requestFliter.completion_from != -99) {
                    isHavaFilter = true
                    if (patientListRequest != null) {
                        patientListRequest!!.completion_from = requestFliter.completion_from
                    }
                    et_complete_min.setText(requestFliter.completion_from.toString())
                }
                if (requestFliter.max_over_visit_day != -99) {
                    isHavaFilter = true
                    patientListRequest!!.max_over_visit_day = requestFliter.max_over_visit_day
                    // If show_over_visit_day registered CustomMissTreatTextWatcher on these
                    // fields, this setText passes the value back through that watcher too.
                    et_max_miss.setText(requestFliter.max_over_visit_day.toString())
                }
                if (requestFliter.min_over_visit_day != -99) {
                    isHavaFilter = true
                    patientListRequest!!.min_over_visit_day = requestFliter.min_over_visit_day
                    et_min_miss.setText(requestFliter.min_over_visit_day.toString())
                }
                if (!TextUtils.isEmpty(requestFliter.mark)) {
                    // The mark is restored only into the request and tagStrId. The options shown
                    // in selectLabelTagAdapter keep their own select flags.
                    patientListRequest!!.mark = requestFliter.mark
                    tagStrId = requestFliter.mark
                }
                if (!TextUtils.isEmpty(requestFliter.keywords)) {
                    patientListRequest!!.keywords = requestFliter.keywords
                    keyWork = requestFliter.keywords
                    et_search.setText(keyWork)
                }
                // This uses the same color value as selectedColor for the "filter active" look,
                // and the same grey that the reset branch of onClick applies.
                if (isHavaFilter) {
                    tv_filter.setTextColor(Color.parseColor("#EE7800"))
                } else {
                    tv_filter.setTextColor(Color.parseColor("#666666"))
                }
            }
        }
    }

    /**
     * Shows or hides each filter row according to the dataBean.filter flags, and wires each tag
     * group. The age, sex, sort and missed-visit groups are single choice. A tag counts as
     * selected when its text color equals selectedColor, so the view's color is the only selection
     * state these groups keep.
     */
    private fun initScreen() {
        ll_visit.visibility = if (dataBean!!.filter.show_latest_visit) View.VISIBLE else View.GONE
        ll_manager_time.visibility = if (dataBean!!.filter.show_manage_time) View.VISIBLE else View.GONE
        ll_treatment_time.visibility = if (dataBean!!.filter.show_visit_time) View.VISIBLE else View.GONE
        ll_complete.visibility = if (dataBean!!.filter.show_visit_completion) View.VISIBLE else View.GONE
        rl_sex.visibility = if (dataBean!!.filter.show_sex) View.VISIBLE else View.GONE
        // The labels come from ages. The position of a tapped tag indexes age_min and age_max.
        tagFlowLayout_age.adapter = object : TagAdapter<String>(listOf(*ages)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                tvName.text = s
                return view
            }
        }
        // Tapping a selected tag clears the age range to -99. Tapping any other tag greys its
        // siblings, empties both manual inputs and applies the preset. For example, position 1
        // sets min_age 19 and max_age 59.
        tagFlowLayout_age.setOnTagClickListener { view: View, position: Int, parent: FlowLayout ->
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tvName.currentTextColor == selectedColor) {
                tvName.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                patientListRequest!!.min_age = -99
                patientListRequest!!.max_age = -99
            } else {
                tvName.setTextColor(selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (i in 0 until tagFlowLayout_age.childCount) {
                    if (i != position) {
                        val child = tagFlowLayout_age.getChildAt(i)
                        child.findViewById<TextView>(R.id.tv_name).setTextColor(unSelectedColor)
                        child.findViewById<ConstraintLayout>(R.id.cl_bg).setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                // When both inputs still hold text, this flag makes the first watcher call skip
                // its et_max branch. Without it, clearing et_min while et_max still has text would
                // call tagFlowLayout_age.onChanged() and copy the old et_max value into max_age.
                // The flag is set back to false by that same call.
                isAllClear = !TextUtils.isEmpty(et_min.text.toString()) && !TextUtils.isEmpty(et_max.text.toString())
                if (!TextUtils.isEmpty(et_min.text.toString())) {
                    et_min.setText("")
                }
                if (!TextUtils.isEmpty(et_max.text.toString())) {
                    et_max.setText("")
                }
                // set after clearing, the text watcher resets the range on empty input
                patientListRequest!!.min_age = age_min[position]
                patientListRequest!!.max_age = age_max[position]
            }
            false
        }
        // The sex labels are laid out in sex-array order, so child index 0 is the first entry.
        // ininDefaultData relies on this.
        tagFlowLayout_sex.adapter = object : TagAdapter<String>(listOf(*sex)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(this@NotifySelectPatientActivity).inflate(R.layout.layout_tag_text, parent, false)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                tvName.text = s
                return view
            }
        }
        tagFlowLayout_sex.setOnTagClickListener { view: View, position: Int, parent: FlowLayout ->
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tvName.currentTextColor == selectedColor) {
                patientListRequest!!.sex = -99
                tvName.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            } else {
                // Tag text equal to the first sex label maps to 0, and any other label maps to 1,
                // which is the same value used as the child index during restore.
                patientListRequest!!.sex = if (tvName.text.toString() == "男") 0 else 1
                tvName.setTextColor(selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (i in 0 until tagFlowLayout_sex.childCount) {
                    if (i != position) {
                        val child = tagFlowLayout_sex.getChildAt(i)
                        child.findViewById<TextView>(R.id.tv_name).setTextColor(unSelectedColor)
                        child.findViewById<ConstraintLayout>(R.id.cl_bg).setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }
        tagFlowLayout_time.adapter = object : TagAdapter<String>(listOf(*times)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                tvName.text = s
                return view
            }
        }
        tagFlowLayout_time.setOnTagClickListener { view: View, position: Int, parent: FlowLayout ->
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tvName.currentTextColor == selectedColor) {
                tvName.setTextColor(unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                patientListRequest!!.sort = ""
            } else {
                tvName.setTextColor(selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                // The sort key is taken by the same index as the label in times, so position 0
                // sends "add_time" and position 1 sends "abnormal_time". Deselecting sends an
                // empty sort, which initData drops from the body.
                patientListRequest!!.sort = sort[position]
                for (i in 0 until tagFlowLayout_time.childCount) {
                    if (i != position) {
                        val child = tagFlowLayout_time.getChildAt(i)
                        child.findViewById<TextView>(R.id.tv_name).setTextColor(unSelectedColor)
                        child.findViewById<ConstraintLayout>(R.id.cl_bg).setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }
        // One watcher instance serves both age inputs. On every edit of either field it re-reads
        // both fields.
        val textWatcher: TextWatcher = CustomTextWatcher()
        et_min.addTextChangedListener(textWatcher)
        et_max.addTextChangedListener(textWatcher)
        // An empty field sets completion_to to -99. afterTextChanged keeps the cursor at the end
        // after each edit.
        et_complete_max.textChangedListener {
            onTextChanged { s, _, _, _ ->
                patientListRequest?.completion_to = if (s.isNullOrEmpty()) -99 else s.toString().toInt()
            }
            afterTextChanged {
                et_complete_max.setSelection(et_complete_max.text.length)
            }
        }
        et_complete_min.textChangedListener {
            onTextChanged { s, _, _, _ ->
                patientListRequest?.completion_from = if (s.isNullOrEmpty()) -99 else s.toString().toInt()
                // CompleteRangeCheck receives this activity and runs only after completion_from
                // has been updated.
                CompleteRangeCheck(this@NotifySelectPatientActivity).check()
            }
            afterTextChanged {
                et_complete_min.setSelection(et_complete_min.text.length)
            }
        }
        // The tag row and the sort row are hidden when their flags are off. initTag runs only when
        // tags are shown, so the label lists are never fetched otherwise.
        if (!dataBean!!.filter.isShow_tag) {
            findViewById<View>(R.id.ll_tag).visibility = View.GONE
        }
        if (!dataBean!!.filter.isShow_time) {
            findViewById<View>(R.id.ll_time).visibility = View.GONE
        }
        if (dataBean!!.filter.isShow_tag) {
            initTag()
        }
        // The group panel is built only when it is enabled and has groups. Otherwise it is hidden
        // and userGroupAdapter stays null.
        if (dataBean!!.filter.show_attribute_group && dataBean!!.filter_data.attribute_groups != null && dataBean!!.filter_data.attribute_groups.size > 0) {
            ll_user_group.visibility = View.VISIBLE
            tagGroupFlowLayout.setSingleLine(true)
            userGroupAdapter = object : TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(dataBean!!.filter_data.attribute_groups) {
                override fun getView(parent: FlowLayout, position: Int, bean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean): View {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val tvName = view.findViewById<TextView>(R.id.tv_name)
                    val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    tvName.text = bean.name
                    if (bean.isSelect) {
                        tvName.setTextColor(selectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tvName.setTextColor(unSelectedColor)
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                    return view
                }
            }
            tagGroupFlowLayout.setOnTagClickListener { view: View, position: Int, parent: FlowLayout? ->
                // single choice, clicking the selected group again deselects it
                for (i in 0 until dataBean!!.filter_data.attribute_groups.size) {
                    // This assignment deselects every group and selects the tapped one only if it
                    // was not selected before. For example, with group 1 selected, tapping group 1
                    // clears all groups, and tapping group 2 selects only group 2.
                    dataBean!!.filter_data.attribute_groups[i].isSelect = i == position && !dataBean!!.filter_data.attribute_groups[position].isSelect
                }
                val bean = dataBean!!.filter_data.attribute_groups[position]
                // The request takes the tapped group's key, or an empty string, which initData
                // drops, when the tap deselected it.
                patientListRequest!!.attribute_group = if (bean.isSelect) bean.key else ""
                userGroupAdapter?.notifyDataChanged()
                false
            }
            tagGroupFlowLayout.adapter = userGroupAdapter
        } else {
            ll_user_group.visibility = View.GONE
        }
        // Registers the missed-visit inputs, their shared watcher and the preset tags only when
        // show_over_visit_day is on. Otherwise those watchers never run, and only reset or restore
        // touch these fields.
        if (dataBean!!.filter.show_over_visit_day) {
            ll_miss_treat.visibility = View.VISIBLE
            val textWatcher1: TextWatcher = CustomMissTreatTextWatcher()
            et_min_miss.addTextChangedListener(textWatcher1)
            et_max_miss.addTextChangedListener(textWatcher1)
            tagFlowLayout_miss.adapter = object : TagAdapter<String>(listOf(*missTreat)) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                    val tvName = view.findViewById<TextView>(R.id.tv_name)
                    tvName.text = s
                    return view
                }
            }
            // Works like the age group. For example, position 2 sets min_over_visit_day 90 and
            // max_over_visit_day 180. isAllClearMissTreat plays the same role as isAllClear while
            // the inputs are cleared.
            tagFlowLayout_miss.setOnTagClickListener { view: View, position: Int, parent: FlowLayout ->
                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tvName.currentTextColor == selectedColor) {
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    patientListRequest!!.min_over_visit_day = -99
                    patientListRequest!!.max_over_visit_day = -99
                } else {
                    tvName.setTextColor(selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    for (i in 0 until tagFlowLayout_miss.childCount) {
                        if (i != position) {
                            val child = tagFlowLayout_miss.getChildAt(i)
                            child.findViewById<TextView>(R.id.tv_name).setTextColor(unSelectedColor)
                            child.findViewById<ConstraintLayout>(R.id.cl_bg).setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    isAllClearMissTreat = !TextUtils.isEmpty(et_min_miss.text.toString()) && !TextUtils.isEmpty(et_max_miss.text.toString())
                    if (!TextUtils.isEmpty(et_min_miss.text.toString())) {
                        et_min_miss.setText("")
                    }
                    if (!TextUtils.isEmpty(et_max_miss.text.toString())) {
                        et_max_miss.setText("")
                    }
                    // set after clearing, the text watcher resets the range on empty input
                    patientListRequest!!.min_over_visit_day = miss_treat_min[position]
                    patientListRequest!!.max_over_visit_day = miss_treat_max[position]
                }
                false
            }
        } else {
            ll_miss_treat.visibility = View.GONE
        }
    }

    /**
     * Chooses between two tag UIs. When workroom_type is 3, the flow layout with an expand control
     * is shown, and labelList is requested with the tab id, its result going to TagListSubscriber.
     * For any other type, the recycler list is shown and filled through patientSearchTag.
     */
    fun initTag() {
        if (dataBean != null && dataBean!!.workroom_type == 3) {
            findViewById<View>(R.id.rcv_patient_list_tag_filter).visibility = View.GONE
            tagFlowLayout.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_expand).visibility = View.VISIBLE
            val params: MutableMap<String, Any> = HashMap()
            params["tab"] = dataBean!!.id
            fromNetwork.labelList(params)
                    .compose(RxActivityHelper<LabelListReturn>().ioMain(this, false))
                    .subscribe(TagListSubscriber(this))
        } else {
            findViewById<View>(R.id.rcv_patient_list_tag_filter).visibility = View.VISIBLE
            tagFlowLayout.visibility = View.GONE
            findViewById<View>(R.id.ll_expand).visibility = View.GONE
            patientSearchTag()
        }
    }

    /**
     * Holds the workroom_type 3 label options whose isSelected flags are read on submit and
     * cleared on reset.
     */
    val tagsBeanList: MutableList<LabelListReturn.DataBean.TagsBean> = ArrayList()

    /**
     * Copies the keyword, page, page size, tab id and workroom id into the shared request, then
     * posts it to listNew. Page 1 replaces the list and applies selection marks, while later pages
     * are appended. Every caller sets page before calling, so the request always asks for the
     * current page.
     */
    private fun initData() {
        patientListRequest!!.keywords = keyWork
        patientListRequest!!.page = page
        patientListRequest!!.per_page = Constants.PER_PAGE
        patientListRequest!!.tab = dataBean!!.id
        if (dataBean != null && dataBean!!.workroom_type == 3) {
            patientListRequest!!.tags = screenTags
        }
        patientListRequest!!.workroom_id = workroomId
        // Round-trips the request through fastjson into a map so that properties holding an empty
        // string can be removed. For example, an unset manage_time_from is left out of the body,
        // while an unset sex still goes out as -99. Gson then writes the pruned map as the JSON
        // body.
        val map: MutableMap<String, Any> = JSON.parseObject(JSON.toJSONString(patientListRequest), MutableMap::class.java) as MutableMap<String, Any>
        map.values.removeAll { value -> value == "" }
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(map))
        fromNetwork.listNew(requestBody).compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this, true)).subscribe(object : Subscriber<StudioPatientListReturn>() {
            override fun onCompleted() {}

            override fun onNext(data: StudioPatientListReturn) {
                // Only the first page sets the row check marks below. Rows from later pages are
                // appended as they come from the server.
                if (page == 1) { //下拉
                    if (data.data.items.isNotEmpty()) {
                        patient_empty_layout.visibility = View.GONE
                        // The total is taken from the pager only on page 1, and
                        // changeBtnSelectNumber uses it.
                        totalCountPerson = data.data.pager.total
                        for (item in data.data.items) {
                            // In "user_all" mode every row not listed in UnSelected is pre-checked.
                            // Otherwise only rows whose user id is in selected are checked.
                            if (selectData!!.allType.equals("user_all")) {
                                if (!selectData!!.UnSelected.contains(item.user_id.toString())) {
                                    item!!.isSelected = true
                                }
                            } else {
                                if (containsSelectUserValue(selectData!!.selected, item.user_id)) {
                                    item!!.isSelected = true
                                }
                            }
                        }
                        commonChoosePatientListAdapter.setNewInstance(data.data.items)
                        // After a first-page load, the header's all-selected state is applied to
                        // the new rows, clearing the exclusion list, when it differs from the stored scope.
                        if (isAllSelected != selectData!!.allType.equals("user_all")) {
                            // setAllSelected also clears UnSelected, so exclusions restored from
                            // the old scope are dropped when the header state and the stored
                            // allType disagree.
                            setAllSelected(isAllSelected)
                        }
                        // Clears a "no more data" state left by an earlier, shorter result, so
                        // that load-more works again.
                        smartRefreshLayout.setNoMoreData(false)
                    } else {
                        patient_empty_layout.visibility = View.VISIBLE
                        totalCountPerson = 0
                        commonChoosePatientListAdapter.data.clear()
                        commonChoosePatientListAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A later page that comes back empty marks the end of the list. finishLoadMore
                    // is called only for a non-empty page.
                    if (data.data.items.isNotEmpty()) {
                        commonChoosePatientListAdapter.addData(data.data.items)
                        smartRefreshLayout.finishLoadMore()
                    } else {
                        smartRefreshLayout.setNoMoreData(true)
                    }
                }
                // Runs after every successful load, because the total and the row states may have
                // changed.
                changeBtnSelectNumber()
            }

            override fun onError(e: Throwable) {
                // On a failed load-more, page is rolled back, so the next load-more asks for the
                // same page again. A failed first page changes nothing.
                if (page > 1) {
                    page--
                    smartRefreshLayout.finishLoadMore(false)
                }
            }
        })
    }

    /**
     * Does a linear scan that compares the bean id string with the decimal form of user_id. For
     * example, user_id 42 matches id "42" but not "042".
     */
    fun containsSelectUserValue(selecteds: List<NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean>, user_id: Int): Boolean {
        for (bean in selecteds) {
            if (bean.id == user_id.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Besides the color, this value marks selection. The tag click listeners compare a tag's
     * current text color with it to decide whether the tag is selected.
     */
    internal val selectedColor = Color.parseColor("#EE7800")
    internal val unSelectedColor = Color.parseColor("#000000")
    /**
     * Labels and values are parallel arrays. Index i of times pairs with sort[i], index i of ages
     * with age_min[i] and age_max[i], and index i of missTreat with miss_treat_min[i] and
     * miss_treat_max[i]. For example, ages index 2 gives the range 60 to 200.
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年", "超过一年")
    private val sex = arrayOf("男", "女")
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 200)
    private val miss_treat_min = intArrayOf(0, 30, 90, 180, 365)
    private val miss_treat_max = intArrayOf(30, 90, 180, 365, 0)

    /**
     * Pull-to-refresh and auto load-more are both off, so new pages load only when the user
     * triggers load-more.
     */
    private fun initViews() {
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = commonChoosePatientListAdapter
        // A tap toggles the row and keeps selectData's selected / UnSelected lists in step.
        commonChoosePatientListAdapter.setOnItemClickListener(ItemClickListener(800, this))
    }

    /**
     * Sets every loaded row to the given state and forgets exclusions. It does not change the
     * header icon, isAllSelected or the button count, and rows loaded later get their state from
     * initData.
     */
    fun setAllSelected(isAllSelect: Boolean) {
        resetSelectData()
        for (i in commonChoosePatientListAdapter.data.indices) {
            commonChoosePatientListAdapter.data[i].isSelected = isAllSelect
        }
        commonChoosePatientListAdapter.notifyDataSetChanged()
    }

    /**
     * Only the exclusion list is cleared. The selected list is left alone, and callers clear it
     * themselves when needed.
     */
    fun resetSelectData() {
        if (selectData != null) {
            if (selectData!!.UnSelected.size > 0) {
                selectData!!.UnSelected.clear()
            }
        }
    }

    override fun onListen() {
        // The header toggle flips all-select mode, drops exclusions, applies the new state to
        // every loaded row, and refreshes the count shown on the button.
        iv_all.singleClick {
            isAllSelected = !isAllSelected
            resetSelectData()
            iv_all.setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            for (i in commonChoosePatientListAdapter.data.indices) {
                commonChoosePatientListAdapter.data[i].isSelected = isAllSelected
            }
            changeBtnSelectNumber()
            commonChoosePatientListAdapter.notifyDataSetChanged()
        }
        // selectData() must run first, because it rewrites selected and allType on the object that
        // is posted under "NoticeReleaseActivity.Refresh".
        csb_add.setOnClickListener {
            selectData() // 组装数据
            EventBus.getDefault().post(selectData, "NoticeReleaseActivity.Refresh")
            finish()
        }
        tv_filter.setOnClickListener { view: View? ->
            if (ll_screen.visibility == View.GONE) {
                ll_screen.visibility = View.VISIBLE
            } else {
                ll_screen.visibility = View.GONE
            }
        }
        // Every change to the text goes to queryPublisher. The debounced pipeline set up in
        // initEventAndData decides when a reload happens.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                queryPublisher.onNext(s.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * In all-select mode, the current request is flattened to a map, and entries holding
     * placeholder or sentinel values and the listed paging and other keys are removed. The result
     * is stored, together with UnSelected, as the JSON id of a single "all" entry that replaces
     * selected and is read back by ininDefaultData. Otherwise only allType becomes "user", and
     * selected stays as the row clicks left it.
     */
    private fun selectData() {
        if (isAllSelected) { //如果选中的是全员
            val map: MutableMap<String, Any> = JSON.parseObject(JSON.toJSONString(patientListRequest), MutableMap::class.java) as MutableMap<String, Any>
            val set: MutableSet<String> = map.keys
            // A 0 value is removed for every key except sex, because sex 0 is a real choice set by
            // the sex tags.
            map.entries.removeAll { (key, value) -> value === "" || value === "全部" || value === "全院" || value === "请选择" || value === "" || (value === 0 && key != "sex") || value === 10000 }
            set.removeAll { value: String ->
                value == "marks" || value == "last_visit_start_time_range" ||
                        value == "last_visit_end_time_range" || value == "addition_attribute" || value == "page" ||
                        value == "per_page" || value == "triage_filter" || value == "triage_question_filter" ||
                        value == "score_591" || value == "monitor_notify" || value == "triage_filter" || value == "triage_question_filter"
            }
            val selectedBean = NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(Gson().toJson(RequestNoticeAllSelectId(selectData?.UnSelected, JSON.parseObject(Gson().toJson(map)))), "全选")
            if (selectData!!.selected.size > 0) {
                selectData!!.selected.clear()
            }
            selectData!!.selected.add(selectedBean)
            // "user_all" is the marker that ininDefaultData and initData check, both to restore
            // the filter and to pre-check rows not in UnSelected.
            selectData!!.allType = "user_all"
        } else {
            selectData!!.allType = "user"
        }
    }

    /**
     * In all-select mode the count is the total minus the excluded rows. For example, a total of
     * 120 with 5 excluded gives 115. The number is hidden when the total is 0. In row mode the
     * count is the size of selected, and it is hidden when that size is 0.
     */
    fun changeBtnSelectNumber() {
        if (isAllSelected) {
            val selectRemoveNumber = selectData!!.UnSelected.size
            csb_add.setText("确定" + if (totalCountPerson != 0) "(" + (totalCountPerson - selectRemoveNumber) + ")" else "")
        } else {
            val selectNumber = selectData!!.selected.size
            csb_add.setText("确定" + if (selectNumber != 0) "(" + selectNumber + ")" else "")
        }
    }

    var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>? = null
    /**
     * Holds the tags sent as request tags when workroom_type is 3. It is rebuilt on submit from
     * the selected tagsBeanList entries, replaced on restore and emptied on reset.
     */
    val screenTags: MutableList<PatientListRequest.tagBean> = ArrayList()

    /**
     * Handles clicks by view id. The two expand toggles decide their current state by comparing
     * the label text with the collapse label, then switch between single-line and full layouts.
     */
    fun onClick(view: View) {
        when (view.id) {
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
                tagAdapter?.notifyDataChanged()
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
                userGroupAdapter!!.notifyDataChanged()
            }
            // Reset empties the inputs, and because setText fires the watchers, the age,
            // missed-visit and completion ranges go back to -99 through them. It then clears
            // labels, group and tag flags and the remaining request fields, clears both selected
            // and exclusions, and reloads page 1. The keyword and the sort are not touched here.
            R.id.rl_resek -> {
                et_min.setText("")
                et_max.setText("")
                et_max_miss.setText("")
                et_min_miss.setText("")
                et_complete_min.setText("")
                et_complete_max.setText("")
                tv_complete_value.text = "请选择"
                tv_treatment_end_time.text = ""
                tv_treatment_start_time.text = ""
                tv_manager_end_time.text = ""
                tv_manager_start_time.text = ""
                tv_visit_value.text = "全部"
                if (tagFlowLayout_sex != null && tagFlowLayout_sex.adapter != null) {
                    tagFlowLayout_sex.onChanged()
                }
                if (dataBean!!.filter_data.attribute_groups != null) {
                    for (bean in dataBean!!.filter_data.attribute_groups) {
                        bean.isSelect = false
                    }
                }
                for (bean in tagsBeanList) {
                    bean.isSelected = false
                }
                if (dataBean != null && dataBean!!.workroom_type == 3) {
                    if (tagFlowLayout != null && tagFlowLayout.adapter != null) {
                        tagFlowLayout.onChanged()
                    }
                    screenTags.clear()
                } else {
                    selectResetTags()
                }
                if (tagFlowLayout_time != null && tagFlowLayout_time.adapter != null) {
                    tagFlowLayout_time.onChanged()
                }
                if (tagFlowLayout_age != null && tagFlowLayout_age.adapter != null) {
                    tagFlowLayout_age.onChanged()
                }
                if (tagFlowLayout_miss != null && tagFlowLayout_miss.adapter != null) {
                    tagFlowLayout_miss.onChanged()
                }
                if (tagGroupFlowLayout != null && tagGroupFlowLayout.adapter != null) {
                    tagGroupFlowLayout.onChanged()
                }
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
                patientListRequest?.min_age = -99
                patientListRequest?.max_age = -99
                tv_filter.setTextColor(Color.parseColor("#666666"))
                ll_screen.visibility = View.GONE
                // selected is cleared before changeBtnSelectNumber so that, in row mode, the
                // button shows no count.
                selectData!!.selected.clear()
                changeBtnSelectNumber()
                smartRefreshLayout.setNoMoreData(false)
                resetSelectData()
                page = 1
                initData()
            }
            // If both age inputs are filled and max is below min, for example min 60 and max 18, a
            // toast is shown and the method returns. The panel stays open and nothing reloads.
            R.id.btn_screen_submit -> {
                if (!TextUtils.isEmpty(et_min.text.toString()) && !TextUtils.isEmpty(et_max.text.toString())) {
                    if (et_max.text.toString().toInt() < et_min.text.toString().toInt()) {
                        showToast("年龄最大值应大于最小值")
                        return
                    }
                }
                ll_screen.visibility = View.GONE
                // Applying a filter changes the result set, so individual picks are dropped before
                // the reload.
                selectData!!.selected.clear()
                changeBtnSelectNumber()
                smartRefreshLayout.setNoMoreData(false)
                //选择fliter后颜色
                tv_filter.setTextColor(Color.parseColor("#EE7800"))
                // When workroom_type is 3, the request tags are rebuilt from the selected label
                // entries, copying id, key and label_type. Any other workroom type sends the
                // comma-joined option values as mark instead.
                if (dataBean != null && dataBean!!.workroom_type == 3) {
                    if (tagsBeanList.isNotEmpty()) {
                        if (screenTags.size > 0) {
                            screenTags.clear()
                        }
                        for (tagsBean in tagsBeanList) {
                            if (tagsBean.isSelected) {
                                val tagBean = PatientListRequest.tagBean()
                                tagBean.id = tagsBean.id
                                tagBean.key = tagsBean.key
                                tagBean.label_type = tagsBean.label_type
                                screenTags.add(tagBean)
                            }
                        }
                    }
                } else {
                    selectSumbitTags()
                }
                resetSelectData()
                page = 1
                initData()
            }
            R.id.rl_treatment_start_time -> selectDate("treatment_start")
            R.id.rl_treatment_end_time -> selectDate("treatment_end")
            R.id.rl_manager_end_time -> selectDate("manager_end")
            R.id.rl_complete -> showPickVisit("complete")
            R.id.rl_manager_star_time -> selectDate("manager_start")
            R.id.rl_visit -> showPickVisit("visit")
            else -> {}
        }
    }

    /**
     * Holds the 1-based page for the next request. onLoadMore increments it, reset, submit and the
     * keyword reload set it to 1, and a failed load-more rolls it back.
     */
    var page = 1
    var keyWork = ""

    /**
     * The page is incremented before the request, and initData's onError undoes this if the load
     * fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    /**
     * Returns true only when the start day falls strictly after the end day, so equal days count
     * as a valid range. Both strings must parse as "yyyy-MM-dd", or the non-null assertions throw.
     */
    private fun isDate2Bigger(startTime: String, endTime: String): Boolean {
        var isBigger = false
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dt1 = df.parse(startTime, ParsePosition(0)) //开始时间
        val dt2 = df.parse(endTime, ParsePosition(0)) //结束时间
        if (dt1!!.time > dt2!!.time) {
            isBigger = true
        } else if (dt1.time < dt2.time) {
            isBigger = false
        }
        return isBigger
    }

    /**
     * Names are listed in visit_levels order, so the picked index maps straight to
     * visit_levels[index].id. For "visit", index 0 shows the same label that reset uses, instead
     * of the entry's name.
     */
    private fun showPickVisit(type: String) {
        val list: MutableList<String> = ArrayList()
        for (bean in dataBean!!.filter_data.visit_levels) {
            list.add(bean.name)
        }
        val picker = SinglePicker(this, list)
        picker.setOnItemPickListener { index: Int, item: String? ->
            if (type == "visit") {
                tv_visit_value.text = item
                patientListRequest!!.latest_visit_level = dataBean!!.filter_data.visit_levels[index].id
                if (index == 0) {
                    tv_visit_value.text = "全部"
                }
            } else if (type == "complete") {
                tv_complete_value.text = item
                patientListRequest!!.complete_visit_level = dataBean!!.filter_data.visit_levels[index].id
            }
        }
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
     * Offers years from 1900, but no day after today. When the matching text view already holds a
     * date, it is split on "-" into year, month and day to preselect it, which needs exactly that
     * three-part numeric form.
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
        val currentYear = Utils.getCurrentDateYear().toInt()
        val currentMonth = Utils.getCurrentDateMonth().toInt()
        val currentday = Utils.getCurrentDateDay().toInt()
        picker.setRangeEnd(currentYear, currentMonth, currentday)
        when (type) {
            "treatment_start" -> {
                if (!TextUtils.isEmpty(tv_treatment_start_time.text.toString())) {
                    val dateYearMonthDay = tv_treatment_start_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(dateYearMonthDay[0].toInt(), dateYearMonthDay[1].toInt(), dateYearMonthDay[2].toInt())
                }
            }
            "treatment_end" -> {
                if (!TextUtils.isEmpty(tv_treatment_end_time.text.toString())) {
                    val dateYearMonthDay = tv_treatment_end_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(dateYearMonthDay[0].toInt(), dateYearMonthDay[1].toInt(), dateYearMonthDay[2].toInt())
                }
            }
            "manager_start" -> {
                if (!TextUtils.isEmpty(tv_manager_start_time.text.toString())) {
                    val dateYearMonthDay = tv_manager_start_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(dateYearMonthDay[0].toInt(), dateYearMonthDay[1].toInt(), dateYearMonthDay[2].toInt())
                }
            }
            "manager_end" -> {
                if (!TextUtils.isEmpty(tv_manager_end_time.text.toString())) {
                    val dateYearMonthDay = tv_manager_end_time.text.toString().split("-").toTypedArray()
                    picker.setSelectedItem(dateYearMonthDay[0].toInt(), dateYearMonthDay[1].toInt(), dateYearMonthDay[2].toInt())
                }
            }
        }
        // Each pick is checked against the other end of its range with isDate2Bigger. A start
        // after the end is rejected with a toast and leaves both the view and the request
        // unchanged. Otherwise the text and the matching request field get the same
        // "year-month-day" string.
        picker.setOnDatePickListener(DatePicker.OnYearMonthDayPickListener { year: String, month: String, day: String ->
            when (type) {
                "treatment_start" -> {
                    if (!TextUtils.isEmpty(tv_treatment_end_time.text.toString()) && isDate2Bigger("$year-$month-$day", tv_treatment_end_time.text.toString())) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        tv_treatment_start_time.text = "$year-$month-$day"
                        patientListRequest!!.visit_from = "$year-$month-$day"
                    }
                }
                "treatment_end" -> {
                    if (!TextUtils.isEmpty(tv_treatment_start_time.text.toString()) && isDate2Bigger(tv_treatment_start_time.text.toString(), "$year-$month-$day")) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        tv_treatment_end_time.text = "$year-$month-$day"
                        patientListRequest!!.visit_to = "$year-$month-$day"
                    }
                }
                "manager_start" -> {
                    if (!TextUtils.isEmpty(tv_manager_end_time.text.toString()) && isDate2Bigger("$year-$month-$day", tv_manager_end_time.text.toString())) {
                        showToast("开始日期不可大于结束日期")
                    } else {
                        tv_manager_start_time.text = "$year-$month-$day"
                        patientListRequest!!.manage_time_from = "$year-$month-$day"
                    }
                }
                "manager_end" -> {
                    if (!TextUtils.isEmpty(tv_manager_start_time.text.toString()) && isDate2Bigger(tv_manager_start_time.text.toString(), "$year-$month-$day")) {
                        showToast("开始日期不可大于结束日期")
                    } else {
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
     * Set by the preset tag listeners just before they clear both inputs. Each flag is consumed,
     * that is set back to false, by the next call of its watcher.
     */
    private var isAllClear = false
    private var isAllClearMissTreat = false

    /**
     * Shared by et_min and et_max. Whichever field changed, it re-reads both fields. Non-empty
     * text calls tagFlowLayout_age.onChanged() and writes the number, and empty text writes -99.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (et_min.text.toString().isNotEmpty()) {
                tagFlowLayout_age.onChanged()
                patientListRequest!!.min_age = Integer.valueOf(et_min.text.toString())
            } else {
                patientListRequest!!.min_age = -99
            }
            // While isAllClear is set, the et_max branch is skipped once, so the preset range is
            // not overwritten from the stale et_max text.
            if (!isAllClear) {
                if (et_max.text.toString().isNotEmpty()) {
                    tagFlowLayout_age.onChanged()
                    patientListRequest!!.max_age = Integer.valueOf(et_max.text.toString())
                } else {
                    patientListRequest!!.max_age = -99
                }
            } else {
                isAllClear = false
            }
        }
    }

    /**
     * Mirrors CustomTextWatcher for the missed-visit inputs, and uses isAllClearMissTreat in place
     * of isAllClear.
     */
    inner class CustomMissTreatTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (et_min_miss.text.toString().isNotEmpty()) {
                tagFlowLayout_miss.onChanged()
                patientListRequest!!.min_over_visit_day = et_min_miss.text.toString().toInt()
            } else {
                patientListRequest!!.min_over_visit_day = -99
            }
            if (!isAllClearMissTreat) {
                if (et_max_miss.text.toString().isNotEmpty()) {
                    tagFlowLayout_miss.onChanged()
                    patientListRequest!!.max_over_visit_day = et_max_miss.text.toString().toInt()
                } else {
                    patientListRequest!!.max_over_visit_day = -99
                }
            } else {
                isAllClearMissTreat = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes the debounced search pipeline, so that no reload runs after the activity is
        // destroyed.
        disposables.clear()
    }

    private fun patientSearchTag() {
        // Sends the workroom id back as an int and passes the result to
        // PatientSearchTagSubscriber.
        fromNetwork.patientSearchTag(workroomId!!.toInt())
                .compose(RxActivityHelper<PatientSearchTag>().ioMain(this, false))
                .subscribe(PatientSearchTagSubscriber(this))
    }

    /**
     * Puts the tag groups into the recycler list. Each group's options carry select flags, which
     * selectSumbitTags reads and selectResetTags clears.
     */
    fun initSelectLabelTag(tags: List<PatientSearchTag.DataDTO>) {
        selectLabelTagAdapter = SelectLabelTagAdapter()
        rcv_patient_list_tag_filter.layoutManager = LinearLayoutManager(this)
        rcv_patient_list_tag_filter.adapter = selectLabelTagAdapter
        selectLabelTagAdapter!!.setNewInstance(tags.toMutableList())
    }

    /**
     * Hold the comma-joined option labels and values from the last submit. tagStrId is also set
     * when a stored mark is restored.
     */
    var tagStr = ""
    var tagStrId = ""
    val optionsTag: MutableList<PatientSearchTag.DataDTO> = ArrayList()
    /**
     * selectSumbitTags adds each selected option here, and only selectResetTags clears it.
     */
    private val selectoptionsTag: MutableList<PatientSearchTag.DataDTO.OptionsDTO> = ArrayList()

    /**
     * Unchecks every option in every group, redraws the list, and empties the mark in the request,
     * tagStr, tagStrId and selectoptionsTag.
     */
    private fun selectResetTags() {
        if (selectLabelTagAdapter != null) {
            if (selectLabelTagAdapter!!.data != null && selectLabelTagAdapter!!.data.size > 0) {
                for (i in 0 until selectLabelTagAdapter!!.data.size) {
                    for (j in 0 until selectLabelTagAdapter!!.data[i].options.size) {
                        val bool: Boolean = selectLabelTagAdapter!!.data[i].options[j].select
                        if (bool) {
                            selectLabelTagAdapter!!.data[i].options[j].select = false
                        }
                    }
                }
            }
            selectLabelTagAdapter!!.notifyDataSetChanged()
        }
        tagStr = ""
        tagStrId = ""
        patientListRequest!!.mark = ""
        if (selectoptionsTag.size > 0) {
            selectoptionsTag.clear()
        }
    }

    /**
     * Joins the labels and values of the selected options, in group order and then option order.
     * For example, options with values "a" and "b" give mark "a,b", and with nothing selected the
     * mark is an empty string, which initData drops.
     */
    private fun selectSumbitTags() {
        val sb = StringBuffer()
        val sbKey = StringBuffer()
        if (selectLabelTagAdapter != null) {
            if (selectLabelTagAdapter!!.data != null && selectLabelTagAdapter!!.data.size > 0) {
                for (i in 0 until selectLabelTagAdapter!!.data.size) {
                    for (j in 0 until selectLabelTagAdapter!!.data[i].options.size) {
                        val bool: Boolean = selectLabelTagAdapter!!.data[i].options[j].select
                        if (bool) {
                            val label = selectLabelTagAdapter!!.data[i].options[j].label
                            sb.append(label)
                            sb.append(",")
                            val labelKey = selectLabelTagAdapter!!.data[i].options[j].value
                            sbKey.append(labelKey)
                            sbKey.append(",")
                            selectoptionsTag.add(selectLabelTagAdapter!!.data[i].options[j])
                        }
                    }
                }
            }
            selectLabelTagAdapter!!.notifyDataSetChanged()
        }
        // Removes the single trailing comma left by the loop. An empty buffer is left as it is.
        if (!TextUtils.isEmpty(sb) && sb.lastIndexOf(",") == sb.length - 1) {
            sb.deleteCharAt(sb.length - 1)
        }
        if (!TextUtils.isEmpty(sbKey) && sbKey.lastIndexOf(",") == sbKey.length - 1) {
            sbKey.deleteCharAt(sbKey.length - 1)
        }
        tagStr = sb.toString()
        tagStrId = sbKey.toString()
        patientListRequest!!.mark = tagStrId
    }

    /**
     * Created on first access and shared by the recycler view, the header toggle, the load code
     * and the click listener.
     */
    val commonChoosePatientListAdapter: CommonChoosePatientListAdapter by lazy {
        CommonChoosePatientListAdapter()
    }
    private val disposables = CompositeSubscription()
    /**
     * Receives raw search text from the et_search watcher. Only the pipeline in initEventAndData
     * consumes it.
     */
    private val queryPublisher = PublishSubject.create<String>()
}
