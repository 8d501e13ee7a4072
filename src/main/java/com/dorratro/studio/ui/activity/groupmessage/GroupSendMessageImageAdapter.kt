/*
 * Shows each image URL in the list as a square cell, one third of the screen width after a 60 dp
 * margin, loaded through GlideUtils.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils

class GroupSendMessageImageAdapter(
    val activity: BaseActivity,
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_group_send_message_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val icStatus = holder.getView<ImageView>(R.id.fl_status_cover_img)
        val params = icStatus.layoutParams
        // Example: on a 1080 px wide screen where 60 dp converts to 180 px, each side is (1080 -
        // 180) / 3 = 300 px.
        params.height = (ScreenUtil.getScreenWidth(activity) - Utils.dp2px(context, 60f)) / 3
        params.width = params.height
        icStatus.layoutParams = params
        GlideUtils.loadImage(activity, icStatus, item, 4)
    }
}
