/*
 * Same image-picking contract as ChoosePicListener, with an extra maxSize argument before the sort
 * and size values.
 */
package com.dorratro.studio.ui.activity.applyproject.callback

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.studio.model.ImgData

interface ChoosePicListeners {
    fun choosePic(maxSize:Int,sortSize: Int, size: Int, iReturn1ParamCallback: iResult1ParamCallback<ImgData>)
}
