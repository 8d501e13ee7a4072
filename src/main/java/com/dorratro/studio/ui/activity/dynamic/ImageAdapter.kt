/*
 * Binds post image paths into square cells sized from the screen width, loads each non-empty one
 * through Glide, and attaches a debounced click listener that opens the viewer.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.widget.ImageView
import com.prinozo.util.ScreenUtil
import com.zhy.adapter.abslistview.CommonAdapter
import com.zhy.adapter.abslistview.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.Utils

class ImageAdapter(private val activity: DynamicDetailActivity,list: List<String>) : CommonAdapter<String>(activity, R.layout.item_photo,list){
    override fun convert(viewHolder: ViewHolder, url: String, position: Int) {
        val iv: ImageView = viewHolder.getView(R.id.iv)
        val lp = iv.layoutParams
        // Takes 43dp of spacing off the screen width and splits the rest by three with integer
        // division; for example, a 1080px screen at 3x density gives (1080 - 129) / 3 = 317px.
        val width = (ScreenUtil.getScreenWidth(activity) - Utils.dp2px(activity, 30f + 13f)) / 3
        lp.height = width
        lp.width = width
       iv.layoutParams = lp
       if (url.isNotEmpty()) {
            GlideUtils.loadImage(activity, iv, Session.getInstance().getResourceBaseUrl(url), 4)
       }
        // The value 800 is the minimum number of milliseconds between accepted taps.
        iv.setOnClickListener(ImageClickListener(iv, 800,activity,position,iv))
    }
}
