/*
 * Renders the cert2s image list into item_id_card rows, where a url of "add" marks the placeholder
 * tile, drawn with ic_add_cert and with change and delete hidden. Real images load through
 * loadAdapterImg and get handlers that write straight into DoctorAuthActivity's cert2s, choosePos
 * and cert2Adapter, so this adapter only works attached to that activity.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.ImgData

class Cert2Adapter(private val activity: DoctorAuthActivity, list: List<ImgData>?) : CommonAdapter<ImgData>(activity as Context, R.layout.item_id_card, list) {
    override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
        holder.setVisible(R.id.tv_change, !t.url.equals("add"))
        holder.setVisible(R.id.iv_delete, !t.url.equals("add"))
        if (t.url.equals("add")) {
            holder.setImageResource(R.id.iv_img, R.drawable.ic_add_cert)
        } else {
            holder.setOnClickListener(R.id.tv_change) { view: View? ->
                activity.choosePos = position
                activity.choosePic(1, activity.REQUEST_CODE_CERT2_CHANGE)
            }
                .setOnClickListener(R.id.iv_delete) { view: View? ->
                activity.cert2s.removeAt(position)
                activity.reSetImgsPos(activity.cert2s)
                // Re-adds one "add" tile if none is left, e.g. deleting one of four images leaves
                // size 3, so the placeholder is appended.
                if (activity.cert2s.size <= 4 && !activity.isContainsAdd(activity.cert2s)) {
                    activity.cert2s.add(ImgData("add"))
                }
                activity.cert2Adapter.notifyDataSetChanged()
            }
            val iv_img = holder.getView<ImageView>(R.id.iv_img)
            activity.loadAdapterImg(iv_img, t)
        }
    }
}
