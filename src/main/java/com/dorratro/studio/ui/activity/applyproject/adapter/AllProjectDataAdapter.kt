/*
 * Binds each applied-project list entry to item_all_project_data_content by loading the image at
 * the entry's project_intro into the img_project_logo view through GlideUtils.loadOverrideImage;
 * no other field of the entry is shown.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.project.AppliedProjectListResponse
import com.dorratro.doctor.utils.GlideUtils

class AllProjectDataAdapter :
    BaseQuickAdapter<AppliedProjectListResponse.DataDTO.ProjectListDTO, BaseViewHolder>(R.layout.item_all_project_data_content) {
    override fun convert(holder: BaseViewHolder, item: AppliedProjectListResponse.DataDTO.ProjectListDTO) {
        GlideUtils.loadOverrideImage(context, holder.getView<ImageView>(R.id.img_project_logo), item.project_intro)

    }

}
