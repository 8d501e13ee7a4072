/*
 * Turns the uploaded byte count into a whole percentage and shows it in the progress dialog.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.dorratro.studio.ui.view.CommonProgressDialog

class PublishDynamicNewActivityProgressCallback(private val progressDialog: CommonProgressDialog) :
    iResult2OParamCallback<Long, Long> {
    override fun callback(currentSize: Long, totalSize: Long) {
        // Multiplying before dividing keeps precision in Long math: 2500 of 10000 bytes gives
        // 250000 / 10000 = 25.
        val progress = (currentSize * 100 / totalSize).toInt()
        progressDialog.setProgress(progress, "视频上传${progress}%...")
    }
}
