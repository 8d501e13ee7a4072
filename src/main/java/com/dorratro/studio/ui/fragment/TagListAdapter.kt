/*
 * Builds one inflated layout_tag_text view per tag for a FlowLayout, showing the tag name and, for
 * selected tags, the fragment's selectedColor text on the selected background.
 */
package com.dorratro.studio.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class TagListAdapter(
    private val fragment: IHECPatientFragment,
    list: List<LabelListReturn.DataBean.TagsBean>
) : TagAdapter<LabelListReturn.DataBean.TagsBean>(list) {

    override fun getView(
        parent: FlowLayout,
        position: Int,
        label: LabelListReturn.DataBean.TagsBean
    ): View {
        // A fresh view is inflated on each call, so an unselected tag keeps the layout's own
        // styling and no selected look carries over from an earlier tag.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_tag_text, parent, false)
        val name = view.findViewById<TextView>(R.id.tv_name)
        val tagBg: ConstraintLayout = view.findViewById(R.id.cl_bg)
        name.text = label.name
        if (label.isSelected) {
            name.setTextColor(fragment.selectedColor)
            tagBg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return view
    }

}
