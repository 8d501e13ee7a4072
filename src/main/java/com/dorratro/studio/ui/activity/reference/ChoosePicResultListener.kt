/*
 * Passes the images picked for one request to activity.upLoadImgs as a new mutable list, along
 * with the request code fixed at construction. Cancelling does nothing.
 */
package com.dorratro.studio.ui.activity.reference

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class ChoosePicResultListener(private val activity: DoctorAuthActivity, private val requestCode: Int) : OnResultCallbackListener<LocalMedia> {


    override fun onResult(result: ArrayList<LocalMedia>) {
        activity.upLoadImgs(result.toMutableList(), requestCode)
    }

    override fun onCancel() {}
}
