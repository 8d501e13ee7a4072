/*
 * Creates one tag view for each TagsBean in the tag flow layout and shows its name. Only when
 * isSelected is set does it apply the activity's selected colour and selected background. Tags
 * that are not selected keep whatever the inflated layout provides.
 */
package com.dorratro.studio.ui.activity.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class MmcRemovePatientInLabelActivityInitTagSuccessAdapter(
    private val activity: MmcRemovePatientInLabelActivity,
    data: MutableList<LabelListReturn.DataBean.TagsBean>
) : TagAdapter<LabelListReturn.DataBean.TagsBean>(data) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        t: LabelListReturn.DataBean.TagsBean,
    ): View {
        // The view is inflated without attaching it to the parent, so it comes back with no
        // parent.
        val tvTag =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent as ViewGroup, false)
        val name = tvTag.findViewById<TextView>(R.id.tv_name)
        val clBg = tvTag.findViewById<ConstraintLayout>(R.id.cl_bg)
        name.text = t.name

        // The view is inflated fresh on every call, so the unselected case needs no reset of
        // colour or background.
        if (t.isSelected) {
            name.setTextColor(activity.selectedColor)
            clBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return tvTag
    }
}
