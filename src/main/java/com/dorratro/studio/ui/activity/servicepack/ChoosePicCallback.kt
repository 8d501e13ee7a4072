/*
 * Passes the media picked in the chooser, copied into a mutable list, to the activity's upLoadImgs
 * with the request code that opened the chooser.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class ChoosePicCallback(
    private val activity: ProfessionalAuthIHospitalActivity,
    private val requestCode: Int
): OnResultCallbackListener<LocalMedia>{
    override fun onResult(result: ArrayList<LocalMedia>) {
        activity.upLoadImgs(result.toMutableList(), requestCode)
    }
    /**
     * Cancelling uploads nothing and leaves the page as it was.
     */
    override fun onCancel() {

    }
}
