/*
 * Handles taps in the doctor license list the same way the certificate listener does. It works on
 * doc_info.license_img through certAdapter, and adds pictures under REQUEST_CODE_LICENSE_ADD. Taps
 * within time milliseconds of the last handled tap are dropped, as are taps while docInfo is null.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.studio.ext.lastItemClickTime

internal class LicenseItemChildClickListener(private val time: Long, private val activity: ProfessionalAuthIHospitalActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // For example, with time 300, taps at 1000 and 1200 give a gap of 200, so only the first
        // tap is handled.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            val docInfo = activity.docInfo
            if (docInfo != null) {
                when (view.id) {
                    R.id.iv_cert -> {
                        val urlList = mutableListOf(
                            Uri.parse(Session.getInstance().getResourceBaseUrl(activity.certAdapter.data[position].url))
                        )
                        activity.iwHelper.show(urlList, 0)
                    }
                    R.id.tv_delete -> {
                        // Removing from the backing list before reSetImgsPos, initImgs and setList
                        // keeps the adapter and docInfo in step.
                        docInfo.data.doc_info.license_img.removeAt(position)
                        activity.reSetImgsPos(docInfo.data.doc_info.license_img)
                        activity.initImgs()
                        activity.certAdapter.setList(docInfo.data.doc_info.license_img)
                        // Completeness is rechecked only when the license is required and fewer
                        // than 2 items remain.
                        if (activity.certRequire && activity.certAdapter.data.size < 2) activity.checkInputComplete()
                    }
                    R.id.v_click_add -> {
                        // For example, with maxPic 3 and 1 item, this requests 3 pictures.
                        activity.choosePic(activity.maxPic + 1 - activity.certAdapter.data.size, activity.REQUEST_CODE_LICENSE_ADD)
                    }
                }
            }
        }
    }

}
