/*
 * Handles one finished image upload. It adds the image to the license list and refreshes the
 * images and input check. It then signals waitItem so the next queued upload can start; an error
 * signals false instead.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class UploadImgSubscriber(private val activity: DSProfessionAuthActivity, private val waitItem: iResultCallback, private val lastImgSize: Int, private val index: Int) :
    MySubscribe<SingleFileUploadResponse>(activity, false) {
    override fun success(t: SingleFileUploadResponse?) {
        // Locks on the activity so callbacks from several uploads don't interleave edits to the
        // shared list.
        synchronized(activity) {
            val data = activity.docInfo
            if (t != null && data != null) {
                val licenseImg = data.data.doc_info.license_img
                // For example, maxPic 9, lastImgSize 2 and index 0 give 7.
                t.data.index = activity.maxPic - (lastImgSize + index)
                // Inserts before the current last entry, which therefore stays last; the list must
                // already hold at least one entry.
                licenseImg.add(licenseImg.size - 1, t.data)
                activity.initImgs()
                activity.checkInputComplete()
            }
        }
        //返回标识让下个上传执行
        waitItem.callback(true)
    }

    override fun onError(e: Throwable?) {
        // Reports failure to the waiting chain before the base error handling runs.
        waitItem.callback(false)
        super.onError(e)
    }
}
