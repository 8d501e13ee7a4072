/*
 * Handles a successful label-list response by flattening every group's tags into
 * activity.tagsBeanList, attaching a LabelTagAdapter to the tag flow layout and setting its
 * listeners. A click toggles the chip's colour, its background and the bean's selected flag. The
 * select listener rebuilds activity.screenTags from the selected positions, copying id, key and
 * label_type into PatientListRequest.tagBean objects.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 *标签数据加载
 */
class TagsLoadSubscriber(
    private val activity: RemovePatientInLabelActivity
) : MySubscribe<LabelListReturn>(activity, false) {
    override fun success(t: LabelListReturn) {
        // Cleared first so that a repeated load does not append duplicate tags.
        activity.tagsBeanList.clear()
        for (item in t.data) {
            activity.tagsBeanList.addAll(item.tags)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        activity.tagAdapter = LabelTagAdapter(activity, activity.tagsBeanList)
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter

        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout)
            .setOnTagClickListener { view, position, parent ->

                val tvName = view.findViewById<TextView>(R.id.tv_name)
                val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                // The current state is read from the text colour, so selectedColor and
                // unSelectedColor must differ.
                if (tvName.currentTextColor == activity.selectedColor) {
                    // 则改为未选择状态
                    tvName.setTextColor(activity.unSelectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                    activity.tagsBeanList[position].setSelected(false)
                } else {
                    // 未选择 -> 选中状态
                    tvName.setTextColor(activity.selectedColor)
                    clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                    activity.tagsBeanList[position].setSelected(true)
                }
                false
            }
        // The indices in selectPosSet point into tagsBeanList, which matches the adapter's order
        // because both use the same list; screenTags is rebuilt on each change.
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnSelectListener { selectPosSet ->
            activity.screenTags.clear()
            for (index in selectPosSet) {
                val tagBean = PatientListRequest.tagBean()
                tagBean.id = activity.tagsBeanList[index].id
                tagBean.key = activity.tagsBeanList[index].key
                tagBean.label_type = activity.tagsBeanList[index].label_type
                activity.screenTags.add(tagBean)
            }
        }
    }

}
