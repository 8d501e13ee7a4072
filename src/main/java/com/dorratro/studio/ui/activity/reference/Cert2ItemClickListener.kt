/*
 * Handles taps on cert2Adapter rows: the "add" tile opens the picker, a row whose image failed to
 * load is rebound, and any other row is shown full screen through iwHelper. Long presses return
 * false, so they are not consumed here.
 */
package com.dorratro.studio.ui.activity.reference

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.application.Session

class Cert2ItemClickListener(private val activity: DoctorAuthActivity) : MultiItemTypeAdapter.OnItemClickListener {
        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
            if (activity.cert2Adapter.datas[position].url.equals("add")) {
                // Requests up to 5 minus the current size, placeholder included: two images plus
                // "add" is size 3, which allows 2 more picks.
                activity.choosePic(4 - activity.cert2Adapter.datas.size + 1, activity.REQUEST_CODE_CERT2_ADD)
            } else {
                if (activity.cert2Adapter.datas[position].loadFailed) {
                    // Rebinding reruns convert, which calls loadAdapterImg again for this row.
                    activity.cert2Adapter.notifyItemChanged(position)
                } else {
                    activity.iwHelper.show(mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl(activity.cert2Adapter.datas[position]?.url))), 0)
                }
            }
        }

        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }
    }
