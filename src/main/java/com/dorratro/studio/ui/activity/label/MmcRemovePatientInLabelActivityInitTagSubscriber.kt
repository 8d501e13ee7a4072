/*
 * Handles the label list response by flattening every group's tags into the activity's shared
 * tagsBeanList. It then binds that list to the single-line tag flow layout through a new adapter
 * and wires two listeners. The click listener toggles a tag's colour, background and isSelected
 * flag. The select listener rebuilds activity.screenTags from the selected positions. Both
 * listeners depend on layout positions indexing tagsBeanList directly.
 */
package com.dorratro.studio.ui.activity.label

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.model.PatientListRequest
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class MmcRemovePatientInLabelActivityInitTagSubscriber(
    private val activity: MmcRemovePatientInLabelActivity,
) : MySubscribe<LabelListReturn>(activity, false) {
    override fun success(labelListReturn: LabelListReturn) {
        // Clearing first stops a repeated response from duplicating tags, and the adapter receives
        // this same list instance.
        activity.tagsBeanList.clear()
        for (`bean` in labelListReturn.data) {
            activity.tagsBeanList.addAll(`bean`.tags)
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setSingleLine(true)
        activity.tagAdapter =
            MmcRemovePatientInLabelActivityInitTagSuccessAdapter(activity, activity.tagsBeanList)
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).adapter = activity.tagAdapter

        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnTagClickListener { view, position, _ ->
            val tv = view.findViewById<TextView>(R.id.tv_name)
            val clBg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
            // Selection is read back from the text colour, so a tap deselects only when the colour
            // equals activity.selectedColor exactly.
            if (tv.currentTextColor == activity.selectedColor) {
                tv.setTextColor(activity.unSelectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_grey)
                activity.tagsBeanList[position].isSelected = false
            } else {
                tv.setTextColor(activity.selectedColor)
                clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
                activity.tagsBeanList[position].isSelected = true
            }
            false
        }
        activity.findViewById<TagFlowLayout>(R.id.tagFlowLayout).setOnSelectListener { selectPosSet ->
            run {
                // screenTags is rebuilt from scratch on each selection change, with one tagBean
                // per selected position copying id, key and label_type. An empty selection leaves
                // it empty.
                activity.screenTags.clear()
                for (indexEach in selectPosSet) {
                    val bean = PatientListRequest.tagBean()
                    bean.setId(activity.tagsBeanList[indexEach].id)
                    bean.setKey(activity.tagsBeanList[indexEach].key)
                    bean.setLabel_type(activity.tagsBeanList[indexEach].label_type)
                    activity.screenTags.add(bean)
                }
            }
        }
    }
}
