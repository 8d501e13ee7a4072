/*
 * Binds the certs list the same way the other image adapters do, with an ImgData whose url is
 * "add" acting as the placeholder tile. Change stores choosePos and asks for one picture under
 * REQUEST_CODE_CERT_CHANGE. Delete edits activity.certs in place, then refreshes certAdapter, so
 * the list and the adapter's data must be the same list held by the activity.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.ImgData

class CertAdapter(private val activity: DoctorAuthActivity, list: List<ImgData>?) : CommonAdapter<ImgData>(activity as Context, R.layout.item_id_card, list) {
    override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
        holder.setVisible(R.id.tv_change, !t.url.equals("add"))
        holder.setVisible(R.id.iv_delete, !t.url.equals("add"))
        if (t.url.equals("add")) {
            holder.setImageResource(R.id.iv_img, R.drawable.ic_add_cert)
        } else {
            holder.setOnClickListener(R.id.tv_change) { view: View? ->
                activity.choosePos = position
                activity.choosePic(1, activity.REQUEST_CODE_CERT_CHANGE)
            }
                .setOnClickListener(R.id.iv_delete) { view: View? ->
                activity.certs.removeAt(position)
                activity.reSetImgsPos(activity.certs)

                // Keeps exactly one placeholder available after a delete, e.g. four images minus
                // one gives size 3, so "add" is appended at the end.
                if (activity.certs.size <= 4 && !activity.isContainsAdd(activity.certs)) {
                    activity.certs.add(ImgData("add"))
                }
                activity.certAdapter.notifyDataSetChanged()
            }
            val iv_img = holder.getView<View>(R.id.iv_img) as ImageView
            activity.loadAdapterImg(iv_img, t)
        }
    }

}
