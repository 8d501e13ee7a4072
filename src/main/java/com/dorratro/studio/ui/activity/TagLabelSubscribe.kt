/*
 * Handles the label-list response for CenterPatientActivity. It flattens each data group's tags
 * into the activity's tagsBeanList, then builds a TagAdapter over that list and installs it on the
 * single-line tagFlowLayout. Clicking a tag flips its colors and its isSelected flag. The select
 * listener rebuilds the activity's screenTags from the selected positions, which index
 * tagsBeanList, so the adapter and the list must keep the same order.
 */
package com.dorratro.studio.ui.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 * 标签订阅
 */
class TagLabelSubscribe constructor(private val activity: CenterPatientActivity, mContext: Context, showProgress: Boolean) : MySubscribe<LabelListReturn>(mContext, showProgress) {

    override fun success(labelListReturn: LabelListReturn) {
        // Clearing first means a repeated success call replaces the tags instead of appending
        // duplicates.
        activity.tagsBeanList.clear()
        labelListReturn.data.forEach { dataBean ->
            val tagsBeans = dataBean.tags
            activity.tagsBeanList.addAll(tagsBeans)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        activity.tagAdapter = object : TagAdapter<LabelListReturn.DataBean.TagsBean>(activity.tagsBeanList) {
            override fun getView(parent: FlowLayout, position: Int, label: LabelListReturn.DataBean.TagsBean): View? {
                val tag = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
                val tvName = tag.findViewById<TextView>(R.id.tv_name)
                val clBg = tag.findViewById<ConstraintLayout>(R.id.cl_bg)
                tvName.text = label.name
                // Only selected tags are restyled here. Unselected ones keep whatever colors the
                // inflated layout gives them.
                if (label.isSelected) {
                    tvName.setTextColor(activity.selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                return tag
            }
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view, position, _ ->
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // The text color serves as the selection state. If a tag currently shows
            // selectedColor, the click turns it grey and sets isSelected to false, and any other
            // color turns it selected.
            if (tvName.currentTextColor == activity.selectedColor) {
                tvName.setTextColor(activity.unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                // Writing isSelected back keeps getView consistent when the adapter redraws this
                // position.
                activity.tagsBeanList[position].isSelected = false
            } else {
                tvName.setTextColor(activity.selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                activity.tagsBeanList[position].isSelected = true
            }
            false
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnSelectListener {
            // screenTags is rebuilt from scratch on every selection change, so an empty selection
            // leaves it empty.
            activity.screenTags.clear()
            it.forEach { position ->
                val tagBean = PatientListRequest.tagBean()
                // Only id, key and label_type are copied into each request tag, and the name is
                // not.
                tagBean.id = activity.tagsBeanList[position].id
                tagBean.key = activity.tagsBeanList[position].key
                tagBean.label_type = activity.tagsBeanList[position].label_type
                activity.screenTags.add(tagBean)
            }
        }
    }
}
