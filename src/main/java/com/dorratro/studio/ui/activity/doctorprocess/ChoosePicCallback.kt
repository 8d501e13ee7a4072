/*
 * Bridges an image-picking request to the activity by storing the caller's result callback on the
 * activity first and then starting the picker, so the callback is in place before any result can
 * come back.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners

class ChoosePicCallback(private val activity: DoctorAllAuthorizedFieldActivity) : ChoosePicListeners {

    override fun choosePic(maxSize: Int, sortSize: Int, size: Int, iChoosePicCallBack: iResult1ParamCallback<ImgData>) {
        activity.choosePicResultListener = iChoosePicCallBack
        activity.choosePicture(maxSize, sortSize, size)
    }


}
