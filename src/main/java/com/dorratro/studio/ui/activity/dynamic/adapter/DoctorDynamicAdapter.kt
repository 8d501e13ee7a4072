/*
 * Binds each MediaData to a grid cell that shows an image thumbnail, a video thumbnail or an "add"
 * tile. For every bound cell, convert first resizes the cover to a square, then uses mediaType to
 * pick which view groups are visible and which picture is loaded. Cells are recycled, so each
 * branch sets the visibility of all three views it touches, so that nothing from a previous
 * binding is left showing.
 */
package com.dorratro.studio.ui.activity.dynamic.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType

class DoctorDynamicAdapter(val activity: BaseActivity) : BaseQuickAdapter<MediaData, BaseViewHolder>(R.layout.item_doc_dynamic) {

    override fun convert(holder: BaseViewHolder, item: MediaData) {
        // 设置封面尺寸：屏幕宽度减去边距后三等分的正方形
        holder.getView<ImageView>(R.id.fl_status_cover_img)
            .layoutParams.let {
                // Integer result, for example: a 1080 px wide screen, with 75 dp converting to 225
                // px, gives (1080 - 225) / 3 = 285 px on each side.
                it.height = (ScreenUtil.getScreenWidth(activity) - Utils.dp2px(context, 75F)) / 3
                it.width = it.height
                // Assigning the params back makes the view request a new layout with the changed
                // size.
                holder.getView<ImageView>(R.id.fl_status_cover_img).layoutParams = it
            }
        val groupImage = holder.getView<Group>(R.id.group_img)
        val groupVideo = holder.getView<Group>(R.id.group_video)
        val ivAdd = holder.getView<ImageView>(R.id.iv_add)

        // A null mediaType throws here; any type without its own branch leaves the cell as it was
        // last bound.
        when (item.mediaType!!) {
            MediaType.img -> {
                ivAdd.visibility = View.GONE
                groupImage.visibility = View.VISIBLE
                groupVideo.visibility = View.GONE
                GlideUtils.loadImage(
                    activity,
                    holder.getView(R.id.fl_status_cover_img),
                    item.imgData.url,
                    4
                )
            }
            MediaType.video -> {
                ivAdd.visibility = View.GONE
                groupImage.visibility = View.GONE
                groupVideo.visibility = View.VISIBLE
                // With no snapshot URL, the thumbnail is taken from the video URL itself.
                if (item.videoData.snapshot_url.isNullOrEmpty()) {
                    GlideUtils.loadVideoImage(
                        activity,
                        holder.getView(R.id.iv_video_cover),
                        item.videoData.url,
                        4
                    )
                } else
                    GlideUtils.loadImage(
                        activity,
                        holder.getView(R.id.iv_video_cover),
                        item.videoData.snapshot_url,
                        4
                    )
            }
            MediaType.add -> {
                ivAdd.visibility = View.VISIBLE
                // A recycled cell still holds the picture it showed last; the add tile shows none.
                holder.getView<ImageView>(R.id.fl_status_cover_img).setImageDrawable(null)
                // INVISIBLE, unlike GONE, keeps the group's views taking up layout space.
                groupImage.visibility = View.INVISIBLE
                groupVideo.visibility = View.GONE
            }
            else -> {
            }
        }
    }

}
