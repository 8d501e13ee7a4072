/*
 * Dispatches taps on workAdapter rows: the "add" tile opens the picker under
 * REQUEST_CODE_WORK_ADD, a failed image is rebound so it can load again, and a loaded image opens
 * in iwHelper. Long presses return false and are not consumed.
 */
package com.dorratro.studio.ui.activity.reference

import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.application.Session

class WorkItemClickListener(private val activity: DoctorAuthActivity) : MultiItemTypeAdapter.OnItemClickListener {
        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
            if (activity.workAdapter.datas[position].url.equals("add")) {
                // Allows 5 minus the size counting the placeholder: three images plus "add" is
                // size 4, leaving 1 pick.
                activity.choosePic(4 - activity.workAdapter.datas.size + 1, activity.REQUEST_CODE_WORK_ADD)
            } else {
                if (activity.workAdapter.datas[position].loadFailed) {
                    // Rebinding reruns convert and with it loadAdapterImg for this one row.
                    activity.workAdapter.notifyItemChanged(position)
                } else {
                    activity.iwHelper.show(mutableListOf(Uri.parse(Session.getInstance().getResourceBaseUrl(activity.workAdapter.datas[position]?.url))), 0)
                }
            }
        }

        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
            return false
        }
    }
