/*
 * Binds each member to a row of the service-group item layout: it shows the name and job rank and
 * loads the avatar as a circle. It hides the checkbox and role label, so the row is display-only.
 */
package com.dorratro.studio.ui.activity.servicegroup.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.studio.ui.activity.servicegroup.MemberBean

class GroupPeopleAdapter : BaseQuickAdapter<MemberBean, BaseViewHolder>(R.layout.item_add_service_group) {
    override fun convert(holder: BaseViewHolder, item: MemberBean) {

        holder.setText(R.id.tvName, item.docName)
                .setText(R.id.tvJobName, item.jobRank)
        GlideEngine.loadCircleHead(holder.getView(R.id.iv_avatar), when {
            item.photo?.startsWith("http") != true -> "https:${item.photo}"
            else -> item.photo
        })
        holder.getView<ImageView>(R.id.iv_checkbox).visibility = View.GONE
        holder.getView<TextView>(R.id.tv_biz_role_name).visibility = View.GONE
    }
}
