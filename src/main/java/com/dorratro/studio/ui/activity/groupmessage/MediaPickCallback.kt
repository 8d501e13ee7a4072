/*
 * Handles the result of the image picker by replacing the activity's selected media with the newly
 * picked items. For each picked item it resolves a readable file path and keeps the `LocalMedia`
 * entry and that path side by side in two parallel lists. If any paths survive, the media list is
 * shown, the adapter is rebound, and the scroll view moves to the list after a short delay.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.net.Uri
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.HandlerUtil

class MediaPickCallback(private val activity: GroupSendMessageActivity) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        activity.imageMediaDatas.clear()
        activity.imageMediaPaths.clear()
        val size = result.size
        for (i in 0 until size) {
            // Content URIs that were neither cropped nor compressed are copied into a cache file;
            // cropped or compressed results, and plain paths, are used as they are.
            val path =
                if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                    FilePath.copyContentToCache(activity, Uri.parse(result[i].availablePath))
                } else {
                    result[i].availablePath
                }
            // An empty path drops the item from both lists together, so index i in
            // `imageMediaDatas` always matches index i in `imageMediaPaths`.
            if (path.isNotEmpty()) {
                activity.imageMediaDatas.add(result[i])
                activity.imageMediaPaths.add(path)
            }
        }
        if (activity.imageMediaPaths.size > 0) {
            activity.findViewById<RecyclerView>(R.id.rv_media).visibility = View.VISIBLE
            // The adapter is given the path list itself, so later edits to `imageMediaPaths` show
            // up after another notify.
            activity.mediaAdapter.setNewInstance(activity.imageMediaPaths)
            activity.mediaAdapter.notifyDataSetChanged()
            // Scroll to the media list once it has been laid out
            HandlerUtil.runOnUiThreadDelay(object : Runnable {
                override fun run() {
                    activity.findViewById<NestedScrollView>(R.id.nsv_content)
                        .smoothScrollTo(0, activity.findViewById<RecyclerView>(R.id.rv_media).top)
                }
            },100)
        }

    }

    override fun onCancel() {

    }


}
