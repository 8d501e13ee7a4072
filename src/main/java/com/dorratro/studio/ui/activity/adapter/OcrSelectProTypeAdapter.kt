/*
 * Renders selectable project-type cards for review. Each card loads the workroom logo, shows the
 * business name and subtitle, and styles itself from item.isChecked. A checked card is drawn with
 * #F7830D and shows its status icon, while an unchecked card uses #FFFFFF and hides the icon.
 */
package com.dorratro.studio.ui.activity.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeLinearLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.PatientHospProjectListResponse
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.setShapeSolidStrokeParam

/**
 * 审核-项目类型选择
 */
class OcrSelectProTypeAdapter :
    BaseQuickAdapter<PatientHospProjectListResponse.DataDTO, BaseViewHolder>(R.layout.item_select_pro_ocr_list) {
    override fun convert(holder: BaseViewHolder, item: PatientHospProjectListResponse.DataDTO) {
        // This line makes the icon visible first, but the isChecked branch below always overwrites
        // it, so it never decides the final state.
        holder.getView<ImageView>(R.id.img_ocr_pro_logo_status).visibility = View.VISIBLE

        GlideUtils.loadImage(
            context,
            holder.getView(R.id.img_ocr_pro_logo),
            item.workroom_logo,
            0,
            R.drawable.icon_def_ocr_pro_logo,
            R.drawable.icon_def_ocr_pro_logo
        )
        holder.setText(R.id.tv_ocr_pro_title, item.get_business_name())
            .setText(R.id.tv_ocr_pro_subtitle, item.subTitle)


        // Both branches restyle the same background with #F7F7F7 and the same numeric arguments,
        // and only the second colour differs. Because of this, every bind fully resets a recycled
        // card.
        if (item.isChecked) {
            setShapeSolidStrokeParam(
                holder.getView<ShapeLinearLayout>(R.id.sll_item_ocr_bg),
                "#F7F7F7",
                "#F7830D",
                10,
                1,
                true
            )
            holder.getView<ImageView>(R.id.img_ocr_pro_logo_status).visibility = View.VISIBLE
        } else {
            setShapeSolidStrokeParam(
                holder.getView<ShapeLinearLayout>(R.id.sll_item_ocr_bg),
                "#F7F7F7",
                "#FFFFFF",
                10,
                1,
                true
            )
            holder.getView<ImageView>(R.id.img_ocr_pro_logo_status).visibility = View.GONE
        }
    }
}
