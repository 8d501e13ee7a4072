package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 * Filter screen for the patient list; also serves as the refresh and load-more listener, so paging
 * callbacks arrive on this instance.
 */
class MmcPatientListFragment : BaseNewFragment(), OnRefreshListener, OnLoadMoreListener {
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? =
        null

    /**
     * The live query sent for the list. initDefaultData writes restored filter values into it with
     * !!, so it must be assigned before that call whenever a saved "all" selection exists.
     */
    var request: PatientListRequest? = null

    lateinit var config: PatientTabConfig.DataBean
    private var keyWork: String? = null
    /**
     * True when either type or allType of selectData equals "user_all"; it picks the check icon
     * and gates the whole restore.
     */
    var isAllSelected = false //是否是全选和全部模式
    private var isHavaFilter = false
    /**
     * Zero as a color int is fully transparent, so restored tags get this value as their text
     * color.
     */
    val selectedColor = 0
    private lateinit var blood_sample: Array<String>
    var manageDoctorStrId: String? = null
    var tagStrId: String? = null

    // Restores the saved filter selections of the selected options into the filter views and the request
    fun initDefaultData() {
        // Nothing is restored when there is no saved selection; the all-mode icon is also left
        // untouched in that case.
        if (selectData != null) {
            Log.d("dddd", selectData!!.type + "")
            Log.d("dddd", selectData!!.selected + "")
            //初始化为全部
            isAllSelected =
                selectData!!.type.equals("user_all") || selectData!!.allType.equals("user_all")
            requireView().findViewById<ImageView>(R.id.iv_all)
                .setImageResource(if (isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected)
            // The first selected entry's id holds a JSON payload, not a plain id. It is parsed
            // only in all mode and only when present, so an empty list or blank id skips the
            // restore.
            if (isAllSelected && selectData!!.selected.size > 0 && !TextUtils.isEmpty(selectData!!.selected[0].id)) {
                val requestNoticeAllSelectId = Gson().fromJson(
                    selectData!!.selected[0].id, RequestNoticeAllSelectId::class.java
                )
                // Users excluded from the saved "all" selection are appended to UnSelected. A
                // repeated call appends the same ids again.
                selectData!!.UnSelected.addAll(requestNoticeAllSelectId.getExclude_user_ids())
                // The saved filter is round-tripped through JSON into a separate
                // PatientListRequest. This local shadows the field, which is reached as
                // this.request below.
                val request = Gson().fromJson(
                    requestNoticeAllSelectId.getFilter().toJSONString(),
                    PatientListRequest::class.java
                )
                //患者分组
                if (!TextUtils.isEmpty(request.attribute_group)) {
                    // The group is restored only if the config shows the group filter, has groups
                    // and the flow layout already has an adapter; otherwise the saved group is
                    // silently dropped.
                    if (config.getFilter().show_attribute_group) {
                        if (config.filter_data.attribute_groups != null) {
                            if (config.filter_data!!.attribute_groups.size > 0) {
                                if (requireView().findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null && requireView().findViewById<TagFlowLayout>(
                                        R.id.tagGroupFlowLayout
                                    ).adapter != null
                                ) {
                                    isHavaFilter = true
                                    for (i in config.filter_data!!.attribute_groups.indices) {
                                        // Matches by key. When no group key matches, nothing is
                                        // marked and this.request keeps its previous
                                        // attribute_group.
                                        if (request.attribute_group == config.filter_data!!.attribute_groups[i].key) {
                                            config.filter_data!!.attribute_groups[i].isSelect =
                                                true
                                            this.request!!.attribute_group =
                                                config.filter_data!!.attribute_groups[i].key
                                        }
                                    }
                                    if (userGroupAdapter != null) {
                                        userGroupAdapter!!.notifyDataChanged()
                                    }
                                }
                            }
                        }
                    }
                }
                //患者性别
                if (request.sex != -99 && requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && requireView().findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_sex
                    ).adapter != null
                ) {
                    isHavaFilter = true
                    this.request!!.sex = request.sex
                    // The sex value is used directly as the child index of the tag layout, so the
                    // tag order must follow the sex codes (value 0 is child 0). An index with no
                    // child gives null and the next line throws.
                    val view: View =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).getChildAt(
                            request.sex
                        )
                    val textView = view.findViewById<TextView>(R.id.tv_name)
                    val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    textView.setTextColor(selectedColor)
                    rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                //就诊等级
                if (request.latest_visit_level != -99) {
                    isHavaFilter = true
                    // Visit levels are matched by id. An unknown id still sets isHavaFilter, but
                    // leaves the label and this.request unchanged.
                    for (i in config.filter_data!!.visit_levels.indices) {
                        if (request.latest_visit_level == config.filter_data!!.visit_levels[i].id) {
                            this.request!!.latest_visit_level =
                                config.filter_data!!.visit_levels[i].id
                            val tvVisitValue = requireView().findViewById<TextView>(
                                R.id.tv_visit_value
                            )
                            tvVisitValue.text = config.filter_data!!.visit_levels[i].name
                        }
                    }
                }
                //年龄起始
                if (request.min_age != -99) {
                    isHavaFilter = true
                    this.request!!.min_age = request.min_age
                    val etMin = requireView().findViewById<EditText>(R.id.et_min)
                    etMin.setText(request.min_age.toString())
                }
                if (request.max_age != -99) {
                    isHavaFilter = true
                    this.request!!.max_age = request.max_age
                    val etMax = requireView().findViewById<EditText>(R.id.et_max)
                    etMax.setText(request.max_age.toString())
                }
                //血样
                if (request.blood_status != -99 && requireView().findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_blood_sample
                    ) != null && requireView().findViewById<TagFlowLayout>(
                        R.id.tagFlowLayout_blood_sample
                    ).adapter != null
                ) {
                    isHavaFilter = true
                    this.request!!.blood_status = request.blood_status
                    // The loop body does not depend on i, so it restyles the same tag
                    // blood_sample.size times. Status 1 maps to child 1, status 2 to child 2, and
                    // any other status to child 0.
                    for (i in blood_sample.indices) {
                        if (request.blood_status == 1) {
                            val view: View =
                                requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                                    .getChildAt(1)
                            val textView = view.findViewById<TextView>(R.id.tv_name)
                            val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView.setTextColor(selectedColor)
                            rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else if (request.blood_status == 2) {
                            val view: View =
                                requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                                    .getChildAt(2)
                            val textView = view.findViewById<TextView>(R.id.tv_name)
                            val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView.setTextColor(selectedColor)
                            rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        } else {
                            val view: View =
                                requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                                    .getChildAt(0)
                            val textView = view.findViewById<TextView>(R.id.tv_name)
                            val rlBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                            textView.setTextColor(selectedColor)
                            rlBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        }
                    }
                }
                //管理时间start
                if (!TextUtils.isEmpty(request.manage_time_from)) {
                    isHavaFilter = true
                    val tvManagerStartTime =
                        requireView().findViewById<TextView>(R.id.tv_manager_start_time)
                    tvManagerStartTime.text = request.manage_time_from
                    this.request!!.manage_time_from = request.manage_time_from
                }
                //管理时间end
                if (!TextUtils.isEmpty(request.manage_time_to)) {
                    isHavaFilter = true
                    val tvManagerEndTime =
                        requireView().findViewById<TextView>(R.id.tv_manager_end_time)
                    tvManagerEndTime.text = request.manage_time_to
                    this.request!!.manage_time_to = request.manage_time_to
                }
                //就诊时间start
                if (!TextUtils.isEmpty(request.visit_from)) {
                    isHavaFilter = true
                    val tvTreatmentStartTime =
                        requireView().findViewById<TextView>(R.id.tv_treatment_start_time)
                    tvTreatmentStartTime.text = request.visit_from
                    this.request!!.visit_from = request.visit_from
                }
                //就诊时间end
                if (!TextUtils.isEmpty(request.visit_to)) {
                    isHavaFilter = true
                    val tvTreatmentEndTime =
                        requireView().findViewById<TextView>(R.id.tv_treatment_end_time)
                    tvTreatmentEndTime.text = request.visit_to
                    this.request!!.visit_to = request.visit_to
                }
                //信息完整等级
                if (request.complete_visit_level != -99) {
                    isHavaFilter = true
                    // Completeness level reuses the visit_levels list for its names and ids.
                    for (i in config.filter_data!!.visit_levels.indices) {
                        if (request.complete_visit_level == config.filter_data!!.visit_levels[i].id) {
                            this.request!!.complete_visit_level =
                                config.filter_data!!.visit_levels[i].id
                            val tvCompleteValue =
                                requireView().findViewById<TextView>(R.id.tv_complete_value)
                            tvCompleteValue.text = config.filter_data!!.visit_levels[i].name
                        }
                    }
                }
                //资料完整(最大值)
                if (request.completion_to != -99) {
                    isHavaFilter = true
                    // Unlike the other fields, these two copies are guarded against a null
                    // this.request, though the EditText is still filled.
                    if (this.request != null) {
                        this.request!!.completion_to = request.completion_to
                    }
                    val et = requireView().findViewById<EditText>(R.id.et_complete_max)
                    et.setText(request.completion_to.toString())
                }
                //资料完整(最小值)
                if (request.completion_from != -99) {
                    isHavaFilter = true
                    if (this.request != null) {
                        this.request!!.completion_from = request.completion_from
                    }
                    val et = requireView().findViewById<EditText>(R.id.et_complete_min)
                    et.setText(request.completion_from.toString())
                }
                //超期天数(最大值)
                if (request.max_over_visit_day != -99) {
                    isHavaFilter = true
                    this.request!!.max_over_visit_day = request.max_over_visit_day
                    val et = requireView().findViewById<EditText>(R.id.et_max_miss)
                    et.setText(request.max_over_visit_day.toString())
                }
                //超期天数(最小值)
                if (request.min_over_visit_day != -99) {
                    isHavaFilter = true
                    this.request!!.min_over_visit_day = request.min_over_visit_day
                    val et = requireView().findViewById<EditText>(R.id.et_min_miss)
                    et.setText(request.min_over_visit_day.toString())
                }
                //管理医生ID
                if (request.checked_doc_id != -99) {
                    this.request!!.checked_doc_id = request.checked_doc_id
                    manageDoctorStrId = request.checked_doc_id.toString()
                }
                //标签ID
                if (!TextUtils.isEmpty(request.mark)) {
                    this.request!!.mark = request.mark
                    tagStrId = request.mark.toString()
                }
                // Keywords also do not count as a filter; they are mirrored into the search box
                // and keyWork.
                if (!TextUtils.isEmpty(request.keywords)) {
                    this.request!!.keywords = request.keywords
                    keyWork = request.keywords
                    val etSearch = requireView().findViewById<EditText>(R.id.et_search)
                    etSearch.setText(keyWork)
                }
                // The filter label is highlighted in orange with the "y" icon when at least one
                // restored field set isHavaFilter; otherwise it is grey with the plain icon.
                if (isHavaFilter) {
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setTextColor(Color.parseColor("#EE7800"))
                    val drawable =
                        ContextCompat.getDrawable(
                            mActivity, R.drawable.icon_patient_list_y_filter
                        )
                    // setCompoundDrawables uses the drawable's existing bounds, so bounds are set
                    // here to its minimum size (for example 0,0,24,24 for a 24x24 icon). A null
                    // drawable just clears the end drawable.
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    }
                    // 把Drawable 放到控件的指定位置
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setCompoundDrawables(
                            null, null, drawable, null
                        )
                } else {
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setTextColor(Color.parseColor("#666666"))
                    val drawable =
                        ContextCompat.getDrawable(mActivity, R.drawable.icon_patient_list_filter)
                    if (drawable != null) {
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    }
                    // 把Drawable 放到控件的指定位置
                    requireView().findViewById<TextView>(R.id.tv_filter_content)
                        .setCompoundDrawables(
                            null, null, drawable, null
                        )
                }
            }
        }
    }

}
