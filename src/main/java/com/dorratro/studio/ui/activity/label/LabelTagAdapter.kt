/*
 * Builds the filter tag chips for the activity's tag flow layout, setting each TagsBean's name and
 * highlighting beans marked selected with the activity's selectedColor and the selected
 * background. TagsLoadSubscriber creates it over activity.tagsBeanList, so selected flags set by
 * its click listener show when views are rebuilt.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dorratro.doctor.R
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

/**
 * 标签tag适配器
 */
class LabelTagAdapter(
    private val activity: RemovePatientInLabelActivity,
    data: MutableList<LabelListReturn.DataBean.TagsBean>
) : TagAdapter<LabelListReturn.DataBean.TagsBean>(data) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        t: LabelListReturn.DataBean.TagsBean
    ): View {
        val view: View
        val mInflater = LayoutInflater.from(parent.context)
        view = mInflater.inflate(R.layout.layout_tag_text, parent, false)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val cl_bg = view.findViewById<ConstraintLayout>(R.id.cl_bg)
        tvName.text = t.name
        // Unselected tags keep the layout's default look; no reset branch is needed because every
        // call inflates a new view.
        if (t.isSelected) {
            tvName.setTextColor(activity.selectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return view
    }
}
