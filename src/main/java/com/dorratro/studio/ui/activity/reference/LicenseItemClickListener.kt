/*
 * Reacts to taps on licenseAdapter rows: the "add" tile asks for new pictures with
 * REQUEST_CODE_LICENSE_ADD, a row flagged loadFailed is rebound, and other rows open full screen
 * through iwHelper. Long presses return false, so they are not consumed.
 */
package com.dorratro.studio.ui.activity.reference

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.application.Session

class LicenseItemClickListener(private val activity: DoctorAuthActivity) : MultiItemTypeAdapter.OnItemClickListener {
        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
            if (activity.licenseAdapter.datas[position].url.equals("add")) {
                // Requests 5 minus the size including the placeholder: one image plus "add" is
                // size 2, which allows 3 more.
                activity.choosePic(4 - activity.licenseAdapter.datas.size + 1, activity.REQUEST_CODE_LICENSE_ADD)
            } else {
                if (activity.licenseAdapter.datas[position].loadFailed) {
                    activity.licenseAdapter.notifyItemChanged(position)
                } else {
                    // The stored url is passed through Session's getResourceBaseUrl before
                    // parsing, and the viewer gets a one-item list starting at index 0.
                    activity.iwHelper.show(mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl(activity.licenseAdapter.datas[position]?.url))), 0)
                }
            }
        }

        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }
    }
