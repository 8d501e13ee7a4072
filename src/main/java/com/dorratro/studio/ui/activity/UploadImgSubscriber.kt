/*
 * Handles the result of one image upload for ProfessionAuthActivity. On success it stamps the
 * returned data with an index and a sort value, stores it under the certificate type captured at
 * construction and rebuilds that type's images. It then reports to waitItem; on error it reports
 * false. The success work runs while holding the activity's monitor, so concurrent uploads update
 * its lists one at a time.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.SingleFileUploadResponse

class UploadImgSubscriber(
    private val activity: ProfessionAuthActivity,
    private val waitItem: iResultCallback,
    private val index: Int,
    private val lastImgSize: Int,
    private val mapSort: HashMap<String, Int>,
    private val path: Comparable<*>,
    private val position: Int
) : MySubscribe<SingleFileUploadResponse>(activity, false) {

    // Certificate type selected when this upload was started.
    private val certType = activity.currentCertType

    override fun success(t: SingleFileUploadResponse?) {
        // 同步保存所有数据，确保数据一致性
        synchronized(activity) {
            // The index is the type's max count minus (index + lastImgSize); for example, max 9,
            // index 1 and lastImgSize 2 give 6.
            t?.let { body ->
                body.data?.let { data ->
                    data.index = activity.getMaxCountForCertType(certType) - (index + lastImgSize)
                    // !! throws when mapSort has no entry for the path's string form.
                    data.sort = mapSort.get(path.toString())!!
                    activity.addImageToCertType(data, certType, position)
                    activity.initImgsForCertType(certType)
                }
            }
            // This is called with true even when the body or its data is null.
            waitItem.callback(true)
        }

        // Runs outside the lock, after the image has been stored.
        activity.checkInputComplete()
    }

    override fun onError(e: Throwable?) {
        // Failure is reported to the waiter before the base class handles the error.
        waitItem.callback(false)
        super.onError(e)
    }
}
