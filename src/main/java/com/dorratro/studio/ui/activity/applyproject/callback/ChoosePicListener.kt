/*
 * Contract for asking the host to pick an image, with the chosen ImgData returned through a
 * one-parameter callback.
 */
package com.dorratro.studio.ui.activity.applyproject.callback

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.studio.model.ImgData

/**
 * @description: 选择图片
 */
interface ChoosePicListener {
    fun choosePic(sortSize: Int, size: Int, iReturn1ParamCallback: iResult1ParamCallback<ImgData>)
}
