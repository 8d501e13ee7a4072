/*
 * Handles child clicks in the media list: a click on a cover opens the image viewer at that
 * position, and a click on the delete icon removes the item. Clicks are throttled through the
 * imported `lastItemClickTime`, so any other code that updates it shares the same window.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.ext.lastItemClickTime

class SingleChildClickListener(private val time: Long,private val activity:GroupSendMessageActivity) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val nowTime = System.currentTimeMillis()
        // Ignore clicks arriving within `time` ms of the previous one
        if (nowTime - lastItemClickTime > time) {
            lastItemClickTime = nowTime
            KeyBoardUtils.closeKeybord(activity.findViewById<EditText>(R.id.et_content), activity)
            when (view.id) {
                R.id.fl_status_cover_img -> {
                    val coverUrls =
                        activity.imageMediaPaths.map { Uri.parse(it) }.toMutableList()
                    // Every current path is turned into a URI and the viewer opens at the clicked
                    // index, which lines up with the paths the adapter shows.
                    activity.iwHelper.show(coverUrls, position)
                }
                R.id.iv_media_del -> {
                    // Both parallel lists lose the same index so that the data and the path lists
                    // stay aligned for the later upload.
                    activity.imageMediaDatas.removeAt(position)
                    activity.imageMediaPaths.removeAt(position)
                    // After the last item is removed the list is hidden; it becomes visible again
                    // only when the picker returns new media.
                    if (activity.imageMediaDatas.size == 0) {
                        activity.findViewById<RecyclerView>(R.id.rv_media).visibility = View.GONE
                    }
                    activity.mediaAdapter.notifyDataSetChanged()
                }

            }
        }
    }

}
