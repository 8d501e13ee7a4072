/*
 * Shows each tag group as a label over a multi-line TagFlowLayout of option chips. Chips start
 * orange with the selected background when their option's select is true. A click flips a chip by
 * comparing its current text colour with selectedColor and writes the new state back into
 * options[position].select, so the data follows the view.
 */
package com.dorratro.studio.ui.activity.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.PatientSearchTag
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class SelectLabelTagAdapter :
    BaseQuickAdapter<PatientSearchTag.DataDTO, BaseViewHolder>(R.layout.item_filter_select_label_tag_child) {
    /**
     * TagFlowLayout 的 adapter
     */
    private var tagAdapter: TagAdapter<PatientSearchTag.DataDTO.OptionsDTO>? = null
    /**
     * The click handler compares the text colour with this value, so the text colour serves as the
     * chip's selection flag.
     */
    val selectedColor = Color.parseColor("#EE7800")
    private val unSelectedColor = Color.parseColor("#000000")
    /**
     * Each bind builds a new tag adapter for the row's options, so chips match the current select
     * values.
     */
    override fun convert(holder: BaseViewHolder, item: PatientSearchTag.DataDTO) {
        holder.setText(R.id.tv_label, item.label)
        initSelectLabel(holder, item.options)
    }


    /**
     * tagAdapter is overwritten on every call, so after binding it holds the adapter of the last
     * bound row.
     */
    fun initSelectLabel(
        helper: BaseViewHolder,
        options: List<PatientSearchTag.DataDTO.OptionsDTO>
    ) {
        helper.getView<TagFlowLayout>(R.id.tfl_label).apply {
            //设置为多行排列
            setSingleLine(false)
            //实例化 标签 适配器
            tagAdapter = object : TagAdapter<PatientSearchTag.DataDTO.OptionsDTO>(
                options
            ) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    label: PatientSearchTag.DataDTO.OptionsDTO
                ): View {
                    val tv = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_tag_text, parent, false)
                    val tvName = tv.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                    val clBg = tv.findViewById<ConstraintLayout>(R.id.cl_bg)
                    tvName.text = label.label
                    // There is no else branch, so unselected chips keep whatever look
                    // layout_tag_text gives them.
                    if (label.select) {
                        // 选中状态下的颜色
                        tvName.setTextColor(selectedColor)
                        // 选中状态下的背景色
                        clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    }
                    return tv
                }

            }.also { setAdapter(it) }
            //设置点击标签的相应事件
            setOnTagClickListener { view, position, _ ->
                val tvName = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)

                // If the inflated default text colour already equals selectedColor, the first
                // click deselects the chip.
                if (tvName.currentTextColor == selectedColor) {
                    // 未选中状态下的颜色
                    tvName.setTextColor(unSelectedColor)
                    // 未选中状态下的背景色
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    // The view is changed in place and the list item is updated, without asking
                    // the adapter to rebind.
                    options[position].select = false
                } else {
                    // 选中状态下的颜色
                    tvName.setTextColor(selectedColor)
                    // 选中状态下的背景色
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    options[position].select = true
                }

                return@setOnTagClickListener false
            }
        }
    }
}
