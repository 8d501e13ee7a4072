/*
 * Renders each team invite entry as a selectable row: the avatar with a default head image, the
 * name, the career title, and a radio button that mirrors the entry's isChecked flag. The adapter
 * never changes that flag itself; the hosting screen toggles it and refreshes the list.
 */
package com.dorratro.studio.ui.activity.servicegroup.yz

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.utils.GlideUtils

class AssistantDoctorAdapter :
    BaseQuickAdapter<WorkroomTeamInfoResponse.DataDTO.InviteListDTO, BaseViewHolder>(
        R.layout.item_assistant_doctor_list_info
    ) {
    override fun convert(holder: BaseViewHolder, item: WorkroomTeamInfoResponse.DataDTO.InviteListDTO) {
        GlideUtils.loadImage(
            context,
            holder.getView(R.id.iv_photo),
            item.photo,
            3,
            R.mipmap.icon_head_default,
            R.mipmap.icon_head_default
        )
        holder.setText(com.jalravo.imcommon.R.id.tv_user_name, item.name)
            .setText(R.id.tv_doctor_level_name, item.career_name)

        item.let {
            // This is set on every bind so that a recycled row never keeps a stale checked state
            // from an earlier entry.
            holder.getView<RadioButton>(R.id.rb_assistant_doctor_check).isChecked =
                it.isChecked
        }
    }
}
