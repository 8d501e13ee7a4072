/*
 * Fills the activity's tag filter strip from the label response and keeps tag selection in step
 * with the filter request. success flattens every group's tags into activity.tagsBeanList,
 * installs a TagAdapter over that same list on the single-line TagFlowLayout, and adds two
 * listeners. A click listener flips a tag's look and its isSelected flag, and a select listener
 * rebuilds activity.screenTags from the selected positions. Both listeners index tagsBeanList by
 * position, so the list must keep the adapter's order.
 */
package com.dorratro.studio.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.LabelListReturn.DataBean.TagsBean
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class TagListSubscriber(private val activity: MoreStylePatientListActivity) : MySubscribe<LabelListReturn>(activity, false) {
    override fun success(labelListReturn: LabelListReturn) {
        // Cleared first so a repeated load replaces the tags instead of adding duplicates.
        activity. tagsBeanList.clear()
        for (dataBean in labelListReturn.data) {
            activity.tagsBeanList.addAll(dataBean.tags)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        activity.tagAdapter = object :
            TagAdapter<TagsBean>(activity.tagsBeanList) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                tagsBean: TagsBean
            ): View {
                val layoutInflater = LayoutInflater.from(parent.context)
                val tvTag = layoutInflater.inflate(R.layout.layout_tag_text, parent, false)
                val tvName = tvTag.findViewById<TextView>(R.id.tv_name)
                val clBg = tvTag.findViewById<ConstraintLayout>(R.id.cl_bg)
                tvName.text = tagsBean.name
                //设置背景
                val isSelected = tagsBean.isSelected
                // Unselected tags keep the text colour and background from the layout file.
                if (isSelected) {
                    tvName.setTextColor(activity.selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                }
                return tvTag
            }
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setAdapter(activity. tagAdapter)
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view, position, _ ->
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // The current state is read from the text colour rather than from isSelected, so a tag
            // drawn selected by getView is deselected on its first tap.
            if (tvName.currentTextColor == activity.selectedColor) {
                tvName.setTextColor(activity.unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                activity.tagsBeanList[position].isSelected = false
            } else {
                tvName.setTextColor(activity.selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                activity. tagsBeanList[position].isSelected = true
            }
            false
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnSelectListener { selectPosSet ->

                    activity.screenTags.clear()
                    // screenTags is emptied and rebuilt on every change, so an empty selection set
                    // leaves it empty.
                    for (pos in selectPosSet) {

                         // Only id, key and label_type are copied into the request tag; the name
                         // is not.
                         val tagBean= PatientListRequest.tagBean()
                        tagBean.id = activity.tagsBeanList[pos].id
                        tagBean.key = activity.tagsBeanList[pos].key
                        tagBean.label_type = activity.tagsBeanList[pos].label_type
                        activity.screenTags.add(tagBean)
                    }
        }
    }
}
