/*
 * Reacts to taps on child views of the certificate image list, throttled by the imported
 * lastItemClickTime rather than a field of this listener. Depending on the tapped view, it opens a
 * full-size preview, edits the license_img list inside the activity's docInfo and pushes it back
 * into certAdapter, or asks for more pictures.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.net.Uri
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session

import com.dorratro.studio.ext.lastItemClickTime

class CertItemClickListener(
    private val time: Long,
    private val activity: DSProfessionAuthActivity
) : OnItemChildClickListener {
    /**
     * 点击事件
     * @param adapter
     * @param view
     * @param position
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastItemClickTime > time) {
            // The time is stored before the docInfo check, so a tap while docInfo is null still
            // starts a new window.
            lastItemClickTime = currentClickTime
            val info = activity.docInfo
            if (info == null) {
                return
            }
            when (view.id) {
                R.id.iv_cert -> {
                    // 大图显示
                    activity.iwHelper.show(
                        mutableListOf(
                            Uri.parse(
                                Session.getInstance()
                                    .getResourceBaseUrl(activity.certAdapter.data[position]!!.url)
                            )
                        ), 0
                    )
                }

                R.id.tv_delete -> {
                    //删除
                    info.data.doc_info.license_img.removeAt(position)
                    // The image is removed from docInfo first, so reSetImgsPos, initImgs and
                    // setList all work on the shortened list.
                    activity.reSetImgsPos(info.data.doc_info.license_img)
                    activity.initImgs()
                    activity.certAdapter.setList(info.data.doc_info.license_img)
                }

                R.id.v_click_add -> {
                    //添加
                    activity.choosePicture(activity.maxPic + 1 - activity.certAdapter.data.size)
                }
            }
        }
    }
}
