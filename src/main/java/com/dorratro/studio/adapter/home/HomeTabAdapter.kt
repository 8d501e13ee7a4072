/*
 * Shows one home tab for each HomeTabData item: its text, an icon taken from the drawable resource
 * id held in url, and a red dot only when isShowRedOvel is true.
 */
package com.dorratro.studio.adapter.home

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorratro.doctor.R
import com.dorratro.studio.model.patient.HomeTabData

class HomeTabAdapter :
    BaseQuickAdapter<HomeTabData, BaseViewHolder>(R.layout.item_home_tab_layout) {
    override fun convert(holder: BaseViewHolder, item: HomeTabData) {
        holder.setText(R.id.tv_home_tab_text, item.text)
        holder.setImageResource(R.id.iv_home_tab_icon, item.url)
        // Both branches set visibility, so a recycled holder never keeps the dot from an earlier
        // tab.
        if (item.isShowRedOvel) {
            holder.getView<ImageView>(R.id.iv_home_tab_red_oval).visibility = View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_home_tab_red_oval).visibility = View.GONE
        }
    }
}
