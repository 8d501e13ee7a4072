/*
 * Binds one join application per row: the applicant's phone, name, requested unit, status text and
 * round avatar. The operator group is shown only while status is 0.
 */
package com.dorratro.studio.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.AuditProjectResponse

/**
 * 项目审核adp
 */
class AuditProjectAdapter : BaseQuickAdapter<AuditProjectResponse.DataBean, BaseViewHolder>(
    R.layout.item_audit_project
) {
    override fun convert(holder: BaseViewHolder, item: AuditProjectResponse.DataBean) {
        // Status 0 keeps group_operator visible; any other value, for example 1, hides it.
        holder.setText(R.id.tv_phone,item.user_info.cell)
            .setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name,item.user_info.name)
            .setText(R.id.tv_apply,"申请加入："+item.bu_name)
            .setText(R.id.tv_status,item.status_desc)
             .setGone(R.id.group_operator,item.status != 0)
        // The photo path is resolved through Session's resource base URL before the circular load.
        GlideEngine.loadCircleHead(holder.getView<ImageView>(com.jalravo.imcommon.R.id.iv_head),Session.getInstance().getResourceBaseUrl(item.user_info.photo))
    }
}
