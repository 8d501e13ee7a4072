/*
 * Fills each invited team member's row with an avatar, a name, a career title and a status text,
 * all taken directly from the invite entry.
 */
package com.dorratro.studio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.utils.GlideUtils

class MyTeamInviteListAdapter :
    BaseQuickAdapter<WorkroomTeamInfoResponse.DataDTO.InviteListDTO, BaseViewHolder>(R.layout.item_my_team_doctor_info_status) {


    override fun convert(holder: BaseViewHolder, item: WorkroomTeamInfoResponse.DataDTO.InviteListDTO) {
        // Loads item.photo into iv_photo. The default head image is passed for both of the last
        // two arguments, and the 3 is passed through to GlideUtils unchanged.
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.iv_photo),
            item.photo,
            3,
            R.mipmap.icon_head_default,
            R.mipmap.icon_head_default
        )
        holder
            .setText(com.jalravo.imcommon.R.id.tv_user_name, item.name)
            .setText(com.jalravo.imcommon.R.id.tv_user_position, item.career_name)
            .setText(R.id.tv_status_str, item.status_str)
    }
}
