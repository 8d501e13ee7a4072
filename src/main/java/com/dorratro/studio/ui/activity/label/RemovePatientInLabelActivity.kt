/*
 * Shows a paged, filterable list of one workroom's patients so that a batch of them can be added
 * to or removed from a single tag, chosen by the include extra. The launch extras pick the
 * workroom's config out of the stored project permissions, and that config decides which filter
 * sections appear. The filter controls write straight into one shared PatientListRequest, where
 * -99 means unset. initData serialises that request, drops the -99 entries, asks for one page and
 * appends it to datas, marking rows whose user ids are already in selectSet. Selection lives in
 * selectSet, so it survives paging, filter reloads and id lists sent back over EventBus to
 * refreshData, and the bottom button posts those ids to tagUsersUpdate.
 */
package com.dorratro.studio.ui.activity.label

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.NewUpdatePatientLabelRequest
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.model.patient.tag.PatientTagList
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import kotlinx.android.synthetic.main.activity_choose_patient_to_label.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus
import org.simple.eventbus.ThreadMode

import rx.Subscriber
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

class RemovePatientInLabelActivity : BaseNewActivity(), OnLoadMoreListener {

    /**
     * Workroom config picked in initEventAndData; its filter flags and filter_data drive which
     * sections initScreen shows and what the pickers offer.
     */
    var dataBean: PatientTabConfig.DataBean? = null
    /**
     * The single request object that every filter control mutates and initData sends; null until a
     * matching workroom config is found.
     */
    var patientListRequest: PatientListRequest? = null
    private var workroomId: String? = null
    val tagsBeanList = ArrayList<LabelListReturn.DataBean.TagsBean>()
    private var tagsBean: PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO? = null
    private var include: String? = null
    var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>? = null
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null

    /**
     * Parallel to sort: the tag at position i sends sort[i], so the first label sends "add_time".
     */
    private val times = arrayOf("加入时间", "异常时间")
    private val sort = arrayOf("add_time", "abnormal_time")

    /**
     * Parallel to age_min and age_max: the preset at position 1 sends min_age 19 and max_age 59,
     * and position 2 sends 60 to 200.
     */
    private val ages = arrayOf("18岁以下", "19～59岁", "60岁以上")
    /**
     * Parallel to miss_treat_min and miss_treat_max: position 2 sends 90 to 180, and the last
     * preset sends 365 with a max of 0.
     */
    private val missTreat = arrayOf("30天内", "30~90天", "3~6个月", "半年~一年","超过一年")
    private val sex = arrayOf("男", "女")
    val screenTags = ArrayList<PatientListRequest.tagBean>()
    private val age_min = intArrayOf(0, 19, 60)
    private val age_max = intArrayOf(18, 59, 200)
    private val miss_treat_min = intArrayOf(0, 30, 90,180,365)
    private val miss_treat_max = intArrayOf(30, 90,180,365,0)
    /**
     * Set when an age preset is tapped while both manual age fields hold text; CustomTextWatcher
     * reads it once and then clears it.
     */
    private var isAllClear = false
    private var isAllClearMissTreat = false

    /**
     * Tag listeners read a tag's text colour back to tell whether it is selected, so this exact
     * colour doubles as the selection state of every single-choice tag row.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")
    /**
     * User ids of every selected patient, including ones not in the currently loaded pages; it is
     * the source for the button count, the search screen and the update request.
     */
    val selectSet = HashSet<Int>()
    val datas = ArrayList<ItemsBean>()
    /**
     * Next page to request; starts at 1, onLoadMore increments it before loading, and a failed or
     * empty later page steps it back.
     */
    var page = 1
    private val perPage = 10

    /**
     * Created in initViews, so it is unset when no workroom config matched and initViews never
     * ran.
     */
    lateinit var commonAdapter: CommonAdapter<ItemsBean>

    /**
     * Label chosen from include in initViews; changeBtnSelectNumber later overwrites the button
     * with its own text.
     */
    private var text: String? = null
    override fun getLayout(): Int {
        return R.layout.activity_choose_patient_to_label
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroy, so refreshData can
     * receive id lists while this screen exists.
     */
    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        // The workroom id arrives as an int extra and is kept as a string; a missing extra gives
        // "0".
        workroomId = intent.getIntExtra("workroomId", 0).toString()
        tagsBean =
            intent.getSerializableExtra("tagsBean") as PatientTagList.DataDTO.ChildrenSDTO.ChildrenDTO
        include = intent.getStringExtra("include")
        val patientTabConfig = SharePreUtils.getProjectPermission(this@RemovePatientInLabelActivity)
        // Parents are checked before their children and later matches overwrite earlier ones, so
        // the last entry in the tree whose workroom_id matches wins.
        for (z in patientTabConfig.data) {
            if (workroomId.equals(z.workroom_id.toString())) {
                dataBean = z
            }
            if (z.has_children) {
                for (zz in z.children) {
                    if (workroomId.equals(zz.workroom_id.toString())) {
                        dataBean = zz
                    }
                }
            }
        }
        // When no entry matches, the request, the filters, the list and the first load are all
        // skipped.
        if (dataBean != null) {
            patientListRequest = PatientListRequest()
            initScreen()
            initViews()
            initData()
        }
    }

