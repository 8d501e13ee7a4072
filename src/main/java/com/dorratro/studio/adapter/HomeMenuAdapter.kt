/*
 * Binds left-menu rows for workroom categories. `isShowTitle` decides whether a row also shows a
 * group line and title. `isSelect` switches the selection icon and the background color. The logo,
 * name and description are bound for every row.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.home.WorkroomCategoriesResponse
import com.dorratro.doctor.utils.GlideUtils

class HomeMenuAdapter : BaseQuickAdapter<WorkroomCategoriesResponse.DataDTO.DataChildDTO, BaseViewHolder>(R.layout.home_left_menu_item) {


    override fun convert(holder: BaseViewHolder, item: WorkroomCategoriesResponse.DataDTO.DataChildDTO) {
        // Both header views are set in each branch so a recycled row never keeps the previous
        // item's header.
        if (item.isShowTitle) {
            holder.getView<View>(R.id.view_menu_item_line).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_menu_item_title).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.view_menu_item_line).visibility = View.GONE
            holder.getView<View>(R.id.tv_menu_item_title).visibility = View.GONE
        }

        // Selected rows get the select icon and a `#F8F8F8` background; other rows clear the icon
        // and use white. Writing both states is what keeps recycled rows from keeping a stale
        // highlight.
        if (item.isSelect) {
            holder.getView<ImageView>(R.id.img_menu_item_logo_select).setImageResource(R.mipmap.icon_list_select);
            // The safe calls skip the background update when the view or its builder is null.
            holder.getView<ShapeConstraintLayout>(R.id.scl_ll_content_bg)?.shapeDrawableBuilder
                ?.setSolidColor(Color.parseColor("#F8F8F8"))?.intoBackground();
        } else {
            holder.getView<ImageView>(R.id.img_menu_item_logo_select).setImageDrawable(null);
            holder.getView<ShapeConstraintLayout>(R.id.scl_ll_content_bg)?.shapeDrawableBuilder
                ?.setSolidColor(Color.parseColor("#FFFFFF"))?.intoBackground();
        }
        GlideUtils.loadImage(context, holder.getView(R.id.img_menu_item_logo), item.logo, 6)
        holder.setText(R.id.tv_menu_item_name, item.name).setText(R.id.tv_menu_item_desc, item.desc);
    }

}
