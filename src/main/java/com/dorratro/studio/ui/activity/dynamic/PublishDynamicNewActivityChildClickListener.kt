/*
 * Handles taps on child views inside the publish screen's media grid, throttled by a shared click
 * timestamp. Each accepted tap first hides the keyboard from the content field, then acts by view
 * id: it deletes an image or the video, opens the add-media flow, opens the image viewer, or plays
 * the video. Both delete branches change the activity's mediaDatas first and then rebuild media
 * state, the send button and the grid, in that order.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.ui.activity.VideoPlayActivity

import com.dorratro.studio.ext.lastItemClickTime

/**
 * time is the smallest gap, in milliseconds, allowed between two accepted taps.
 */
class PublishDynamicNewActivityChildClickListener(
    val time: Long,
    private val activity: PublishDynamicNewActivity
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val nowTime = System.currentTimeMillis()
        // Taps that come within time of the last accepted tap are dropped. With time 500, a tap
        // 300 ms after the last one is ignored. lastItemClickTime is a top-level value, so any
        // other code that uses it shares the same timestamp.
        if (nowTime - lastItemClickTime > time) {
            lastItemClickTime = nowTime
            KeyBoardUtils.closeKeybord(activity.mDataBind.etContent, activity)
            when (view.id) {
                R.id.iv_media_delete -> {
                    activity.mediaDatas.removeAt(position)
                    activity.reSetImgsPos(activity.mediaAdapter.data)
                    activity.initMediaData()
                    // When only one item is left and it is the add tile, the selection type goes
                    // back to add.
                    if (activity.mediaDatas.size == 1 && activity.mediaDatas[0].mediaType == MediaType.add)
                        activity.mediaSelectType = MediaType.add
                    activity.initSendBtn()
                    activity.mDataBind.rvMedia.layoutManager = GridLayoutManager(activity, 3)
                    activity.mediaAdapter.notifyDataSetChanged()
                }
                R.id.iv_media_add -> {
                    activity.mediaAdd()
                }
                R.id.fl_status_cover_img -> {
                    val imageUris: MutableList<Uri> = ArrayList()
                    // Only image items are collected, and position is passed to the viewer as the
                    // start index into this image-only list.
                    for (i in activity.mediaDatas.indices) {
                        if (activity.mediaDatas[i].mediaType === MediaType.img) {
                            val uri = Uri.parse(activity.mediaDatas[i].imgData.url)
                            imageUris.add(uri)
                        }
                    }
                    activity.iwHelper.show(imageUris, position)
                }
                R.id.iv_media_cover -> {
                    VideoPlayActivity.start(
                        activity,
                        (activity.mediaAdapter.data[position] as MediaData).videoData.url
                    )
                }
                R.id.iv_media_video_delete -> {
                    // The video file is cleared before its item is removed. Unlike image deletion,
                    // this branch does not reassign positions.
                    activity.videoFile = null
                    activity.mediaDatas.removeAt(position)
                    activity.initMediaData()
                    if (activity.mediaDatas.size == 1 && activity.mediaDatas[0].mediaType == MediaType.add)
                        activity.mediaSelectType = MediaType.add
                    activity.initSendBtn()
                    activity.mDataBind.rvMedia.layoutManager = GridLayoutManager(activity, 3)
                    activity.mediaAdapter.notifyDataSetChanged()
                }
            }
        }

    }
}
