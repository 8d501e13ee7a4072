/*
 * Builds the tag filter strip of the patient-labelling screen from a label-list response. The
 * groups' tags are flattened into the activity's tagsBeanList, which backs a single-line
 * TagFlowLayout. Tag views are drawn from each bean's isSelected flag, taps flip that flag and the
 * tag's colours, and the layout's select callback rebuilds activity.screenTags from the chosen
 * positions. The adapter, the click handler and the select handler all index the same
 * tagsBeanList.
 */
package com.dorratro.studio.ui.activity.label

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
 * 获取标签列表
 */
class LabelListSubscriber(activity: MmcChoosePatientToLabelActivity) :
    MySubscribe<LabelListReturn>(activity, false) {
    private val activity: MmcChoosePatientToLabelActivity = activity

    override fun success(labelListReturn: LabelListReturn) {
        // Cleared first so a repeated response replaces the tags instead of appending; groups are
        // concatenated in response order, e.g. groups of 2 and 3 tags give positions 0 to 4.
        activity.tagsBeanList.clear()
        for (groupTag in labelListReturn.data) {
            activity.tagsBeanList.addAll(groupTag.tags)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        activity.tagAdapter = object : TagAdapter<LabelListReturn.DataBean.TagsBean>(activity.tagsBeanList) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                label: LabelListReturn.DataBean.TagsBean
            ): View {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(
                    R.layout.layout_tag_text,
                    parent,
                    false
                )
                val tvLabel = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
                val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                tvLabel.text = label.name
                // Only selected tags are restyled; unselected ones keep the layout's own colour
                // and background.
                if (label.isSelected) {
                    tvLabel.setTextColor(activity.selectedColor)
                    constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                return view
            }
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view: View, position: Int, parent: FlowLayout? ->
            val tvLabel = view.findViewById<TextView>(com.tencent.cloud.tuikit.roomkit.R.id.tv_name)
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // Selection is read from the text colour currently shown, not from isSelected, so a
            // tag that getView drew as selected starts toggled on.
            if (tvLabel.currentTextColor == activity.selectedColor) {
                tvLabel.setTextColor(activity.unSelectedColor)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                activity.tagsBeanList[position].isSelected = false
            } else {
                tvLabel.setTextColor(activity.selectedColor)
                constraintLayout.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                activity.tagsBeanList[position].isSelected = true
            }
            false
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnSelectListener { selectPosSet ->
            activity.screenTags.clear()
            for (pos in selectPosSet) {
                val tagBean = PatientListRequest.tagBean()
                tagBean.setId(activity.tagsBeanList[pos].id)
                tagBean.setKey(activity.tagsBeanList[pos].key)
                tagBean.setLabel_type(activity.tagsBeanList[pos].label_type)
                activity.screenTags.add(tagBean)
            }
        }
    }
}
