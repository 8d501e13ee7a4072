/*
 * Shows each not-yet-applied project as a row with its business name and logo. The rows come from
 * the list passed to the constructor.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectNotApplyResponse
import com.dorratro.doctor.utils.GlideUtils

class ProjectContentAdapter(data: MutableList<ProjectNotApplyResponse.Project>) :
    BaseQuickAdapter<ProjectNotApplyResponse.Project, BaseViewHolder>(R.layout.item_project_notapply_content, data) {

    override fun convert(holder: BaseViewHolder, item: ProjectNotApplyResponse.Project) {
        holder.setText(R.id.tv_project_name, item.business_name)
        // A non-empty logo URL is loaded through GlideUtils. Otherwise the drawable is cleared so
        // a recycled row does not keep the previous project's logo.
        if (!TextUtils.isEmpty(item.business_logo)) {
            GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.img_project_logo), item.business_logo, 6)
        } else {
            holder.getView<ImageView>(R.id.img_project_logo).setImageDrawable(null)
        }
    }
}
