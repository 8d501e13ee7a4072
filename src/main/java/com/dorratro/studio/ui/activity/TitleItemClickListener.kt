/*
 * Debounces child clicks in the title list and passes the view and position to handleCertClick
 * with the title type.
 */
package com.dorratro.studio.ui.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

import com.dorratro.studio.ext.lastItemClickTime

class TitleItemClickListener(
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
        if (currentTimeMillis - lastItemClickTime <= this.time) {
            // The timestamp is shared with the other certificate lists, and dropped clicks leave
            // it unchanged.
            return
        }
        lastItemClickTime = currentTimeMillis
        activity.handleCertClick(view, i, "title")
    }
}
