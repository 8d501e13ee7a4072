/*
 * Handles the server's reply for one uploaded image in a batch. On success it inserts the returned
 * URL as a new image item and refreshes media state, the send button and the adapter. Success and
 * error both report to waitItem, with true and false.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType

class PublishDynamicNewActivityUploadSubscriber(
    private val activity: PublishDynamicNewActivity,
    private val waitItem: iResultCallback,
    private val lastImgSize: Int,
    private val index: Int
)
    : MySubscribe<UploadResourceReturn>(activity, false) {
    override fun success(resultBean: UploadResourceReturn) {
        // The selection type becomes img even when data is null.
        activity.mediaSelectType = MediaType.img
        if (resultBean.data != null) {
            // Locking on the activity stops concurrent replies from interleaving their insert,
            // refresh and sort.
            synchronized(activity) {
                // The item goes in just before the current last entry, so that entry stays last.
                // lastImgSize + index is its order key: with 2 images already present, the upload
                // at index 1 gets 3, so the later sort can restore the order if replies arrive out
                // of order.
                activity.mediaDatas.add(
                    activity.mediaDatas.size - 1,
                    MediaData(
                        ImgData(resultBean.data.url),
                        lastImgSize + index
                    )
                )
                activity.initMediaData()
                activity.initSendBtn()
                activity.mediaAdapter.notifyDataSetChanged()
                //按位置顺序从小到大排序
                activity.mediaAdapter.data.sort()
            }
        }
        // true is reported even when data is null, so the caller's wait moves on either way.
        waitItem.callback(true)
    }

    override fun onError(e: Throwable) {
        waitItem.callback(false)
        super.onError(e)
    }
}
