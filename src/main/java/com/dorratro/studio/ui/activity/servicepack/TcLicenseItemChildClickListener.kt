/*
 * Handles taps on the children of each title-certificate item. The image opens a full preview, the
 * delete button removes that certificate, and the add tile opens the picker for more. The listener
 * reads and edits docInfo's tc_licenses and keeps tcLicensesImgAdapter in step with it, and one
 * shared item-click time throttles all taps. Every branch runs inside apply on docInfo, so data
 * refers to docInfo's data.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.studio.ext.lastItemClickTime

class TcLicenseItemChildClickListener(
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val now = System.currentTimeMillis()
        // lastItemClickTime is a single shared value, so every listener using it throttles the
        // others. There is no Checkable bypass here.
        if (now - lastItemClickTime > clickTime) {
            lastItemClickTime = now
            // If docInfo is null, every child click is ignored.
            activity.docInfo?.apply {
                when (view.id) {
                    R.id.iv_cert -> {
                        // The preview URL is the adapter item's url resolved against the session's
                        // resource base URL. The list holds only that one image, so the start
                        // index is 0. The preview reads the adapter's data at i while delete reads
                        // tc_licenses at i, so the two are assumed to line up by position.
                        activity.iwHelper.show(
                            mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl(activity.tcLicensesImgAdapter.data[i].url))),
                            0)
                    }
                    R.id.tv_delete -> {
                        // i must be a valid index in tc_licenses, or removeAt throws.
                        data.ehosp_info.tc_licenses.removeAt(i)
                        val imgs = data.ehosp_info.tc_licenses
                        // Positions are reset and the images rebuilt before the adapter gets the
                        // shortened list.
                        activity.reSetImgsPos(imgs)
                        activity.initImgs()
                        activity.tcLicensesImgAdapter.setList(data.ehosp_info.tc_licenses)
                        // Completeness is re-checked only when the adapter drops below 2 items.
                        if(activity.tcLicensesImgAdapter.data.size<2){
                            activity.checkInputComplete()
                        }
                    }
                    R.id.v_click_add -> {
                        // The pick count is maxPic + 1 minus the adapter size. For example, maxPic
                        // 9 with 4 items gives 6.
                        activity.choosePic(activity.maxPic + 1 - activity.tcLicensesImgAdapter.data.size, activity.REQUEST_CODE_TC_LICENSES_ADD)
                    }
                }
            }
        }
    }

}
