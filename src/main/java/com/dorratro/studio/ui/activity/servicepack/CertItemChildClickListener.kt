/*
 * Handles taps on child views in the hospital certificate list of
 * ProfessionalAuthIHospitalActivity. A tap on the image previews it, the delete button removes the
 * entry from docInfo's ehosp_info.qc_licenses, and the add view opens the picture picker. A tap is
 * ignored if it comes within time milliseconds of the last handled tap, and also while docInfo is
 * null.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.studio.ext.lastItemClickTime

internal class CertItemChildClickListener(private val time: Long, private val activity: ProfessionalAuthIHospitalActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // With time 500 and lastItemClickTime 1000, a tap at 1400 gives 400 and is dropped. A tap
        // at 1600 gives 600, so it is handled and recorded.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            val docInfo = activity.docInfo
            if (docInfo != null) {
                when (view.id) {
                    R.id.iv_cert -> {
                        val urlList = mutableListOf(
                            Uri.parse(Session.getInstance().getResourceBaseUrl(activity.certificateImgAdapter.data[position].url))
                        )
                        activity.iwHelper.show(urlList, 0)

                    }
                    R.id.tv_delete -> {
                        // The backing list shrinks first, so that reSetImgsPos, initImgs and
                        // setList all see the same shortened list.
                        docInfo.data.ehosp_info.qc_licenses.removeAt(position)
                        activity.reSetImgsPos(docInfo.data.ehosp_info.qc_licenses)
                        activity.initImgs()
                        activity.certificateImgAdapter.setList(docInfo.data.ehosp_info.qc_licenses)
                        //这里应该更新按钮状态
                        if (activity.certificateImgAdapter.data.size < 2) activity.checkInputComplete()
                    }
                    R.id.v_click_add -> {
                        // Asks for maxPic + 1 minus the current item count. For example, maxPic 3
                        // with 2 items asks for 2 pictures.
                        activity.choosePic(activity.maxPic + 1 - activity.certificateImgAdapter.data.size, activity.REQUEST_CODE_CERT_ADD)
                    }
                }
            }
        }
    }

}
