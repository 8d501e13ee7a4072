/*
 * Opens FuWuTiaoKuanActivity with the URL and title of the link the user taps in a post's link
 * list. Long presses are not consumed.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.activity.FuWuTiaoKuanActivity
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean
import org.jetbrains.anko.startActivity

class ServiceTermsItemClickListener(private val fragment: AbsDynamicListFragment, private val item: ItemsBean) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // position indexes item.links directly, so the list shown must be item.links in the same
        // order.
        fragment.activity?.startActivity<FuWuTiaoKuanActivity>("url" to item.links[position].url, "title" to item.links[position].title)
    }

}
