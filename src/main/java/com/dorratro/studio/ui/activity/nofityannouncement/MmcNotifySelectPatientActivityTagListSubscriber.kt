/*
 * Loads the label list into the activity's TagFlowLayout. success flattens every group's tags into
 * tagsBeanList, builds a SelectTagAdapter over that list and attaches two listeners. The click
 * listener toggles a tag's look and its isSelected flag. The select listener rebuilds screenTags
 * from the set of selected positions, copying id, key and label_type. Both listeners index
 * tagsBeanList by position, so a later load that clears and refills the list changes what each
 * position refers to.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 * 初始化标签
 */
class MmcNotifySelectPatientActivityTagListSubscriber(
        private val activity:MmcNotifySelectPatientActivity
): MySubscribe<LabelListReturn>(activity,false) {
    /**
     * Rebuilds the flat tag list from every group in the response; clearing first keeps a repeated
     * load from duplicating tags.
     */
    override fun success(labelListReturn: LabelListReturn) {
        // Clearing first means a repeated load replaces the tags instead of adding a second copy.
        activity.tagsBeanList.clear()
        for (dataBean in labelListReturn.data) {
            val tags = dataBean.tags
            activity.tagsBeanList.addAll(tags)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        // The adapter is built on the same list the click and select listeners index by position,
        // so positions must match tagsBeanList.
        activity.tagAdapter = SelectTagAdapter(activity, activity.tagsBeanList)
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout)
                .setOnTagClickListener { view, position, parent ->
                    val tv_name = view.findViewById<TextView>(com.tencent.qcloud.tuicore.R.id.tv_name)
                    val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
                    // Selection state is read from the text colour, so the selected and unselected
                    // colours must differ for the toggle to work.
                    if (tv_name.currentTextColor == activity.selectedColor) {
                        tv_name.setTextColor(activity.unSelectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                        // The flag is written by position into tagsBeanList, so the adapter
                        // redraws this state the next time it builds the view.
                        activity.tagsBeanList[position].isSelected = false
                    } else {
                        tv_name.setTextColor(activity.selectedColor)
                        cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                        activity.tagsBeanList[position].isSelected = true
                    }
                    // Returning false leaves the click unconsumed.
                    false
                }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout)
                .setOnSelectListener { selectPosSet ->
                    activity.screenTags.clear()
                    for (integer in selectPosSet) {
                        // Only id, key and label_type are copied into the request bean; the tag's
                        // display name is not carried.
                        val tagBean = PatientListRequest.tagBean()
                        tagBean.id = activity.tagsBeanList[integer].id
                        tagBean.key = activity.tagsBeanList[integer].key
                        tagBean.label_type = activity.tagsBeanList[integer].label_type
                        activity.screenTags.add(tagBean)
                    }
                }
    }
}
