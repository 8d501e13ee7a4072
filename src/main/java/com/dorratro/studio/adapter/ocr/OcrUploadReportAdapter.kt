/*
 * Shows upload slots. An add-type item shows only the add image. An img-type item hides the add
 * image, shows the image group and loads the item's URL into the cover.
 */
package com.dorratro.studio.adapter.ocr

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType

/**
 * ocr 上传报告
 */
class OcrUploadReportAdapter :
    BaseQuickAdapter<MediaData, BaseViewHolder>(R.layout.item_ocr_upload_report) {
    override fun convert(holder: BaseViewHolder, item: MediaData) {
        val img = holder.getView<ImageView>(R.id.img_cover_img)
        val groupImg = holder.getView<Group>(R.id.group_img)
        val imgCover = holder.getView<ImageView>(R.id.img_add_img)
        // The !! throws a NullPointerException when mediaType is null. Types other than add and
        // img leave the row's views as they were.
        when (item.mediaType!!) {
            MediaType.add -> {
                imgCover.visibility = View.VISIBLE
                // INVISIBLE hides the image group but, unlike GONE, keeps its space in the layout.
                groupImg.visibility = View.INVISIBLE
            }
            MediaType.img -> {
                imgCover.visibility = View.GONE
                groupImg.visibility = View.VISIBLE
                GlideUtils.loadImage(context, img, item.imgData.url, 4)
            }
            else -> {}
        }
    }
}
