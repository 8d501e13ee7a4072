/*
 * Runs when the license uploads are done. On the UI thread it dismisses the progress dialog and
 * gives the adapter a copy of license_img sorted by index, highest first.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class UploadDoneCallback(private val activity: ProfessionalAuthIHospitalActivity) : iResultCallback {
    /**
     * The success flag is ignored, so the list is refreshed even after a failed upload.
     */
    override fun callback(success: Boolean) {
        activity.runOnUiThread {
            ProgressDialogUtil.dismiss()
            val imgList = activity.docInfo!!.data.doc_info.license_img
            // highest index first
            val sortList = imgList.toMutableList().apply { sortWith { data, data1 -> data1.index.compareTo(data.index) } }
            activity.certAdapter.setList(sortList)
        }
    }

}
