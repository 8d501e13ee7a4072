/*
 * Runs when a batch of qualification-certificate uploads finishes. On the UI thread it closes the
 * progress dialog, orders qc_licenses and hands that list to certificateImgAdapter, whatever the
 * success flag says.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class QcLicenseUploadDoneCallback(private val activity: ProfessionalAuthIHospitalActivity) :
    iResultCallback {
    override fun callback(success: Boolean) {
        activity.runOnUiThread {
            ProgressDialogUtil.dismiss()
            // Same descending sort by index as the tc_licenses callback, done on the UI thread
            // before the certificate adapter is refreshed.
            activity.docInfo!!.data.ehosp_info.qc_licenses.sortWith { data, data2 -> data2.index.compareTo(data.index) }
            // docInfo must be non-null by now, or the !! above throws.
            activity.certificateImgAdapter.setList(activity.docInfo!!.data.ehosp_info.qc_licenses)
        }
    }
}
