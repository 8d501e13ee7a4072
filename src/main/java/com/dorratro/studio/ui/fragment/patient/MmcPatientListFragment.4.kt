package com.dorratro.studio.ui.fragment.patient

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.studio.model.PatientTabConfig
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout
import rx.Observable

class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    lateinit var config: PatientTabConfig.DataBean
    private var keyWork: String = ""

    /**
     * Changing the keyword restarts paging at page 1 before loading, so old pages are not appended
     * to the new results.
     */
    private fun onKeywordChanged(v: MmcPatientListFragment, it: String) {
        v.keyWork = it
        v.page = 1
        v.initData()
    }

    private fun toObservable(s: String): Observable<String> {
        return Observable.just(s)
    }

    private fun onAgeTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        // Selection state is read back from the text colour rather than stored separately, so
        // selectedColor must differ from unSelectedColor and the tag layout must not set that
        // colour any other way.
        if (tvName.currentTextColor == selectedColor) {
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            // -99 is the value this fragment writes to mean no age filter; the sex, blood status
            // and missed-visit filters use the same value when cleared.
            request.setMin_age(-99)
            request.setMax_age(-99)
        } else {
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            // ageMin and ageMax are indexed by tag position, so both arrays must line up with the
            // tags in tagFlowLayout_age.
            request.setMin_age(ageMin[position])
            request.setMax_age(ageMax[position])

            // Only one age range can be active, so every other tag is reset to look unselected.
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_age)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }

            // This is read before the text boxes are cleared below, so it is true only when both
            // the minimum and maximum boxes held text at the moment a tag was picked.
            isAllClearAge =
                !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min).text.toString()) &&
                        !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max).text.toString())

            // Picking a preset range clears any typed range so the two inputs never feed the
            // request at once.
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min).text.toString()))
                requireView().findViewById<EditText>(R.id.et_min).setText("")

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max).text.toString()))
                requireView().findViewById<EditText>(R.id.et_max).setText("")
        }
        // Returns false for every tap, whether it selects or deselects.
        return false
    }

    private fun onSexTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            request.sex = -99
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        } else {
            // The sex code comes from the tag's displayed text: that exact label maps to 0 and
            // every other label maps to 1.
            request.sex = if (tvName.text.toString() == "男") 0 else 1
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_sex)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }
        }
        return false
    }

    private fun onBloodStatusTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            request.setBlood_status(-99)
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
        } else {
            // The blood status code is taken from the label: the two known labels map to 1 and 2,
            // and any other label falls through to 3.
            request.setBlood_status(
                when (tvName.text.toString()) {
                    "留全" -> 1
                    "未留全" -> 2
                    else -> 3
                }
            )

            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_blood_sample)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }
        }
        return false
    }

    private fun onSortTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
        if (tvName.currentTextColor == selectedColor) {
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            // An empty sort string means no sort is chosen.
            request.setSort("")
        } else {
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            // sort is indexed by tag position and must match the order of the tags in
            // tagFlowLayout_time.
            request.setSort(
                sort[position]
            )
            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_time)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }
        }
        return false
    }

    private var userGroupAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.AttributeGroupsBean>? = null
    private fun onAttributeGroupSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        // Single choice: only the tapped group toggles, all others are deselected
        for (i in 0 until config.filter_data.attribute_groups.size) {
            // A tapped group ends selected only if it was unselected before, so a second tap on
            // the same group leaves every group unselected. The right-hand side reads the group at
            // position while the loop is still writing, which works because that index is compared
            // with the old value before it is overwritten.
            config.filter_data.attribute_groups!!.get(i)!!.isSelect = (i == position) && !config.filter_data.attribute_groups!!.get(position)!!.isSelect
        }
        val bean = config.filter_data.attribute_groups!!.get(position)
        // Only the selected group's key is sent; with no group selected the filter is the empty
        // string.
        request.attribute_group = if (bean!!.isSelect) bean.key else ""

        // The adapter redraws every tag from the isSelect flags, so those flags, not the view
        // colours, drive this list.
        userGroupAdapter?.notifyDataChanged()
        return false
    }

    private var userGroupSourcesAdapter: TagAdapter<PatientTabConfig.DataBean.FilterDataBean.GroupSourcesBean>? = null
    private fun onGroupSourceSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        // Group sources allow several picks, so each tap only flips the tapped entry and leaves
        // the others alone.
        config.filter_data.group_sources!!.get(position)!!.isSelect = !config.filter_data.group_sources!!.get(position)!!.isSelect
        userGroupSourcesAdapter?.notifyDataChanged()
        // Comma-separated keys of all selected sources
        val sbKeys = StringBuffer()
        for (i in 0 until config.filter_data.group_sources!!.size) {
            if (config.filter_data.group_sources!!.get(i)!!.isSelect) {
                sbKeys.append(config.filter_data.group_sources!!.get(i)!!.key)
                sbKeys.append(",")
            }
        }
        // The loop appends a comma after every selected key, so the last one is dropped here. With
        // keys "a" and "b" selected the text becomes "a,b"; with nothing selected the buffer is
        // empty and nothing is removed, so group_sources is sent as "".
        if (sbKeys.isNotEmpty() && sbKeys.lastIndexOf(",") == sbKeys.length - 1) {
            sbKeys.deleteCharAt(sbKeys.length - 1)
        }
        request.group_sources = sbKeys.toString()

        return false
    }

    private var isAllClearAge = false
    private var isAllClearMissTreat = false
    private fun onMissTreatTagSelected(
        v: MmcPatientListFragment?, view: View?, position: Int,
        parent: FlowLayout?
    ): Boolean {
        val tvName = view!!.findViewById<TextView>(R.id.tv_name)
        val clBg = view.findViewById<View?>(R.id.cl_bg) as ConstraintLayout

        if (tvName.currentTextColor == selectedColor) {
            tvName.setTextColor(unSelectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
            request.min_over_visit_day = -99
            request.max_over_visit_day = -99
        } else {
            tvName.setTextColor(selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
            // missTreatMin and missTreatMax are indexed by tag position in tagFlowLayout_miss.
            request.min_over_visit_day = missTreatMin[position]
            request.max_over_visit_day = missTreatMax[position]

            for (i in 0 until requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss).childCount) {
                if (i != position) {
                    val tagView =
                        requireView().findViewById<TagFlowLayout>(R.id.tagFlowLayout_miss)
                            .getChildAt(i)
                    val tvName = tagView.findViewById<TextView>(R.id.tv_name)
                    val clBg = tagView.findViewById<View?>(R.id.cl_bg) as ConstraintLayout
                    tvName.setTextColor(unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                }
            }

            // As with age, this records whether both typed bounds were filled before they are
            // cleared just below.
            isAllClearMissTreat =
                !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min_miss).text.toString()) &&
                        !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max_miss).text.toString())

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_min_miss).text.toString()))
                requireView().findViewById<EditText>(R.id.et_min_miss).setText("")

            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_max_miss).text.toString()))
                requireView().findViewById<EditText>(R.id.et_max_miss).setText("")
        }
        return false
    }
}
