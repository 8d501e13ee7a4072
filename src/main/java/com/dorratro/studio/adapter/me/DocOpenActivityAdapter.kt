/*
 * Binds each open-activity entry to a row, putting its activity_name in the title and loading
 * activity_logo through GlideUtils.
 */
package com.dorratro.studio.adapter.me

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.MyInfo

class DocOpenActivityAdapter : BaseQuickAdapter<MyInfo.DataBean.DocOpenActivityDTO, BaseViewHolder>(R.layout.item_doc_open_activity) {
    init {
        // This only registers the QR view id; taps on it reach the adapter's item-child-click
        // listener, which this class does not set.
        addChildClickViewIds(R.id.ll_doc_open_activity_show_qr)
    }

    override fun convert(holder: BaseViewHolder, item: MyInfo.DataBean.DocOpenActivityDTO) {
        holder.setText(R.id.tv_doc_open_activity_title, item.activity_name)
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.img_doc_open_activity),
            item.activity_logo,
            6
        )
    }
}
