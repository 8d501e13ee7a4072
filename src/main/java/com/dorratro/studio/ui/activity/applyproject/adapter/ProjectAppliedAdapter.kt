/*
 * Binds each applied project to a row showing its business name, logo and tips. The tips are
 * joined into one multi-line text whose color follows the project's status.
 */
package com.dorratro.studio.ui.activity.applyproject.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.ProjectAppliedResponse
import com.dorratro.doctor.utils.GlideUtils

class ProjectAppliedAdapter : BaseQuickAdapter<ProjectAppliedResponse.Data, BaseViewHolder>(R.layout.item_project_applied) {

    override fun convert(holder: BaseViewHolder, item: ProjectAppliedResponse.Data) {
        holder.setText(R.id.tv_project_name, item.business_name)
        // An empty logo clears the image so a reused row does not keep another project's logo.
        if (!TextUtils.isEmpty(item.business_logo)) {
            GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.img_project_logo), item.business_logo, 6)
        } else {
            holder.getView<ImageView>(R.id.img_project_logo).setImageDrawable(null)
        }
        val editText = StringBuilder()
        // Each tip except the last is followed by a newline, so there is no trailing blank line:
        // ["a", "b"] gives "a\nb". An empty tips list gives empty text.
        for ((index, text) in item.tips.withIndex()) {
            editText
                .append(if (index != item.tips.size - 1) "$text\n" else text)
        }
        holder.setText(R.id.tv_tip, editText)
        // Each of status 0, 1 and 2 has its own tip color. Other status values set no color here.
        when (item.status) {
            0 -> {
                holder.setTextColor(R.id.tv_tip, Color.parseColor("#428DE9"))
            }

            1 -> {
                holder.setTextColor(R.id.tv_tip, Color.parseColor("#BABABA"))
            }

            2 -> {
                holder.setTextColor(R.id.tv_tip, Color.parseColor("#E64B39"))
            }
        }

    }

}
