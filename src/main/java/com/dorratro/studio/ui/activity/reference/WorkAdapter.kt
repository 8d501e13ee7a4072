/*
 * Binds the works image list, where a url of "add" is the placeholder tile with change and delete
 * hidden and every other item loads through loadAdapterImg. Change stores choosePos and picks one
 * picture with REQUEST_CODE_WORK_CHANGE, and delete edits activity.works in place before
 * refreshing workAdapter, so both must share the activity's list.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.ImgData

class WorkAdapter(private val activity: DoctorAuthActivity, list: List<ImgData>?) : CommonAdapter<ImgData>(activity as Context, R.layout.item_id_card, list) {
    override fun convert(holder: ViewHolder, t: ImgData, position: Int) {
        holder.setVisible(R.id.tv_change, !t.url.equals("add"))
        holder.setVisible(R.id.iv_delete, !t.url.equals("add"))
        if (t.url.equals("add")) {
            holder.setImageResource(R.id.iv_img, R.drawable.ic_add_cert)
        } else {
            holder.setOnClickListener(R.id.tv_change) { view: View? ->
                activity.choosePos = position
                activity.choosePic(1, activity.REQUEST_CODE_WORK_CHANGE)
            }.setOnClickListener(R.id.iv_delete) { view: View? ->
                activity.works.removeAt(position)
                activity.reSetImgsPos(activity.works)
                // Guarantees one placeholder after a delete, e.g. four images minus one is size 3,
                // so "add" is appended.
                if (activity.works.size <= 4 && !activity.isContainsAdd(activity.works)) {
                    activity.works.add(ImgData("add"))
                }
                activity.workAdapter.notifyDataSetChanged()
            }
            val iv_img = holder.getView<View>(R.id.iv_img) as ImageView
            activity.loadAdapterImg(iv_img, t)
        }
    }
}
