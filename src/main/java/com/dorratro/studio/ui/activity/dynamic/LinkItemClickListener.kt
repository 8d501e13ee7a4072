/*
 * Opens FuWuTiaoKuanActivity with the url and title of the tapped link, and leaves long presses
 * unhandled.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.activity.FuWuTiaoKuanActivity
import org.jetbrains.anko.startActivity

class LinkItemClickListener(private val activity: DynamicDetailActivity) : MultiItemTypeAdapter.OnItemClickListener{
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // The position indexes activity.dynamicData.links directly, so the adapter must list the
        // links in that same order.
        activity.startActivity<FuWuTiaoKuanActivity>( "url" to activity.dynamicData.links[position].url,"title" to activity.dynamicData.links[position].title)
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Returning false leaves the long press unconsumed.
        return false
    }
}
