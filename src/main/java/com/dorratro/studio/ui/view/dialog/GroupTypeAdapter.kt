/*
 * Shows service group types as single-choice rows in a RecyclerView and passes each tapped type to
 * the caller's onItemClick. The adapter keeps one selected index. Binding compares each row's
 * position with that index to set the check icon, the name colour and the view's selected state. A
 * tap moves the index and rebinds only the previous row and the new one.
 */
package com.dorratro.studio.ui.view.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType

/**
 * 分组类型选择适配器
 */
class GroupTypeAdapter(private val groupTypes: List<ServiceGroupType>, private val onItemClick: (ServiceGroupType) -> Unit) : RecyclerView.Adapter<GroupTypeAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val groupType = groupTypes[position]
        // For example, typeName "A" with maxDay 7 is shown as "A（7天）".
        holder.tvTypeName.text = "${groupType.typeName}（${groupType.maxDay}天）"
        holder.tvTypeDesc.text = "成员：${groupType.defaultMemberString}"

        // 设置选中状态
        val isSelected = position == selectedPosition
        holder.itemView.isSelected = isSelected
        holder.ivCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.tvTypeName.setTextColor(if (isSelected) Color.parseColor("#FF8C00") else Color.parseColor("#333333"))

        holder.itemView.setOnClickListener {
            val previousSelected = selectedPosition
            selectedPosition = position
            // Rebinding the old row removes its check mark and highlight, and rebinding the new
            // row adds them. Tapping the row that is already selected just rebinds it twice.
            notifyItemChanged(previousSelected)
            notifyItemChanged(selectedPosition)
            onItemClick(groupType)
        }
    }

    override fun getItemCount(): Int {
        return groupTypes.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTypeName: TextView = view.findViewById(R.id.tv_type_name)
        val ivCheck: ImageView = view.findViewById(R.id.iv_check)
        val tvTypeDesc: TextView = view.findViewById(R.id.tv_type_desc)
    }
}
