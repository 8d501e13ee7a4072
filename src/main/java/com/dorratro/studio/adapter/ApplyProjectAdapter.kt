/*
 * Fills each item_project_apply row with a project's logo, full name and apply status text.
 */
package com.dorratro.studio.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ApplyProjectResponse

/**
 * 申请项目
 */
class ApplyProjectAdapter : BaseQuickAdapter<ApplyProjectResponse.DataBean, BaseViewHolder>(
    R.layout.item_project_apply
) {
    override fun convert(holder: BaseViewHolder, item: ApplyProjectResponse.DataBean) {
        // The logo value is passed to GlideEngine unchanged, and the status shown is the
        // server-provided description rather than a code mapped here.
        GlideEngine.loadImage(holder.getView<ImageView>(R.id.iv_icon),item.logo)
        holder.setText(com.jalravo.imres.R.id.tv_title, item.full_name)
            .setText(R.id.tv_status, item.apply_status_desc)
    }
}
