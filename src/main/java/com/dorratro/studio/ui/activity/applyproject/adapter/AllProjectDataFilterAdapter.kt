/*
 * Binds each search filter header to a single TextView. The text and its color depend on whether
 * the filter has a chosen value, and the trailing arrow icon depends on is_select.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.project.AppliedProjectSearchResponse

class AllProjectDataFilterAdapter :
    BaseQuickAdapter<AppliedProjectSearchResponse.DataDTO, BaseViewHolder>(R.layout.item_all_project_data_filter) {
    override fun convert(holder: BaseViewHolder, item: AppliedProjectSearchResponse.DataDTO) {
        val textView = holder.getView<TextView>(R.id.tv_all_project_data_filter)
        // A non-empty select_label means a value was picked and replaces the plain label. The same
        // check also picks the text color, so the color always matches which text is shown.
        textView.text = if (!TextUtils.isEmpty(item.select_label)) item.select_label else item.label
        textView.setTextColor(Color.parseColor(if (!TextUtils.isEmpty(item.select_label)) "#F7830D" else "#0A0A0A"))
        // is_select picks the up arrow when true and the down arrow when false. Either way the
        // icon goes at the right end of the text.
        if (item.is_select) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_all_project_data_filter_up)
            if (drawable != null) {
                // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the
                // drawable's existing bounds, so they are set to its minimum size first. Without
                // this the icon would draw with empty bounds.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                textView.setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_all_project_data_filter_down)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                textView.setCompoundDrawables(null, null, drawable, null)
            }

        }

    }

}
