/*
 * Toggles a tag between selected and unselected when it is clicked. The click updates both the
 * tag's look and the matching isSelected flag in the activity's tagsBeanList, so the adapter draws
 * the tag the same way the next time.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.flyco.tablayout.R
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class GroupPatientListTagClickListener(private val subscriber: GroupPatientListTagSubscriber) :
    TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View, position: Int, parent: FlowLayout?): Boolean {
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val cl_bg: ConstraintLayout = view.findViewById(com.dorratro.doctor.R.id.cl_bg)
        // The text color serves as the selection state. A tag drawn with selectedColor switches to
        // unSelectedColor and the grey background, and a tag in any other color switches to
        // selected.
        if (tvName.currentTextColor == subscriber.activity.selectedColor) {
            tvName.setTextColor(subscriber.activity.unSelectedColor)
            cl_bg.setBackgroundResource(com.dorratro.doctor.R.drawable.shape_tag_bg_grey)
            subscriber.activity.tagsBeanList[position].isSelected =
                false
        } else {
            tvName.setTextColor(subscriber.activity.selectedColor)
            cl_bg.setBackgroundResource(com.dorratro.doctor.R.drawable.shape_tag_bg_selected)
            subscriber.activity.tagsBeanList[position].isSelected =
                true
        }
        return false
    }
}
