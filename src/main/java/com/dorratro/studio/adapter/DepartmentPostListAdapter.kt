/*
 * Binds department notice rows. Each row shows the publish time and content, coloured by is_show,
 * plus an optional three-column grid of thumbnails. Tapping a thumbnail maps its position to an
 * entry in item.images. It then opens iwHelper with every non-empty image turned into a full URL
 * through Session's resource base URL, passing the tapped view as the starting image. iwHelper
 * comes from the caller and is shared by all rows.
 */
package com.dorratro.studio.adapter

import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.ScreenUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.department.WorkroomNoticeListResponse.DataDTO.ItemsDTO
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils

/**
 * 科室公告
 */
class DepartmentPostListAdapter(val iwHelper: ImageWatcherHelper) :
    BaseQuickAdapter<ItemsDTO, BaseViewHolder>(R.layout.item_department_post_list) {
    override fun convert(holder: BaseViewHolder, item: ItemsDTO) {
        holder.setText(com.jalravo.imcommon.R.id.tv_time, item.publish_at).setText(com.jalravo.imcommon.R.id.tv_content, item.content)
        // Shown notices get dark time and content text, and the others get a uniform grey. Both
        // branches set colours so a recycled holder never keeps the previous row's colours.
        if (item.is_show) {
            holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_time).setTextColor(Color.parseColor("#5A6266"))
            holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_content).setTextColor(Color.parseColor("#0A0A0A"))
        } else {
            holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_time).setTextColor(Color.parseColor("#C0C6CC"))
            holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_content).setTextColor(Color.parseColor("#C0C6CC"))
        }
        val imageRcv: RecyclerView = holder.getView(R.id.rcv_imgs)
        // A null or empty thumbnail list hides the grid entirely.
        if (item.thumb_images == null || item.thumb_images.size == 0) {
            imageRcv.visibility = View.GONE
        } else {
            imageRcv.visibility = View.VISIBLE
            imageRcv.layoutManager = GridLayoutManager(context, 3)
            // The inner RecyclerView is reused across binds, so the spacing decoration is added
            // only the first time. Otherwise each rebind would stack another gap.
            if (imageRcv.itemDecorationCount == 0) {
                imageRcv.addItemDecoration(CommonItemDivider(Utils.dp2px(context, 8f), Utils.dp2px(context, 8f)))
            }
            // A new photo adapter is created on every bind, backed directly by item.thumb_images.
            val photoAdapter = object : CommonAdapter<String?>(context, R.layout.item_base_photo, item.thumb_images) {
                override fun convert(holder: ViewHolder, photoUrl: String?, mPosition: Int) {
                    val imgView = holder.getView<ImageView>(com.tencent.qcloud.tuikit.tuigroup.R.id.iv)
                    val layoutParams = imgView.layoutParams
                    // This makes each cell square to a third of the remaining width. For a 1080 px
                    // screen where 78 dp converts to 234 px, the height is (1080 - 234) / 3 = 282
                    // px.
                    layoutParams.height = (ScreenUtil.getScreenWidth(context) - Utils.dp2px(context, 78F)) / 3

                    imgView.layoutParams = layoutParams

                    // An empty URL leaves the cell's image unloaded.
                    if (photoUrl!!.isNotEmpty()) {
                        GlideUtils.loadImage(context, imgView, Session.getInstance().getResourceBaseUrl(photoUrl), 4)
                    }
                }
            }
            imageRcv.setAdapter(photoAdapter)
            photoAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                    val imgView = view.findViewById<ImageView>(com.tencent.qcloud.tuikit.tuigroup.R.id.iv)
                    var url = ""
                    // A position past the end of images takes the last image. With exactly 4
                    // images, positions 3 and above shift back by one, so position 3 opens
                    // images[2]. Otherwise the same index is used.
                    url = if (position >= item.images.size) {
                        item.images[item.images.size - 1]
                    } else {
                        if (item.images.size == 4 && position > 2) {
                            item.images[position - 1]
                        } else {
                            item.images[position]
                        }
                    }
                    // If the mapped entry is empty, the tap does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        val mViews = SparseArray<ImageView>()
                        val dataList = ArrayList<Uri>()
                        val images = ArrayList<String>()
                        images.addAll(item.images!!)
                        // Empty entries are dropped, so indices in dataList can differ from those
                        // in item.images.
                        images.removeIf { s -> s == "" }

                        for (i in images.indices) {
                            val uri = Uri.parse(Session.getInstance().getResourceBaseUrl(images[i]))
                            dataList.add(uri)
                            // The tapped view is registered under every index whose image equals
                            // url, so duplicate URLs all point at the same view.
                            if (url == images[i]) {
                                mViews.put(i, imgView)
                            }
                        }
                        iwHelper.show(imgView, mViews, dataList)
                    }
                }

                // Returning false leaves long presses unconsumed.
                override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                    return false
                }
            })
        }
    }

}
