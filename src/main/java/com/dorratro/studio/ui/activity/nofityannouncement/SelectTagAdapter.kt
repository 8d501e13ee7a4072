/*
 * getView inflates a new layout_tag_text item for each tag and reads isSelected only at build
 * time. The colour set here is what the tag list subscriber's click listener later compares with
 * selectedColor to decide which way to toggle.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * Label tags of the patient filter: each tag shows its name, drawn in the screen's selected colour
 * on the selected background when the tag is already chosen.
 */
class SelectTagAdapter(
    private val activity: MmcNotifySelectPatientActivity,
    tags: List<LabelListReturn.DataBean.TagsBean>
) : TagAdapter<LabelListReturn.DataBean.TagsBean>(tags) {
    override fun getView(parent: FlowLayout, position: Int, s: LabelListReturn.DataBean.TagsBean): View {
        val mTabItem = LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        val tv_name = mTabItem.findViewById<TextView>(R.id.tv_name)
        val cl_bg = mTabItem.findViewById<ConstraintLayout>(R.id.cl_bg)
        tv_name.text = s.name
        // There is no else branch because each view is newly inflated and starts with the layout's
        // own colour and background.
        if (s.isSelected) {
            tv_name.setTextColor(activity.selectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return mTabItem
    }
}
