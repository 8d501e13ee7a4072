/*
 * Binds media grid cells. mediaType decides whether a cell shows the add button or loads an image
 * from imgData.url; any other type changes nothing in the cell.
 */
package com.dorratro.studio.ui.activity.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType

class CommonGridImageAdapter :
    BaseQuickAdapter<MediaData, BaseViewHolder>(R.layout.item_common_grid_image) {

    override fun convert(holder: BaseViewHolder, item: MediaData) {
        val img_cover_img: ImageView = holder.getView(R.id.img_cover_img)
        val group_img: Group = holder.getView(R.id.group_img)
        val img_add: ImageView = holder.getView(R.id.img_add)

        // mediaType must be non-null, because the !! throws a NullPointerException otherwise.
        when(item.mediaType!!){
            MediaType.add->{
                img_add.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the space of the image group's views, so an add
                // cell keeps the same size as an image cell.
                group_img.visibility = View.INVISIBLE
            }

            MediaType.img->{
                img_add.visibility = View.GONE
                group_img.visibility = View.VISIBLE
                GlideUtils.loadImage(context,img_cover_img,item.imgData.url,4)

            }

            else->{

            }
        }

    }

}
