/*
 * Lists workrooms with a single highlighted row, whose position is kept in `selectPos`.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DocConfigResponse

class HopAdapter() : BaseQuickAdapter<DocConfigResponse.DataBean, BaseViewHolder>(R.layout.item_hop) {
    /**
     * Layout position of the highlighted row, 0 by default. A caller that changes it must refresh
     * the list itself, because nothing here does.
     */
    var selectPos = 0
    override fun convert(holder: BaseViewHolder, item: DocConfigResponse.DataBean) {
        // The row at `selectPos` gets `#EE7800` text and a visible check icon. Every other row
        // gets `#666666` text and the icon hidden.
        holder.setTextColor(R.id.tv_name, if (selectPos == holder.layoutPosition) Color.parseColor("#EE7800") else Color.parseColor("#666666"))
            .setGone(R.id.iv_select, selectPos != holder.layoutPosition)
            .setText(R.id.tv_name, item.workroom_name)
        GlideEngine.loadCircleHead(holder.getView<ImageView>(R.id.iv_icon), item.logo)
    }

}
