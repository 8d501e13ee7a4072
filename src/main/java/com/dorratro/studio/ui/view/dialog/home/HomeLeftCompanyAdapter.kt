/*
 * Binds one list row per category child entry. A selected entry shows a check icon on a light grey
 * background, and any other entry gets no icon and a white background. Every row also loads its
 * logo and shows its full name as the label.
 */
package com.dorratro.studio.ui.view.dialog.home

import android.graphics.Color
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse
import com.dorratro.doctor.utils.GlideUtils

class HomeLeftCompanyAdapter : BaseQuickAdapter<WorkroomCategoriesResponse.DataDTO.DataChildDTO, BaseViewHolder>(R.layout.item_home_left_dep) {

    override fun convert(holder: BaseViewHolder, item: WorkroomCategoriesResponse.DataDTO.DataChildDTO) {
        // Both branches set the icon and the background, so a recycled row never keeps the look of
        // the item it showed before.
        if (item.isSelect) {
            holder.getView<ImageView>(R.id.img_select).setImageResource(R.mipmap.icon_list_select)
            holder.getView<ShapeConstraintLayout>(R.id.scl_ll_content_bg).shapeDrawableBuilder.setSolidColor(Color.parseColor("#F8F8F8")).intoBackground()
        } else {
            holder.getView<ImageView>(R.id.img_select).setImageDrawable(null)
            holder.getView<ShapeConstraintLayout>(R.id.scl_ll_content_bg).shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFFFFF")).intoBackground()
        }

        GlideUtils.loadImage(context, holder.getView<ImageView>(R.id.img_menu_item_logo), item.logo, 6)

        holder.setText(R.id.tv_menu_item_name, item.full_name)
    }
}
