/*
 * Opens an image viewer when a cell in a post's image grid is tapped. It maps the grid position to
 * an image URL, builds URIs for the non-empty images and marks which of them match the tapped URL.
 * It then hands the URIs, the marks and the tapped ImageView to the fragment's helper.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.qcloud.tuikit.tuigroup.R
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.dorratro.doctor.application.Session
import com.dorratro.studio.model.DynamicListResponse.DataBean.ItemsBean

class ImageItemClickListener(private val item: ItemsBean, private val fragment: AbsDynamicListFragment) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder?, position: Int) {
        val iv = view.findViewById<View>(R.id.iv) as ImageView
        // With four images the grid has a placeholder cell, so later positions shift by one
        var imgUrl: String = if (position >= item.images.size) {
            item.images[item.images.size - 1]
        } else {
            if (item.images.size == 4 && position > 2) item.images[position - 1] else item.images[position]
        }
        // An empty URL ends the tap and nothing is shown.
        if (TextUtils.isEmpty(imgUrl)) {
            return
        }
        val clickedViews = SparseArray<ImageView>()
        val imgs: MutableList<Uri> = ArrayList()
        val images: MutableList<String> = ArrayList()
        images.addAll(item.images)
        val iterator = images.iterator()
        while (iterator.hasNext()) {
            if ("" == iterator.next()) {
                iterator.remove()
            }
        }
        // Indices here count the filtered list, so an empty entry earlier in images shifts them
        // down. Every entry equal to the tapped URL is keyed to the same view.
        for (i in images.indices) {
            val uri: Uri = Uri.parse(Session.getInstance().getResourceBaseUrl(images[i]))
            imgs.add(uri)
            if (imgUrl == images[i]) {
                clickedViews.put(i, iv)
            }
        }
        fragment.iwHelper.show(iv, clickedViews, imgs)
    }

}
