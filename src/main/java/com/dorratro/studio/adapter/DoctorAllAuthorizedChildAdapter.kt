/*
 * Binds one project row inside the expanded type-4 entry: its name, its logo and a radio-style
 * icon that mirrors item.isSelect, which the parent adapter's click handler sets to keep a single
 * choice.
 */
package com.dorratro.studio.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectNotApplyResponse
import com.dorratro.doctor.utils.GlideUtils

class DoctorAllAuthorizedChildAdapter :
    BaseQuickAdapter<ProjectNotApplyResponse.Project, BaseViewHolder>(R.layout.doctor_all_authorized_c_item) {
    override fun convert(holder: BaseViewHolder, item: ProjectNotApplyResponse.Project) {
        holder.setText(R.id.tv_all_authorized_c_item_name, item.business_name)
        if (!TextUtils.isEmpty(item.business_logo)) {
            GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.img_tv_all_authorized_c_item_logo), item.business_logo, 6)
        } else {
            // Clearing the image when business_logo is null or empty stops a recycled row from
            // keeping the previous project's logo.
            holder.getView<ImageView>(R.id.img_tv_all_authorized_c_item_logo).setImageDrawable(null)
        }
        if (item.isSelect) {
            holder.getView<ImageView>(R.id.all_authorized_c_item_select_status)
                .setImageResource(R.drawable.radio_qrcode_setting_pro_choose)
        } else {
            holder.getView<ImageView>(R.id.all_authorized_c_item_select_status)
                .setImageResource(R.drawable.radio_qrcode_setting_pro_unchoose)
        }
    }
}
