/*
 * Finishes a batch of title-certificate uploads. On the UI thread it closes the progress dialog,
 * orders tc_licenses by index and gives that list to tcLicensesImgAdapter, in the same way whether
 * or not the upload succeeded.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class TcLicenseUploadDoneCallback(private val activity: ProfessionalAuthIHospitalActivity) :
    iResultCallback {
    override fun callback(success: Boolean) {
        activity.runOnUiThread {
            ProgressDialogUtil.dismiss()
            // Sorts by index in descending order, so the entry with the highest index is shown
            // first. The list is sorted in place, so the adapter gets that same reordered list.
            activity.docInfo!!.data.ehosp_info.tc_licenses.sortWith { data, data2 -> data2.index.compareTo(data.index) }
            activity.tcLicensesImgAdapter.setList(activity.docInfo!!.data.ehosp_info.tc_licenses)
        }
    }
}
