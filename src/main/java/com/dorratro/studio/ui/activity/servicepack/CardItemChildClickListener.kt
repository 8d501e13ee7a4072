/*
 * Handles taps on child views of the items in the activity's cardContentAdapter, throttled by the
 * shared lastItemClickTime. Tapping the picture opens it in iwHelper's viewer. Delete or add on
 * item 0 or 1 opens the picture chooser for the front or back of the ID card.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.net.Uri
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.studio.model.ImgData

import com.dorratro.studio.ext.lastItemClickTime

class CardItemChildClickListener(
    private val clickInterval: Long,
    private val activity: ProfessionalAuthIHospitalActivity
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // A tap within clickInterval ms of the last accepted tap is dropped; with 500 and a last
        // tap at 1000, a tap at 1400 is ignored and one at 1600 goes through.
        if (currentTime - lastItemClickTime > clickInterval) {
            lastItemClickTime = currentTime
            when (view.id) {
                R.id.iv_cert -> {
                    // The item at position must be an ImgData or the cast throws; its url is made
                    // absolute through Session's resource base url, and the viewer opens at index
                    // 0 of this one-item list.
                    activity.iwHelper.show(
                        mutableListOf(
                            Uri.parse(Session.getInstance().getResourceBaseUrl((activity.cardContentAdapter.data[position] as ImgData).url))),
                        0)
                }

                // Delete, like add, opens the chooser for one picture; positions other than 0 and
                // 1 do nothing.
                R.id.tv_delete -> {
                    when (position) {
                        0 -> activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_FRONT)
                        1 -> activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_BACK)
                    }
                }

                R.id.v_add_click -> {
                    // 添加
                    when (position) {
                        0 -> activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_FRONT)
                        1 -> activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_BACK)
                    }
                }
            }
        }
    }
}
