/*
 * Routes taps on certAdapter rows by content: the "add" placeholder launches the picker under
 * REQUEST_CODE_CERT_ADD, a failed image is rebound, and a loaded image opens in iwHelper as a
 * one-item gallery at index 0. Long presses are left unhandled by returning false.
 */
package com.dorratro.studio.ui.activity.reference

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.application.Session

class CertItemClickListener(private val activity: DoctorAuthActivity) : MultiItemTypeAdapter.OnItemClickListener {
        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
            if (activity.certAdapter.datas[position].url.equals("add")) {
                // Allows 5 minus the current size, counting the placeholder: only "add" present
                // gives 4 picks, and three images plus "add" gives 1.
                activity.choosePic(4 - activity.certAdapter.datas.size + 1, activity.REQUEST_CODE_CERT_ADD)
            } else {
                if (activity.certAdapter.datas[position].loadFailed) {
                    // notifyItemChanged makes convert run again, so loadAdapterImg gets another
                    // attempt for this row.
                    activity.certAdapter.notifyItemChanged(position)
                } else {
                    activity.iwHelper.show(mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl(activity.certAdapter.datas[position]?.url))), 0)
                }
            }
        }

        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }
    }
