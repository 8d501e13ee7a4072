/*
 * Fills the tab strip from the server tab list. It inserts an unread tab that holds the fragment's
 * unread count, then shows at most four tabs. A filter view appears when the list is longer.
 */
package com.dorratro.studio.ui.fragment

import android.content.Context
import android.view.View
import com.dorratro.doctor.entity.GropTabBean
import com.dorratro.doctor.network.MySubscribe

class LoadTabSubscriber(
    cancelable: Boolean,
    private val fragment: ConversationFragment,
    context: Context?
) : MySubscribe<GropTabBean>(context, cancelable) {
    override fun success(t: GropTabBean) {
        // A null or empty list leaves the tab strip and the fragment unchanged.
        if (t.data != null && t.data.size > 0) {
            val dataDTO = GropTabBean.DataDTO()
            dataDTO.cnt = fragment.unReadCount.toString()
            dataDTO.label = "未读"
            dataDTO.tab_type = fragment.unReadType
            // Index 1 is valid because the list has at least one element here; the unread tab
            // lands second.
            t.data.add(1, dataDTO)
            fragment.gropTabBeans = t.data
            val rvTab = fragment.mConversationLayout.rvTab
            rvTab.visibility = View.VISIBLE
            // For example, five server tabs plus the unread tab make six, so the first four are
            // shown and the filter opens the rest.
            if (fragment.gropTabBeans.size > 4) {
                fragment.tabAdapter.setNewInstance(fragment.gropTabBeans.subList(0, 4))
                val tvFilter= fragment.mConversationLayout.tvFilter
                tvFilter.visibility = View.VISIBLE
            } else {
                fragment.tabAdapter.setNewInstance(fragment.gropTabBeans)
            }
            fragment.tabAdapter.setType(fragment.tab_type)
        }
    }
}
