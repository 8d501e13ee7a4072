/*
 * Handles the result of the video picker: only the first item is used. It resets any chosen
 * teaching video and earlier upload info, resolves a local file path, shows a cover image in the
 * video frame, and scrolls to that frame after a short delay.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.HandlerUtil

class VideoPickCallback(private val activity: GroupSendMessageActivity) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty result changes nothing, so an earlier selection stays in place.
        if (result.size > 0) {
            // A newly picked video replaces a selected teaching video, and the old upload info is
            // cleared so a new upload is needed.
            activity.selectedTeachingVideo = null
            activity.videoOssInfo = null
            activity.videoMediaData = result[0]
            activity.videoPath =
                if (PictureMimeType.isContent(result[0].availablePath) && !result[0].isCut && !result[0].isCompressed) {
                    FilePath.copyContentToCache(activity, Uri.parse(result[0].availablePath))
                } else {
                    result[0].availablePath
                }
            activity.findViewById<FrameLayout>(R.id.fl_vidoe).visibility = View.VISIBLE
            // The cover is loaded from the resolved local path, the same path that
            // `StsTokenSubscriber` later uploads.
            GlideUtils.loadVideoImage(
                activity,
                activity.findViewById<ImageView>(R.id.iv_cover_video),
                activity.videoPath,
                4
            )
            // Scroll to the video preview once it has been laid out
            HandlerUtil.runOnUiThreadDelay(object : Runnable {
                override fun run() {
                    activity.findViewById<NestedScrollView>(R.id.nsv_content)
                        .smoothScrollTo(0, activity.findViewById<FrameLayout>(R.id.fl_vidoe).top)
                }
            },100)
        }
    }

    override fun onCancel() {

    }
}
