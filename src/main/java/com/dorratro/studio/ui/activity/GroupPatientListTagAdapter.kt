/*
 * Builds one tag view for each label in the tag flow layout. Each view shows the label's name and
 * is styled as selected when the label's isSelected flag is set.
 */
package com.dorratro.studio.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.studio.model.LabelListReturn
import com.dorratro.studio.ui.view.customtag.FlowLayout
import com.dorratro.studio.ui.view.customtag.TagAdapter

class GroupPatientListTagAdapter(
    private val subscriber: GroupPatientListTagSubscriber,
    datas: List<LabelListReturn.DataBean.TagsBean>
) : TagAdapter<LabelListReturn.DataBean.TagsBean>(datas) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        label: LabelListReturn.DataBean.TagsBean
    ): View {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_tag_text, parent, false)
        val tvName = inflate.findViewById<TextView>(com.flyco.tablayout.R.id.tv_name)
        val cl_bg: ConstraintLayout = inflate.findViewById(R.id.cl_bg)
        tvName.text = label.name
        // Unselected labels keep the look of layout_tag_text. The selectedColor set here is what
        // GroupPatientListTagClickListener later compares to decide a tag's state.
        if (label.isSelected) {
            tvName.setTextColor(subscriber.activity.selectedColor)
            cl_bg.setBackgroundResource(R.drawable.shape_tag_bg_selected)
        }
        return inflate
    }
}
