/*
 * Fills item_id_card rows for the licenses list, showing ic_add_cert with no change or delete
 * controls when the url is "add" and loading the image otherwise. Change records choosePos and
 * picks one image with REQUEST_CODE_LICENSE_CHANGE, while delete removes from activity.licenses,
 * calls reSetImgsPos, restores the placeholder if needed and refreshes licenseAdapter.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.ImgData

class LicenseAdapter(private val activity: DoctorAuthActivity, list: List<ImgData>?) : CommonAdapter<ImgData>(activity as Context, R.layout.item_id_card, list) {
        override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
            holder.setVisible(R.id.tv_change, !t.url.equals("add"))
            holder.setVisible(R.id.iv_delete, !t.url.equals("add"))
            if (t.url.equals("add")) {
                holder.setImageResource(R.id.iv_img, R.drawable.ic_add_cert)
            } else {
                holder.setOnClickListener(R.id.tv_change) { view: View? ->
                    activity.choosePos = position
                    activity.choosePic(1, activity.REQUEST_CODE_LICENSE_CHANGE)
                }.setOnClickListener(R.id.iv_delete){ view: View? ->
                    activity.licenses.removeAt(position)
                    activity.reSetImgsPos(activity.licenses)
                    // Appends a single "add" tile only when none remains, e.g. four images with
                    // one deleted leaves size 3 and gains the placeholder.
                    if (activity.licenses.size <= 4 && !activity.isContainsAdd(activity.licenses)) {
                        activity.licenses.add(ImgData("add"))
                    }
                    activity.licenseAdapter.notifyDataSetChanged()
                }
                val iv_img = holder.getView<View>(R.id.iv_img) as ImageView
                activity.loadAdapterImg(iv_img, t)
            }
        }

    }
