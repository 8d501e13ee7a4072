/*
 * Binds each invited team member to a row showing an avatar, name and job title, plus a radio
 * button checked when the member is a manager.
 */
package com.dorratro.studio.ui.activity.adapter

import android.widget.ImageView
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.servicepack.WorkroomTeamInfoSuccessResponse

class AssistantDoctorListAdapter :
    BaseQuickAdapter<WorkroomTeamInfoSuccessResponse.DataDTO.InviteListDTO, BaseViewHolder>(R.layout.item_assistant_doctor_list_info) {

    override fun convert(holder: BaseViewHolder, item: WorkroomTeamInfoSuccessResponse.DataDTO.InviteListDTO) {
        // Loads the photo through GlideUtils, passing the default head image as both of the last
        // two drawable arguments.
        GlideUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_photo),
            item.photo,
            3,
            R.mipmap.icon_head_default,
            R.mipmap.icon_head_default
        )
        holder.setText(com.jalravo.imcommon.R.id.tv_user_name,item.name)
            .setText(R.id.tv_user_job_title,item.career_name)
        // The button only reflects is_manager; this adapter does not write the check state back to
        // the item.
        holder.getView<RadioButton>(R.id.rb_assistant_doctor_check).isChecked = item.is_manager

    }
}
