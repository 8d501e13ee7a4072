/*
 * Binds a list of FilterLayoutType rows to one of seven filter layouts, chosen by the row's item
 * type: title, input, select, radio or checkbox tag group, numeric range, date range and tag list.
 * convert picks the branch from the holder's view type and fills the title from item.data.label.
 * For tag groups, convert hands item.data.options to initSingleSelectLabel or initSelectLabel,
 * which draw the tags in a TagFlowLayout and write each tap back into the option's select flag.
 * Range inputs copy edited text straight into the row's select_value_01 and select_value_02, so
 * the adapter's own data list holds what the user chose.
 */
package com.dorratro.studio.adapter.home

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.filter.FilterLayoutType
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.activity.adapter.SelectLabelTagAdapter
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class FilterLayoutAdapter(val activity: Activity, data: List<FilterLayoutType>) :
    BaseMultiItemQuickAdapter<FilterLayoutType, BaseViewHolder>(data) {

    /**
     * Text color for a selected tag. initSelectLabel's click handler compares a tag's current text
     * color against this value to decide whether a tap selects or clears the tag, so it must
     * differ from unSelectedColor.
     */
    val selectedColor = Color.parseColor("#EE7800")
    val unSelectedColor = Color.parseColor("#000000")


    /**
     * Registers one layout per item type. Each row's type should be one of the keys 0 to 6 used
     * here, and these keys must match the branches in convert. Type 6 is listed before 4 and 5,
     * which does not matter because layouts are looked up by key.
     */
    init {
        addItemType(0, R.layout.item_filter_title) //title
        addItemType(1, R.layout.item_filter_input)//input
        addItemType(2, R.layout.item_filter_select)//select
        addItemType(3, R.layout.item_filter_select_label)//select_label
        addItemType(6, R.layout.item_filter_select_label_tag)//tag标签
        addItemType(4, R.layout.item_filter_rang_input)//rang_input
        addItemType(5, R.layout.item_filter_rang_datetime)//datetime
    }

    override fun convert(helper: BaseViewHolder, item: FilterLayoutType) {
        // This is the type registered in init for the row, so the branch taken below always
        // matches the layout that was inflated.
        val itemViewType = helper.itemViewType
        when (itemViewType) {
            0 -> {
                helper.setText(R.id.tv_title, item.data.label)

            }

            // Input rows only get their title here; this branch never reads or stores any entered
            // text.
            1 -> {
                helper.setText(R.id.tv_title, item.data.label)
            }

            2 -> {
                helper.setText(R.id.tv_title, item.data.label)
                // Radio and checkbox rows show the same thing: the chosen text kept in
                // select_value_02, or an empty string when that value is null or empty. Any other
                // value_type sets only the title.
                if (item.data.value_type == "radio") {
                    helper.setText(
                        R.id.tv_select_text, if (!TextUtils.isEmpty(item.data.select_value_02)) {
                            item.data.select_value_02
                        } else {
                            ""
                        }
                    )
                } else if (item.data.value_type == "checkbox") {
                    //多选
                    helper.setText(
                        R.id.tv_select_text, if (!TextUtils.isEmpty(item.data.select_value_02)) {
                            item.data.select_value_02
                        } else {
                            ""
                        }
                    )
                }
            }

            3 -> {
                helper.setText(R.id.tv_title, item.data.label)
                // Radio options get the exclusive-choice tag group and checkbox options get the
                // toggle group. Both edit the options list in place, so the selection is still
                // there when the row is bound again.
                if (item.data.value_type == "radio") {
                    //单选
                    val filterLabelBeans = item.data.options
                    initSingleSelectLabel(helper, filterLabelBeans)
                } else if (item.data.value_type == "checkbox") {
                    //多选
                    val filterLabelBeans = item.data.options
                    initSelectLabel(helper, filterLabelBeans)
                }

            }

            4 -> {
                // Fills both boxes from the stored range values, then takes their hints from the
                // placeholders of range_ref.min_age and range_ref.max_age.
                helper.setText(R.id.tv_title, item.data.label)
                    .setText(
                        R.id.et_filter_rang_input_01, item.data.select_value_01
                    )
                    .setText(R.id.et_filter_rang_input_02, item.data.select_value_02)
                helper.getView<EditText>(R.id.et_filter_rang_input_01)
                    .setHint(item.data.range_ref.min_age.placeholder)
                helper.getView<EditText>(R.id.et_filter_rang_input_02)
                    .setHint(item.data.range_ref.max_age.placeholder)
                helper.getView<EditText>(R.id.et_filter_rang_input_01)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            Log.d("ddddd", "值一" + s)
                            // Writes every change into the row at the holder's current
                            // layoutPosition, not into the item captured at bind time. For
                            // example, typing 1 and then 8 leaves select_value_01 as "18".
                            data.get(helper.layoutPosition).data.select_value_01 = s.toString()
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }

                    })
                helper.getView<EditText>(R.id.et_filter_rang_input_02)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            Log.d("ddddd", "值二" + s)
                            // Works like the first box, but stores the text of the box hinted by
                            // max_age into select_value_02.
                            data.get(helper.layoutPosition).data.select_value_02 = s.toString()
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }

                    })
            }

            5 -> {
                // Date-range rows are told apart by name. join_date and visit_date take their
                // hints from different range_ref fields. Any other row in this branch sets only
                // its title and the two stored dates, with no hints.
                if (item.data.value_type == "datetime" && item.data.name == "join_date") {
                    helper.setText(R.id.tv_title, item.data.label)
                        .setText(
                            R.id.tv_filter_rang_datetime_01,
                            if (!TextUtils.isEmpty(item.data.select_value_01)) {
                                // A null or empty stored date is shown as an empty string, so the
                                // hint text appears in its place.
                                item.data.select_value_01
                            } else {
                                ""
                            }
                        )
                        .setText(
                            R.id.tv_filter_rang_datetime_02,
                            if (!TextUtils.isEmpty(item.data.select_value_02)) {
                                item.data.select_value_02
                            } else {
                                ""
                            }
                        )
                    helper.getView<TextView>(R.id.tv_filter_rang_datetime_01)
                        .setHint(item.data.range_ref.join_date_from.placeholder)
                    helper.getView<TextView>(R.id.tv_filter_rang_datetime_02)
                        .setHint(item.data.range_ref.join_date_to.placeholder)
                } else if (item.data.value_type == "datetime" && item.data.name == "visit_date") {
                    helper.setText(R.id.tv_title, item.data.label)
                        .setText(
                            R.id.tv_filter_rang_datetime_01,
                            if (!TextUtils.isEmpty(item.data.select_value_01)) {
                                item.data.select_value_01
                            } else {
                                ""
                            }
                        )
                        .setText(
                            R.id.tv_filter_rang_datetime_02,
                            if (!TextUtils.isEmpty(item.data.select_value_02)) {
                                item.data.select_value_02
                            } else {
                                ""
                            }
                        )
                    helper.getView<TextView>(R.id.tv_filter_rang_datetime_01)
                        .setHint(item.data.range_ref.last_visit_date_from.placeholder)
                    helper.getView<TextView>(R.id.tv_filter_rang_datetime_02)
                        .setHint(item.data.range_ref.last_visit_date_to.placeholder)
                } else {
                    helper.setText(R.id.tv_title, item.data.label)
                        .setText(
                            R.id.tv_filter_rang_datetime_01,
                            if (!TextUtils.isEmpty(item.data.select_value_01)) {
                                item.data.select_value_01
                            } else {
                                ""
                            }
                        )
                        .setText(
                            R.id.tv_filter_rang_datetime_02,
                            if (!TextUtils.isEmpty(item.data.select_value_02)) {
                                item.data.select_value_02
                            } else {
                                ""
                            }
                        )
                }
            }

            6 -> {
                helper.setText(R.id.tv_title, item.data.label)
                // Tag rows read tagOptions rather than options and list them in a nested
                // RecyclerView, not a flow layout.
                val tagOptions = item.data.tagOptions
                initSelectLabelTag(helper, tagOptions)
            }
        }
    }

    /**
     * 单选
     */
    fun initSingleSelectLabel(
        helper: BaseViewHolder,
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>
    ) {
        // 标签列表
        val tagView = helper.getView<TagFlowLayout>(R.id.filter_select_label)
        // Lets the tags wrap onto several lines.
        tagView.isSingleLine = false
        // Each tag view is drawn only from its option's select flag, so redrawing after a click is
        // enough to move the highlight.
        val userGroupAdapter =
            object : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(
                options
            ) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    attributeGroupsBean: PatientSearchConfigResponse.DataDTO.OptionsDTO
                ): View {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_filter_tag_text, parent, false
                    )

                    val tvName = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                    val bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    tvName.text = attributeGroupsBean.name

                    // Both states set the color and the background explicitly, so a redrawn tag
                    // never keeps its earlier look.
                    if (attributeGroupsBean.select) {
                        tvName.setTextColor(selectedColor)
                        bg.setBackgroundResource(R.drawable.shape_filter_tag_bg_selected)
                    } else {
                        tvName.setTextColor(unSelectedColor)
                        bg.setBackgroundResource(R.drawable.shape_filter_tag_bg_grey)
                    }

                    return view
                }
            }
        tagView.setOnTagClickListener { _: View?, position: Int, _: FlowLayout? ->
            // 单选，需要将原来的取消选中

            for (i in 0 until options.size) {
                // Selects the tapped option and clears every other one, so at most one stays
                // selected; tapping the selected tag again keeps it selected. With three options
                // and a tap at position 1, the flags become false, true, false.
                if (i == position) {
                    options[i].setSelect(true)
                } else {
                    options[i].setSelect(false)
                }
            }

            // Redraws every tag from the flags just updated.
            userGroupAdapter.notifyDataChanged()
            false
        }
        tagView.adapter = userGroupAdapter
    }

    fun initSelectLabelTag(
        helper: BaseViewHolder,
        options: List<PatientSearchTag.DataDTO>,
    ) {
        val rcvView = helper.getView<RecyclerView>(R.id.rcv_tag_list)
        // A new SelectLabelTagAdapter is built on each bind and given a mutable copy of the list.
        // Adding or removing entries there leaves tagOptions unchanged, but the tag objects
        // themselves are shared.
        val adapter = SelectLabelTagAdapter()
        rcvView.layoutManager =
            LinearLayoutManager(context)
        //给RecyclerView加adapter
        rcvView.adapter = adapter
        adapter.setNewInstance(options.toMutableList())
    }


    fun initSelectLabel(
        helper: BaseViewHolder,
        options: List<PatientSearchConfigResponse.DataDTO.OptionsDTO>
    ) {
        val tagView = helper.getView<TagFlowLayout>(R.id.filter_select_label)
        tagView.isSingleLine = false
        // Unlike the single-choice group, only selected tags are restyled here; unselected tags
        // keep the look that layout_filter_tag_text gives them.
        tagView.adapter = object : TagAdapter<PatientSearchConfigResponse.DataDTO.OptionsDTO>(
            options
        ) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                label: PatientSearchConfigResponse.DataDTO.OptionsDTO
            ): View {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_filter_tag_text, parent, false
                )
                val tvName = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                val bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                tvName.text = label.name

                if (label.select) {
                    tvName.setTextColor(selectedColor)
                    bg.setBackgroundResource(R.drawable.shape_filter_tag_bg_selected)
                }
                return view
            }
        }
        // Toggles one tag without redrawing the group. The tag's current text color decides its
        // new state, and the option's select flag is set to match. A tag drawn as selected starts
        // with selectedColor, so the first tap clears it; any other color counts as unselected, so
        // the tap selects it.
        tagView.setOnTagClickListener { tagView, position, parent ->
            val tvName = tagView.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val bg = tagView.findViewById<ConstraintLayout>(R.id.cl_bg)
            val nowTextColor = tvName.currentTextColor
            if (nowTextColor == selectedColor) {
                tvName.setTextColor(unSelectedColor)
                bg.setBackgroundResource(R.drawable.shape_filter_tag_bg_grey)
                options[position].setSelect(false)
            } else {
                tvName.setTextColor(selectedColor)
                bg.setBackgroundResource(R.drawable.shape_filter_tag_bg_selected)
                options[position].setSelect(true)
            }
            false
        }
    }


}
