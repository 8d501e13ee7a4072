/*
 * Shows the images of DynamicDetailActivity as a grid of cells. Each non-empty entry is loaded
 * through GlideUtils from the session's resource base url, and empty entries become hidden
 * placeholder cells.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.utils.GlideUtils

/**
 * The thumbnail grid of a dynamic's detail: one square cell per thumbnail; an empty string is the
 * blank cell that keeps four images in a 2+2 layout. A tap opens the image viewer.
 */
class ThumbGridAdapter(private val activity: DynamicDetailActivity, private val images: List<String>) : BaseAdapter() {
    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Any = images[position]

    /**
     * The id is simply the position, because images is fixed when the adapter is constructed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused as it is, so both branches below reset the visibility and the
        // click listener. Otherwise a blank cell could keep the listener of an earlier image.
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.item_photo, parent, false)
        val iv = view.findViewById<ImageView>(R.id.iv)
        val url = images[position]
        if (url.isEmpty()) {
            iv.visibility = View.INVISIBLE
            iv.setOnClickListener(null)
        } else {
            iv.visibility = View.VISIBLE
            // url is a path that Session resolves against the resource base url before loading.
            GlideUtils.loadImage(activity, iv, Session.getInstance().getResourceBaseUrl(url), 4)
            // The position passed is the index in images, and that count includes blank cells.
            iv.setOnClickListener(ImageClickListener(iv, 800, activity, position, iv))
        }
        return view
    }
}
