/*
 * Binds plain strings to selectable rows and marks at most one row, the one whose position equals
 * select.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R

class DialogProjectSelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_project_select) {
    /**
     * Position of the marked row; -1 matches no position, so no row is marked. Rows redraw only
     * when the adapter is notified.
     */
    var select = -1
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, item)
        holder.setVisible(R.id.iv_select, select == holder.layoutPosition)
    }
}