    private fun initScreen() {
        ll_visit.visibility = if (dataBean!!.filter.show_latest_visit) View.VISIBLE else View.GONE
        ll_manager_time.visibility = if (dataBean!!.filter.show_manage_time) View.VISIBLE else View.GONE
        ll_treatment_time.visibility = if (dataBean!!.filter.show_visit_time) View.VISIBLE else View.GONE
        ll_complete.visibility = if (dataBean!!.filter.show_visit_completion) View.VISIBLE else View.GONE
        rl_sex.visibility = if (dataBean!!.filter.show_sex) View.VISIBLE else View.GONE
        // The age, sex, time and missed-visit rows all inflate the same tag layout and read
        // tv_name and cl_bg from it, so their listeners can style any child the same way.
        tagFlowLayout_age.adapter = object : TagAdapter<String>(listOf(*ages)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view: View = LayoutInflater.from(this@RemovePatientInLabelActivity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv = view.findViewById<TextView>(R.id.tv_name)
                tv.text = s
                return view
            }
        }
        // Single-choice toggle: tapping the highlighted preset clears the age range to -99;
        // tapping another highlights it, greys every sibling and swaps the manual fields for the
        // preset.
        tagFlowLayout_age.setOnTagClickListener { view, position, _ ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val layout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tv!!.currentTextColor == selectedColor) {
                tv.setTextColor(unSelectedColor)
                layout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                patientListRequest!!.min_age = -99
                patientListRequest!!.max_age = -99
            } else {
                tv.setTextColor(selectedColor)
                layout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                patientListRequest!!.min_age = age_min[position]
                patientListRequest!!.max_age = age_max[position]
                for (i in 0 until tagFlowLayout_age.childCount) {
                    if (i!=position){
                        val childView = tagFlowLayout_age.getChildAt(i)
                        val childTv = childView.findViewById<TextView>(R.id.tv_name)
                        val childLayout = childView.findViewById<ConstraintLayout>(R.id.cl_bg)
                        childTv.setTextColor(unSelectedColor)
                        childLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
                // Measured before the fields are cleared, so it is true only when both manual
                // fields held text; the watcher then skips its max branch once while the first
                // field is emptied.
                isAllClear =
                    !TextUtils.isEmpty(
                        et_min.text.toString()
                    ) && !TextUtils.isEmpty(et_max.text.toString())
                if (!TextUtils.isEmpty(et_min.text.toString())){
                    et_min.setText("")
                }
                if (!TextUtils.isEmpty(et_max.text.toString())){
                    et_max.setText("")
                }
                // Clearing the fields ran the watcher, so the preset's range is written again.
                patientListRequest!!.min_age = age_min[position]
                patientListRequest!!.max_age = age_max[position]
            }
            false
        }

        tagFlowLayout_sex.adapter = object : TagAdapter<String>(listOf(*sex)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view: View = LayoutInflater.from(this@RemovePatientInLabelActivity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv = view.findViewById<TextView>(R.id.tv_name)
                tv.text = s
                return view
            }
        }
        // Same single-choice toggle as the age row; an unselected sex is sent as -99 and dropped
        // from the request.
        tagFlowLayout_sex.setOnTagClickListener { view, position, _ ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val layout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tv!!.currentTextColor == selectedColor) {
                patientListRequest!!.sex = -99
                tv.setTextColor(unSelectedColor)
                layout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            } else {
                // The choice is taken from the tag's visible text, so "男" maps to 0 and the other
                // label to 1.
                patientListRequest!!.sex = if (tv.text.toString() == "男") 0 else 1
                tv.setTextColor(selectedColor)
                layout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                for (i in 0 until tagFlowLayout_sex.childCount) {
                    if (i!=position){
                        val childView = tagFlowLayout_sex.getChildAt(i)
                        val childTv = childView.findViewById<TextView>(R.id.tv_name)
                        val childLayout = childView.findViewById<ConstraintLayout>(R.id.cl_bg)
                        childTv.setTextColor(unSelectedColor)
                        childLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }

        tagFlowLayout_time.adapter = object : TagAdapter<String>(listOf(*times)) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view: View = LayoutInflater.from(this@RemovePatientInLabelActivity)
                    .inflate(R.layout.layout_tag_text, parent, false)
                val tv = view.findViewById<TextView>(R.id.tv_name)
                tv.text = s
                return view
            }
        }
        // Sort choice: unlike the numeric filters, deselecting writes an empty string, which
        // initData does not strip, so the key is still sent with an empty value.
        tagFlowLayout_time.setOnTagClickListener { view, position, _ ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val layout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            if (tv!!.currentTextColor == selectedColor) {
                tv.setTextColor(unSelectedColor)
                layout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                patientListRequest!!.sort = ""
            } else {
                tv.setTextColor(selectedColor)
                layout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                patientListRequest!!.sort = sort[position]
                for (i in 0 until tagFlowLayout_time.childCount) {
                    if (i!=position){
                        val childView = tagFlowLayout_time.getChildAt(i)
                        val childTv = childView.findViewById<TextView>(R.id.tv_name)
                        val childLayout = childView.findViewById<ConstraintLayout>(R.id.cl_bg)
                        childTv.setTextColor(unSelectedColor)
                        childLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }
                }
            }
            false
        }
        // One watcher instance serves both age fields and reads both on every change, so editing
        // either one recomputes min_age and max_age together.
        val customTextWatcher = CustomTextWatcher()

        et_min.addTextChangedListener(customTextWatcher)
        et_max.addTextChangedListener(customTextWatcher)


        // Typing in the max box fills completion_to and refreshes completion_from from the min
        // box, using -99 when the min box is empty.
        et_complete_max.textChangedListener {
            onTextChanged { _, _, _, _ ->
                if (et_complete_max.text.toString().length > 0) {
                    if (et_complete_min.text.toString().length > 0) {
                        patientListRequest!!.completion_from = et_complete_min.text.toString().toInt()
                    } else {
                        patientListRequest!!.completion_from = -99
                    }
                    patientListRequest!!.completion_to = et_complete_max.text.toString().toInt()
                    // The toast only warns: both values stay in the request, so for min 80 and max
                    // 60 the request keeps completion_from 80 and completion_to 60 until a field
                    // is edited.
                    if (patientListRequest!!.completion_to < patientListRequest!!.completion_from) {
                        showToast("近7日完成率规范区间异常")
                        return@onTextChanged
                    }
                } else {
                    // With the max cleared, afterTextChanged sets completion_to back to -99.
                    if (et_complete_min.text.toString().length > 0) {
                        patientListRequest!!.completion_from = et_complete_min.text.toString().toInt()
                    }
                }
            }
            afterTextChanged(CompletionToTextHandler(this@RemovePatientInLabelActivity))
        }
        // Mirror of the max box: with both boxes filled both ends are written, with only the min
        // box filled completion_to becomes -99, and with the min box empty only completion_to is
        // refreshed.
        et_complete_min.textChangedListener {
            onTextChanged { _, _, _, _ ->
                if (et_complete_min.text.toString().length > 0) {
                    if (et_complete_max.text.toString().length > 0) {
                        patientListRequest!!.completion_to = et_complete_max.text.toString().toInt()
                        patientListRequest!!.completion_from = et_complete_min.text.toString().toInt()
                        if (patientListRequest!!.completion_to < patientListRequest!!.completion_from) {
                            showToast("近7日完成率规范区间异常")
                            return@onTextChanged
                        }
                    } else {
                        patientListRequest!!.completion_from = et_complete_min.text.toString().toInt()
                        patientListRequest!!.completion_to = -99
                    }

                } else {
                    if (et_complete_max.text.toString().length > 0) {
                        patientListRequest!!.completion_to = et_complete_max.text.toString().toInt()
                    }
                }
            }
            // Each completion box also gets its own after-change handler object built around this
            // activity.
            afterTextChanged { CompletionFromTextHandler(this@RemovePatientInLabelActivity).handle(it!!) }
        }

        // The tag section is shown only when the config allows tags and the workroom type is 3,
        // which is the same condition that guards initTag below.
        if (!dataBean!!.filter.isShow_tag) {
            ll_tag.visibility = View.GONE
        } else {
            if (dataBean!!.workroom_type == 3){
                ll_tag.visibility = View.VISIBLE
            }else{
                ll_tag.visibility = View.GONE
            }

        }
        if (!dataBean!!.filter.isShow_time) {
            ll_time.visibility = View.GONE
        }
        if (dataBean!!.filter.isShow_tag){
            if (dataBean!!.workroom_type == 3){
                initTag()
            }
        }
        // The user group row appears only when the config asks for it and at least one attribute
        // group exists; it starts collapsed to a single line.
        if (dataBean!!.filter.show_attribute_group && dataBean!!.filter_data.attribute_groups != null && dataBean!!.filter_data.attribute_groups.size > 0) {
            ll_user_group.visibility = View.VISIBLE
            tagGroupFlowLayout.setSingleLine(true)
            userGroupAdapter = object :
                TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>(dataBean!!.filter_data.attribute_groups) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    attributeGroupsBean: PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean
                ): View {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv_name = view.findViewById<View>(R.id.tv_name) as TextView
                    val cl_bg = view.findViewById<View>(R.id.cl_bg) as ConstraintLayout
                    tv_name.text = attributeGroupsBean.name
                    // The adapter renders from each group's isSelect flag rather than from the
                    // view's colour, so notifyDataChanged redraws the highlight after a click.
                    if (attributeGroupsBean.isSelect) {
                        tv_name.setTextColor(selectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    } else {
                        tv_name.setTextColor(unSelectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    }



                    return view
                }
            }
            // For each group, isSelect becomes true only for the tapped one and only if it was not
            // selected before, so tapping the selected group leaves none selected.
            tagGroupFlowLayout.setOnTagClickListener { _, position, _ ->
                for ((i, tt) in dataBean!!.filter_data.attribute_groups.withIndex()) {
                    tt.isSelect = i == position && !dataBean!!.filter_data.attribute_groups[position].isSelect
                }
                val bean = dataBean!!.filter_data.attribute_groups[position]
                // A selected group sends its key; with none selected the request gets an empty
                // string, which initData keeps in the body.
                patientListRequest!!.attribute_group = if (bean.isSelect) bean.key else ""
                userGroupAdapter?.notifyDataChanged()
                false
            }
            tagGroupFlowLayout.adapter = userGroupAdapter
        } else {
            ll_user_group.visibility = View.GONE
        }

        // Only when the config enables missed-visit filtering are the watcher, the preset row and
        // the listener set up; otherwise tagFlowLayout_miss keeps no adapter, which the reset
        // branch checks for.
        if (dataBean!!.filter.show_over_visit_day) {
            ll_miss_treat.visibility = View.VISIBLE
            val customMissTreatTextWatcher = CustomMissTreatTextWatcher()
            et_min_miss.addTextChangedListener(customMissTreatTextWatcher)
            et_max_miss.addTextChangedListener(customMissTreatTextWatcher)
            tagFlowLayout_miss.adapter = object : TagAdapter<String>(listOf(*missTreat)) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view: View = LayoutInflater.from(this@RemovePatientInLabelActivity)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tv = view.findViewById<TextView>(R.id.tv_name)
                    tv.text = s
                    return view
                }
            }
            // Same pattern as the age presets: the preset writes its range, greys its siblings and
            // clears the manual fields, with isAllClearMissTreat playing the role of isAllClear.
            tagFlowLayout_miss.setOnTagClickListener { view, position, _ ->
                val tv = view.findViewById<TextView>(R.id.tv_name)
                val layout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                if (tv!!.currentTextColor == selectedColor) {
                    tv.setTextColor(unSelectedColor)
                    layout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    patientListRequest?.min_over_visit_day = -99
                    patientListRequest?.max_over_visit_day = -99
                } else {
                    tv.setTextColor(selectedColor)
                    layout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    // For the last preset this writes min 365 and max 0 from the parallel arrays.
                    patientListRequest?.min_over_visit_day = miss_treat_min[position]
                    patientListRequest?.max_over_visit_day = miss_treat_max[position]
                    for (i in 0 until tagFlowLayout_miss.childCount) {
                        if (i!=position){
                            val childView = tagFlowLayout_miss.getChildAt(i)

                            val childTv = childView.findViewById<TextView>(R.id.tv_name)
                            val childLayout = childView.findViewById<ConstraintLayout>(R.id.cl_bg)
                            childTv.setTextColor(unSelectedColor)
                            childLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        }
                    }
                    isAllClearMissTreat =
                        !TextUtils.isEmpty(
                            et_min_miss.text.toString()
                        ) && !TextUtils.isEmpty(et_max_miss.text.toString())
                    if (!TextUtils.isEmpty(et_min_miss.text.toString())){
                        et_min_miss.setText("")
                    }
                    if (!TextUtils.isEmpty(et_max_miss.text.toString())){
                        et_max_miss.setText("")
                    }
                    // Clearing the fields ran CustomMissTreatTextWatcher, which wrote -99, so the
                    // preset range is written again afterwards.
                    patientListRequest?.min_over_visit_day = miss_treat_min[position]
                    patientListRequest?.max_over_visit_day = miss_treat_max[position]

                }
                false
            }
        } else {
            ll_miss_treat.visibility = View.GONE
        }
    }

    /**
     * Loads the tag list for this config's id; the reply goes to TagsLoadSubscriber with this
     * activity.
     */
    @SuppressLint("CheckResult")
    fun initTag() {
        val request = HashMap<String, Any>()
        request["tab"] = dataBean!!.id
        fromNetwork.labelList(request)
            .compose(RxActivityHelper<LabelListReturn>().ioMain(this@RemovePatientInLabelActivity, false))
            .subscribe(TagsLoadSubscriber(this))
    }

    //获取病人列表
    @SuppressLint("CheckResult")
    private fun initData() {
        // Paging fields are rewritten on every call, so the request reflects the current page
        // after onLoadMore or a reset.
        patientListRequest?.workroom_id = workroomId
        patientListRequest?.page = page
        patientListRequest?.per_page = perPage
        // With include "1" the list is limited with mark_and on this tag's id; otherwise
        // tag_not_in is used with the same id, matching the remove and add branches of
        // removePatient.
        if (include == "1") {
            patientListRequest?.mark_and = tagsBean?.tag_id.toString()
        } else {
            patientListRequest?.tag_not_in = tagsBean?.tag_id.toString()
        }
        patientListRequest?.tags = screenTags
        // The request goes through fastjson into a plain map so that unset filters can be dropped
        // before Gson writes the body.
        val map: Map<*, *> =
            JSON.parseObject(JSON.toJSONString(patientListRequest), Map::class.java)
        // Removing a value through the map's values view removes its entry, and each pass removes
        // one -99, so a request with sex and min_age at -99 loses both keys and the server never
        // sees those filters.
        val set = map.values
        //移除列表里面所有为-99的参数
        while (set.contains(-99) || TextUtils.isEmpty(set.toString())) {
            (set as MutableCollection<Any?>).remove(-99)
        }

        // Gson writes the trimmed map, not the request object, so the dropped keys stay absent
        // from the JSON body.
        val body =
            RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(map))
        fromNetwork.listNew(
            body
        )
            .compose(RxActivityHelper<StudioPatientListReturn>().ioMain(this@RemovePatientInLabelActivity, true))
            .subscribe(object : Subscriber<StudioPatientListReturn>() {
                override fun onCompleted() {
                }

                // Load-more is finished on error too, so the footer never stays in its loading
                // state.
                override fun onError(e: Throwable) {
                    smartRefreshLayout.finishLoadMore()
                    // A failed later page is stepped back, so the next load-more asks for it again.
                    if (page > 1) {
                        page--
                    }
                }

                @SuppressLint("CheckResult")
                override fun onNext(dept: StudioPatientListReturn) {
                    // A short page ends paging: with perPage 10, a reply of 7 items sets
                    // no-more-data, while a full 10 items re-enables load-more.
                    smartRefreshLayout.finishLoadMore()
                    if (null != dept.data) {
                        if (dept.data.items.size < perPage) {
                            smartRefreshLayout.setNoMoreData(true)
                        }else if (dept.data.items.size > 0) {
                            smartRefreshLayout.setNoMoreData(false)
                        }
                        // Rows are appended rather than replaced; callers that reload from page 1
                        // clear datas first.
                        datas.addAll(dept.data.items)
                        // Every loaded row is checked against selectSet, so a patient chosen on an
                        // earlier page, on the search screen or before a filter reload shows as
                        // selected again when it reappears.
                        for (z in datas) {
                            if (selectSet.contains(z.user_id)) {
                                z.isSelected = true
                            }
                        }
                        commonAdapter.notifyDataSetChanged()
                    } else if (page > 1) {
                        // An error reply carries no data: its page is stepped back as well.
                        page--
                    }
                }
            })
    }

    private fun initViews() {

        // Only load-more is used: pull-to-refresh is off, and auto load is off too, so the next
        // page is fetched only through onLoadMore.
        smartRefreshLayout.setOnLoadMoreListener(this)
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        text = if (include == "1") "移除" else "添加"
        csb_add.text = text
        // The row binding shown here sets only the selection icon from isSelected.
        commonAdapter = object : CommonAdapter<ItemsBean>(this, R.layout.item_remove_patient_in_label, datas) {
            override fun convert(holder: ViewHolder, bean: ItemsBean, position: Int) {
                holder.setImageResource(
                    R.id.iv_select,
                    if (bean.isSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
                )
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = commonAdapter
        // Tapping a row flips its isSelected, mirrors that into selectSet by user id and refreshes
        // the count on the button.
        commonAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // A position of -1 does not point at a row, so the tap is ignored.
                if (position == -1) return
                if (commonAdapter.datas.size >= 1) {
                    val multipleItem = datas[position]
                    multipleItem.isSelected = !datas[position].isSelected
                    if (multipleItem.isSelected) {
                        selectSet.add(multipleItem.user_id)
                    } else {
                        selectSet.remove(multipleItem.user_id)
                    }
                    commonAdapter.notifyItemChanged(position)
                    changeBtnSelectNumber()
                    // Despite its name, hasNoSelect stays true only when every loaded row is
                    // selected, and that drives the select-all icon.
                    var hasNoSelect = true

                    for (z in datas) {
                        if (!z.isSelected) {
                            hasNoSelect = false
                            break
                        }
                    }
                    iv_all.setImageResource(if (hasNoSelect) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
                }
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                return false
            }
        })
    }

    override fun onListen() {
        // Select-all works only on loaded rows: if all are selected it clears every row and the
        // whole selectSet, otherwise it selects the remaining rows and adds their ids.
        iv_all.setOnClickListener {
            if (datas.size > 0) {
                var hasNoSelect = true
                for (z in datas) {
                    if (!z.isSelected) {
                        hasNoSelect = false
                        break
                    }
                }
                if (hasNoSelect) {
                    for (z in datas.indices) {
                        datas[z].isSelected = false
                    }
                    // Clearing the whole set also drops ids that were chosen on the search screen
                    // but are not among the loaded rows.
                    selectSet.clear()
                    iv_all.setImageResource(R.mipmap.group_invite_unselected)
                } else {
                    for (z in datas.indices) {
                        if (!datas[z].isSelected) {
                            datas[z].isSelected = true
                            selectSet.add(datas[z].user_id)
                        }
                    }
                    iv_all.setImageResource(R.mipmap.warning_hook_selected)
                }
                changeBtnSelectNumber()
                commonAdapter.notifyDataSetChanged()
            }
        }

        // The filter panel is toggled here; tv_submit and tv_reset in onClick also hide it when
        // they reload.
        tv_filter.setOnClickListener {
            ll_screen.visibility =
                if (ll_screen.visibility == View.GONE) View.VISIBLE else View.GONE
        }


        // Hands the config, tag id, include flag, workroom and current selection to the search
        // screen; the panel is closed first.
        csrl_search.setOnClickListener {
            if (ll_screen.visibility == View.VISIBLE) {
                ll_screen.visibility = View.GONE
            }
            val intent = Intent(this, SearchPatientForEditLabelActivity::class.java)
            val extras = Bundle()
            extras.putSerializable("config", dataBean)
            extras.putInt("id", tagsBean!!.tag_id)
            extras.putString("include", include)
            extras.putString("workroomId", workroomId)
            // The selection goes over as a copy of selectSet in a list.
            extras.putIntegerArrayList("selectData", ArrayList(selectSet))
            intent.putExtras(extras)
            startActivity(intent)
        }

        // One button serves both modes; removePatient chooses removal or addition from include.
        csb_add.setOnClickListener {
            removePatient()
        }
    }


    //移除成员
    @SuppressLint("CheckResult")
    private fun removePatient() {
        // With include "1" the selected ids are sent as removals from the tag; the else branch
        // sends the same ids as additions.
        if (include == "1") {
            val map = NewUpdatePatientLabelRequest()
            val arr = ArrayList<Int>()
            for (removeModel in selectSet) {
                arr.add(removeModel)
            }
            map.remove_user_ids = arr

            val bean = NewUpdatePatientLabelRequest.LabelBean()
            bean.tag_id = tagsBean!!.tag_id
            // The tag key is filled from the tag's tag_type, and a workroom id that cannot be read
            // falls back to -1.
            bean.tag_key = tagsBean!!.tag_type
            bean.workroom_id = if (TextUtils.isEmpty(workroomId)) -1 else workroomId!!.toInt()
            map.tag = bean
            val body =
                RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(map))
            fromNetwork.tagUsersUpdate(body)
                .compose(RxActivityHelper<Any>().ioMain(this@RemovePatientInLabelActivity, false))
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    // On success it shows a toast, posts include under the refresh tags so
                    // registered screens can reload, and closes this screen.
                    override fun onNext(baseBeanReturn: Any) {
                        showToast("修改成功")
                        EventBus.getDefault().post(include, "refreshPatientList")
                        // Only the removal branch also posts refreshLabelList; the add branch
                        // posts refreshPatientList alone.
                        EventBus.getDefault().post(include, "refreshLabelList")
                        finish()
                    }
                })
        } else {
            val map = NewUpdatePatientLabelRequest()
            val arr = ArrayList<Int>()
            for (removeModel in selectSet) {
                arr.add(removeModel)
            }
            map.add_user_ids = arr
            val bean = NewUpdatePatientLabelRequest.LabelBean()
            bean.tag_id = tagsBean!!.tag_id
            bean.tag_key = tagsBean!!.tag_type
            bean.workroom_id = if (TextUtils.isEmpty(workroomId)) -1 else workroomId!!.toInt()
            map.tag = bean
            val body =
                RequestBody.create("application/json".toMediaTypeOrNull(), Gson().toJson(map))
            fromNetwork.tagUsersUpdate(body)
                .compose(RxActivityHelper<Any>().ioMain(this@RemovePatientInLabelActivity, false))
                .subscribe(object : Subscriber<Any>() {
                    override fun onCompleted() {
                    }

                    // With an empty error handler a failed update shows nothing from here and the
                    // screen stays open with its selection.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(dept: Any) {
                        showToast("修改成功")
                        EventBus.getDefault().post(include, "refreshPatientList")
                        finish()
                    }
                })
        }
    }


    /**
     * The page is advanced before loading; if that page fails or comes back without data, initData
     * steps it back.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this@RemovePatientInLabelActivity)
        super.onDestroy()
    }

    /**
     * A single click handler for the filter panel views, dispatched on view id.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_complete -> showPickVisit("complete")
            R.id.tv_visit_value -> showPickVisit("visit")
            R.id.tv_treatment_start_time -> {
                selectDate("treatment_start")
            }
            R.id.tv_treatment_end_time -> {
                selectDate("treatment_end")
            }
            R.id.tv_manager_start_time -> {
                selectDate("manager_start")
            }
            R.id.tv_manager_end_time -> {
                selectDate("manager_end")
            }
            // Reset empties every filter input, so the text watchers run and set the age and
            // missed-visit ranges back to -99 before the direct resets below.
            R.id.tv_reset -> {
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

                // Each flow layout is checked for an adapter, since sections skipped in
                // initScreen, such as the tag row outside workroom type 3, never got one.
                if (tagFlowLayout_sex != null && tagFlowLayout_sex.adapter != null) {
                    tagFlowLayout_sex.onChanged()
                }
                if (dataBean!!.filter_data.attribute_groups != null) {
                    for (bean in dataBean!!.filter_data.attribute_groups) {
                        bean.isSelect = false
                    }
                }
                // Tag and attribute group flags are cleared before the layouts' onChanged calls
                // below.
                for (tagsBean in tagsBeanList) {
                    tagsBean.isSelected = false
                }

                if (dataBean!!.filter.isShow_tag && dataBean!!.workroom_type == 3) {
                    if (tagFlowLayout != null && tagFlowLayout.adapter != null) {
                        tagFlowLayout.onChanged()
                    }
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
                // Filter tags and the remaining request fields go back to their unset values;
                // selectSet is left as it is, so earlier choices are marked again as their rows
                // reload.
                screenTags.clear()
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

                // The list restarts from page 1 with load-more re-enabled, so the first page of
                // the unfiltered list replaces the old rows.
                datas.clear()
                changeBtnSelectNumber()
                smartRefreshLayout.setNoMoreData(false)
                page = 1
                initData()
            }
            R.id.tv_submit -> {
                // Manual ages are checked only when both are filled: min 60 with max 18 shows a
                // toast and keeps the panel open without loading.
                if (!TextUtils.isEmpty(et_min.text.toString()) && !TextUtils.isEmpty(
                        et_max.text.toString()
                    )
                ) {
                    if (et_max.text.toString().toInt() < et_min.text.toString()
                            .toInt()
                    ) {
                        showToast("年龄最大值应大于最小值")
                        return
                    }
                }
                ll_screen.visibility = View.GONE
                // The filters are already in patientListRequest, so applying them only means
                // clearing the list and reloading from page 1, with the filter label turned
                // orange.
                datas.clear()
                changeBtnSelectNumber()
                smartRefreshLayout.setNoMoreData(false)
                tv_filter.setTextColor(Color.parseColor("#EE7800"))
                page = 1
                initData()
            }
            // The label text itself holds the expand state: while it reads "收起" the tag row is
            // expanded, and tapping collapses it to one line.
            R.id.tv_expand -> {
                if (tv_expand.text.toString().equals("收起")) {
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
            // Same expand toggle for the user group row, using its own label and arrow.
            R.id.ll_group_expand -> {
                if (tv_group_expand.text.toString().equals("收起")) {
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
        }
    }


    /**
     * Builds the button label from the selection size: 3 selected gives "下一步(3)", and none gives
     * "下一步" alone.
     */
    internal fun changeBtnSelectNumber() {
        csb_add.text =
            "下一步" + if (selectSet.size == 0) "" else "(" + selectSet.size + ")"
    }

    /**
     * Returns true only when the first yyyy-MM-dd date is strictly later than the second; equal
     * dates return false, so a range may start and end on the same day.
     */
    private fun isDate2Bigger(str1: String, str2: String): Boolean {
        var isBigger = false
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val dt1 = sdf.parse(str1, ParsePosition(0))
        val dt2 = sdf.parse(str2, ParsePosition(0))
        if (dt1.time > dt2.time) {
            isBigger = true
        }
        return isBigger
    }


    /**
     * Offers the config's visit level names; the picked index points back into visit_levels, so
     * the request receives that level's id instead of its name.
     */
    private fun showPickVisit(type: String) {
        val visits = ArrayList<String>()
        for (dataBean in dataBean!!.filter_data.visit_levels) {
            visits.add(dataBean.name)
        }
        val picker = SinglePicker(this, visits)
        picker.setOnItemPickListener(object : SinglePicker.OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String) {
                // The type string decides the target: "visit" fills the latest visit level, and
                // any other value fills the completion level.
                val level = dataBean!!.filter_data.visit_levels[index]
                if (type == "visit") {
                    tv_visit_value.text = item
                    patientListRequest!!.latest_visit_level = level.id
                } else {
                    tv_complete_value.text = item
                    patientListRequest!!.complete_visit_level = level.id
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
     * Opens a date picker for one of four range ends and writes the pick into the label and
     * request only when it keeps that range in order.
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
        // The year span is set first and then the end is pulled in to today's date, so no future
        // day can be picked.
        picker.setRange(1900, 2100)
        picker.setRangeEnd(
            Integer.valueOf(Utils.getCurrentDateYear()),
            Integer.valueOf(Utils.getCurrentDateMonth()),
            Integer.valueOf(Utils.getCurrentDateDay())
        )
        when (type) {
            "treatment_start" -> {
                // When a date is already shown it is split on "-" into year, month and day, and
                // the picker opens on that day.
                if (!TextUtils.isEmpty(tv_treatment_start_time.text.toString())) {
                    val currentDate = tv_treatment_start_time.text.toString().split("-")
                    picker.setSelectedItem(currentDate[0].toInt(), currentDate[1].toInt(), currentDate[2].toInt())
                }
            }
            "treatment_end" -> {
                if (!TextUtils.isEmpty(tv_treatment_end_time.text.toString())) {
                    val currentDate = tv_treatment_end_time.text.toString().split("-")
                    picker.setSelectedItem(currentDate[0].toInt(), currentDate[1].toInt(), currentDate[2].toInt())
                }
            }
            "manager_start" -> {
                if (!TextUtils.isEmpty(tv_manager_start_time.text.toString())) {
                    val currentDate = tv_manager_start_time.text.toString().split("-")
                    picker.setSelectedItem(currentDate[0].toInt(), currentDate[1].toInt(), currentDate[2].toInt())
                }
            }
            "manager_end" -> {
                if (!TextUtils.isEmpty(tv_manager_end_time.text.toString())) {
                    val currentDate = tv_manager_end_time.text.toString().split("-")
                    picker.setSelectedItem(currentDate[0].toInt(), currentDate[1].toInt(), currentDate[2].toInt())
                }
            }
        }
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                when (type) {
                    "treatment_start" -> {
                        // A start is rejected with a toast when an end is set and the new start is
                        // later than it; the old start then stays in place.
                        if (!TextUtils.isEmpty(tv_treatment_end_time.text.toString())
                            && isDate2Bigger(
                                "$year-$month-$day",
                                tv_treatment_end_time.text.toString()
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            tv_treatment_start_time.text = "$year-$month-$day"
                            patientListRequest!!.visit_from = "$year-$month-$day"
                        }
                    }
                    "treatment_end" -> {
                        // An end is rejected when a start is set and that start is later than the
                        // new end.
                        if (!TextUtils.isEmpty(tv_treatment_start_time.text.toString())
                            && isDate2Bigger(
                                tv_treatment_start_time.text.toString(),
                                "$year-$month-$day"
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            tv_treatment_end_time.text = "$year-$month-$day"
                            patientListRequest!!.visit_to = "$year-$month-$day"
                        }
                    }
                    "manager_start" -> {
                        if (!TextUtils.isEmpty(tv_manager_end_time.text.toString())
                            && isDate2Bigger(
                                "$year-$month-$day",
                                tv_manager_end_time.text.toString()
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            tv_manager_start_time.text = "$year-$month-$day"
                            patientListRequest!!.manage_time_from = "$year-$month-$day"
                        }
                    }
                    "manager_end" -> {
                        if (!TextUtils.isEmpty(tv_manager_start_time.text.toString())
                            && isDate2Bigger(
                                tv_manager_start_time.text.toString(),
                                "$year-$month-$day"
                            )
                        ) {
                            showToast("开始日期不可大于结束日期")
                        } else {
                            tv_manager_end_time.text = "$year-$month-$day"
                            patientListRequest!!.manage_time_to = "$year-$month-$day"
                        }
                    }
                }
            }
        })
        picker.setResetWhileWheel(false)
        picker.show()
    }


    /**
     * Receives an id list over EventBus on the main thread and takes it as the new selection.
     */
    @org.simple.eventbus.Subscriber(mode = ThreadMode.MAIN)
    fun refreshData(s: ArrayList<Int?>?) {
        // A null or empty list returns early, so it never clears the current selection.
        if (s == null || s.size == 0) return
        // Loaded rows whose user id is in the list are marked selected; null entries are skipped.
        for (i in datas.indices) {
            for (integer in s) {
                if (integer == null || datas[i].user_id != integer) continue
                datas[i].isSelected = true
            }
        }
        // selectSet is replaced with the received list, so the button count follows it.
        selectSet.clear()
        selectSet.addAll(s as Collection<Int>)
        commonAdapter.notifyDataSetChanged()
        changeBtnSelectNumber()
    }

    /**
     * Shared by both manual age fields; only afterTextChanged does any work.
     */
    inner class CustomTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        /**
         * min_age comes from the min field or -99 when it is empty, and the age preset row's
         * onChanged is called whenever a field holds text.
         */
        override fun afterTextChanged(s: Editable) {
            if (et_min.text.toString().length > 0) {
                tagFlowLayout_age.onChanged()
                patientListRequest!!.min_age = et_min.text.toString().toInt()
            } else {
                patientListRequest!!.min_age = -99
            }
            // With isAllClear set, this pass skips the max field and its onChanged call and resets
            // the flag; for fields of 20 and 40, emptying the min field writes min -99 and leaves
            // max_age alone.
            if (!isAllClear) {
                if (et_max.text.toString().length > 0) {
                    tagFlowLayout_age.onChanged()
                    patientListRequest!!.max_age = et_max.text.toString().toInt()
                } else {
                    patientListRequest!!.max_age = -99
                }
            }else{
                isAllClear = false
            }
        }
    }

    /**
     * Same logic as CustomTextWatcher, applied to the missed-visit day fields and their preset
     * row.
     */
    inner class CustomMissTreatTextWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
            if (et_min_miss.text.toString().length > 0) {
                tagFlowLayout_miss.onChanged()
                patientListRequest!!.min_over_visit_day = et_min_miss.text.toString().toInt()
            } else {
                patientListRequest!!.min_over_visit_day = -99
            }
            // isAllClearMissTreat works like isAllClear: set by the preset listener when both
            // fields held text, it skips one max pass and is then cleared.
            if (!isAllClearMissTreat) {
                if (et_max_miss.text.toString().length > 0) {
                    tagFlowLayout_miss.onChanged()
                    patientListRequest!!.max_over_visit_day = et_max_miss.text.toString().toInt()
                } else {
                    patientListRequest!!.max_over_visit_day = -99
                }
            }else{
                isAllClearMissTreat = false
            }
        }
    }

    /**
     *批量移除标签提交
     */
    class RemovePatientSubscriber(
        private val activity: RemovePatientInLabelActivity
    ) : MySubscribe<CommonReturn>(activity, false) {
        /**
         * On success it posts true under the "ManagePatientInLabelActivity.refresh" tag, shows a
         * toast and closes the activity it was built with.
         */
        override fun success(t: CommonReturn) {
            EventBus.getDefault().post(
                true, "ManagePatientInLabelActivity.refresh"
            )
            activity.showToast("已移除")
            activity.finish()
        }

    }
}
