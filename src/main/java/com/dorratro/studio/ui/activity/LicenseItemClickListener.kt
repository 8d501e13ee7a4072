/*
 * Debounces child clicks in the license list and passes the view and position to handleCertClick
 * with the license type.
 */
package com.dorratro.studio.ui.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

import com.dorratro.studio.ext.lastItemClickTime

class LicenseItemClickListener(

    private val time: Long,
    private val activity: ProfessionAuthActivity
) :
    OnItemChildClickListener {
    override fun onItemChildClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // The timestamp is shared with the other certificate lists, and dropped clicks leave it
        // unchanged.
        if (currentTimeMillis - lastItemClickTime <= this.time) {
            return
        }
        lastItemClickTime = currentTimeMillis
        activity.handleCertClick(view, i, "license")
    }
}
