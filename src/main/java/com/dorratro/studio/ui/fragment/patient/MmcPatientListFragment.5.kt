package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    lateinit var config: PatientTabConfig.DataBean

    // 分页
    @JvmField
    var page = 0

    // -99 marks a filter value as unset
    @JvmField
    var request: PatientListRequest = PatientListRequest()
    private lateinit var tagAdapter: TagAdapter<LabelListReturn.DataBean.TagsBean>
    private var isAllClearAge = false
    private var isAllClearMissTreat = false
    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean?>? = null

    /**
     * Copies the missed-visit range fields into the request, using -99 for an empty field.
     * Integer.valueOf throws NumberFormatException if the text is not a plain integer.
     */
    fun changeMiss() {
        if (findViewById<EditText>(R.id.et_min_miss).text.toString().isNotEmpty()) {
            // A typed bound refreshes the preset miss tags so they are redrawn next to the custom
            // range.
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
            request.min_over_visit_day = Integer.valueOf(findViewById<EditText>(R.id.et_min_miss).text.toString())
        } else {
            request.min_over_visit_day = -99
        }
        // While isAllClearMissTreat is set, max_over_visit_day keeps its value for this one call
        // and the flag is reset. Only the next call reads the max field again.
        if (!isAllClearMissTreat) {
            if (findViewById<EditText>(R.id.et_max_miss).text.toString().isNotEmpty()) {
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                request.max_over_visit_day = Integer.valueOf(findViewById<EditText>(R.id.et_max_miss).text.toString())
            } else {
                request.max_over_visit_day = -99
            }
        } else {
            isAllClearMissTreat = false
        }
    }

    /**
     * Same scheme as changeMiss, for the age range: an empty field becomes -99, and a typed bound
     * refreshes the age tags.
     */
    fun changeAge() {
        if (findViewById<EditText>(R.id.et_min).text.toString().isNotEmpty()) {
            findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
            request.min_age = Integer.valueOf(findViewById<EditText>(R.id.et_min).text.toString())
        } else {
            request.min_age = -99
        }
        // isAllClearAge works once. It skips updating max_age for this call and is reset to false.
        if (!isAllClearAge) {
            if (findViewById<EditText>(R.id.et_max).text.toString().isNotEmpty()) {
                findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                request.max_age = Integer.valueOf(findViewById<EditText>(R.id.et_max).text.toString())
            } else {
                request.max_age = -99
            }
        } else {
            isAllClearAge = false
        }
    }

    /**
     * Shared click dispatcher for the filter panel, list header and date or visit pickers.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_group_expand -> {
                // The label text itself stores the expand state. "收起" means the group tags are
                // expanded now, so this click collapses them to one line.
                if (findViewById<TextView>(R.id.tv_group_expand).text.toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_group_expand).text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_group_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_group_expand).text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).setSingleLine(false)
                }
                // The tag layout only applies the single-line change after its adapter is
                // notified.
                userGroupAdapter?.notifyDataChanged()
            }
            R.id.rl_complete -> {
                showPickVisit("complete")
            }
            R.id.rl_visit -> {
                showPickVisit("visit")
            }
            R.id.tv_notice -> {
                // Same toggle as the group section, using the tv_expand label as the state for the
                // label tags.
                if (findViewById<TextView>(R.id.tv_expand).text.toString() == "收起") {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_down)
                    findViewById<TextView>(R.id.tv_expand).text = "展开全部"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
                } else {
                    findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.screen_up)
                    findViewById<TextView>(R.id.tv_expand).text = "收起"
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(false)
                }
                tagAdapter.notifyDataChanged()
            }
            R.id.tv_select_definition -> {
                // Checks only run when both bounds are filled. Equal bounds pass, so min 30 and
                // max 30 is accepted. parseInt throws if either field is not an integer.
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_min).text) && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_max).text) &&
                        Integer.parseInt(findViewById<EditText>(R.id.et_max).text.toString()) < Integer.parseInt(findViewById<EditText>(R.id.et_min).text.toString())
                ) {
                    // Returns before any request or UI change, so the filter panel keeps its
                    // input.
                    showToast("年龄最大值应大于最小值")
                    return
                }
                if (findViewById<EditText>(R.id.et_min_miss).text.isNotEmpty() && findViewById<EditText>(R.id.et_max_miss).text.isNotEmpty() &&
                        Integer.parseInt(findViewById<EditText>(R.id.et_max_miss).text.toString()) < Integer.parseInt(findViewById<EditText>(R.id.et_min_miss).text.toString())
                ) {
                    showToast("超过计划就诊日期天数最大值应大于最小值")
                    return
                }
                // Applying a filter turns paging back on and clears the no-more-data state, so
                // load-more works on the new result set.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                // The orange text and filled icon show that a filter is active. Reset changes both
                // back to grey.
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#EE7800"))
                var drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_patient_list_y_filter)
                if (drawable != null) {
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon's own
                    // minimum size is used.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(null, null, drawable, null)
                }
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                // Every filter change starts again from page 1.
                page = 1
                initData()
            }
            // Reset clears every input, tag selection and request field, then reloads page 1 with
            // no filters.
            R.id.tvIgnore -> {
                findViewById<EditText>(R.id.et_min).setText("")
                findViewById<EditText>(R.id.et_max).setText("")
                findViewById<EditText>(R.id.et_min_miss).setText("")
                findViewById<EditText>(R.id.et_max_miss).setText("")
                findViewById<EditText>(R.id.et_complete_min).text.clear()
                findViewById<EditText>(R.id.et_complete_max).text.clear()
                findViewById<TextView>(R.id.tv_complete_value).text = "请选择"
                findViewById<TextView>(R.id.tv_treatment_end_time).text = ""
                findViewById<TextView>(R.id.tv_treatment_start_time).text = ""
                findViewById<TextView>(R.id.tv_manager_end_time).text = ""
                findViewById<TextView>(R.id.tv_manager_start_time).text = ""
                findViewById<TextView>(R.id.tv_visit_value).text = "全部"
                // Each tag layout is refreshed only if it exists in this layout and has an
                // adapter. A missing section is skipped.
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).onChanged()
                }
                // The time tags are not refreshed when getTab() returns 3.
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_time) != null && getTab() != 3 && findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_age) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).onChanged()
                }
                // The attribute groups' isSelect flags are cleared before tagGroupFlowLayout
                // refreshes, so the redraw shows no group selected.
                if (config.filter_data != null) {
                    for (item in config.filter_data.attribute_groups) {
                        item.isSelect = false
                    }
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout) != null && findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagGroupFlowLayout).onChanged()
                }
                if (findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample) != null && findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).onChanged()
                }
                // The group_sources flags are likewise cleared before tag_user_group_sources
                // refreshes.
                if (config.filter_data != null) {
                    for (item in config.filter_data.group_sources) {
                        item.isSelect = false
                    }
                }
                if (findViewById<TagFlowLayout>(R.id.tag_user_group_sources) != null && findViewById<TagFlowLayout>(R.id.tag_user_group_sources).adapter != null) {
                    findViewById<TagFlowLayout>(R.id.tag_user_group_sources).onChanged()
                }
                // Numeric filters use -99 for unset and text filters use an empty string, so the
                // list request carries no constraint.
                request.blood_status = -99
                request.sex = -99
                request.latest_visit_level = -99
                request.manage_time_from = ""
                request.manage_time_to = ""
                request.visit_from = ""
                request.visit_to = ""
                request.attribute_group = ""
                request.group_sources = ""
                request.max_over_visit_day = -99
                request.min_over_visit_day = -99
                request.complete_visit_level = -99
                request.completion_from = -99
                request.completion_to = -99
                request.min_age = -99
                request.max_age = -99
                findViewById<TextView>(R.id.tv_filter_content).setTextColor(Color.parseColor("#666666"))
                var drawable = ContextCompat.getDrawable(mActivity, R.drawable.icon_patient_list_filter)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_filter_content).setCompoundDrawables(null, null, drawable, null)
                }
                // Same paging reset as applying a filter, so the unfiltered list can load more
                // pages again.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                page = 1
                initData()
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
        }
    }
}
