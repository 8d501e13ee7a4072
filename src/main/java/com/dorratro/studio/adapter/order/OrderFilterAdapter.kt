/*
 * Binds each OrderFilterModel to one text view with a right-hand arrow; select_value_02 and
 * isIs_selected alone decide the text, its colour and the arrow.
 */
package com.dorratro.studio.adapter.order

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.order.OrderFilterModel

/**
 * The filter bar above an order list (time, service status...): each entry shows its chosen value
 * (select_value_02) in orange, else its label; the arrow points up while the entry is open.
 */
class OrderFilterAdapter :
    BaseQuickAdapter<OrderFilterModel, BaseViewHolder>(R.layout.item_order_filter) {
    override fun convert(holder: BaseViewHolder, item: OrderFilterModel) {
        val textView = holder.getView<TextView>(R.id.tv_order_filter)
        // TextUtils.isEmpty treats null and "" alike, so either means nothing is chosen.
        val chosen = !TextUtils.isEmpty(item.select_value_02)
        textView.text = if (chosen) item.select_value_02 else item.label
        // Orange when a value is chosen or the entry is open; an open entry with nothing chosen
        // shows its label in orange.
        textView.setTextColor(Color.parseColor(if (chosen || item.isIs_selected) "#F7830D" else "#0A0A0A"))
        val drawable = ContextCompat.getDrawable(
            context,
            if (item.isIs_selected) R.drawable.icon_all_project_data_filter_up else R.drawable.icon_all_project_data_filter_down
        )
        // setCompoundDrawables draws with the bounds already set, so without them the arrow would
        // have zero size; a null drawable just clears the right-hand slot.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
    }
}
