/*
 * Binds each invited assistant doctor to a row with photo, name, career name, and a radio button
 * for manager status.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.utils.GlideUtils

/**
 * @description  助理医生列表
 */
class TeamAssistantDoctorAdapter :
    BaseQuickAdapter<WorkroomTeamInfoResponse.DataDTO.InviteListDTO, BaseViewHolder>(R.layout.item_assistant_doctor_list_info) {

    override fun convert(holder: BaseViewHolder, item: WorkroomTeamInfoResponse.DataDTO.InviteListDTO) {
        // R.mipmap.icon_head_default is passed twice, so the default head icon is the fallback
        // image.
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.iv_photo),
            item.photo,
            3,
            R.mipmap.icon_head_default,
            R.mipmap.icon_head_default
        )
        holder.setText(com.jalravo.imcommon.R.id.tv_user_name,item.name)
            .setText(R.id.tv_user_job,item.career_name)

        // The checked state is set from isIs_manager on every bind, so a recycled row does not
        // keep the previous item's state.
        holder.getView<RadioButton>(R.id.rb_assistant_doctor_check).isChecked = item.isIs_manager

    }

}
