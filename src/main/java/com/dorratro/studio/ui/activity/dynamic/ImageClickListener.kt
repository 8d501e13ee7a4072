/*
 * Opens the image viewer for a tapped cell after a time-based debounce, passing iwHelper URIs for
 * every non-empty image plus the tapped view keyed by its matching index.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.application.Session
import com.dorratro.studio.ext.lastClickTime

class ImageClickListener(private val clickedView: View, private val time: Long, private val activity: DynamicDetailActivity, private val position: Int, private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickTime: Long = clickedView.lastClickTime
        // Taps within time ms of the last accepted one are ignored unless the view is Checkable;
        // the timestamp is kept on the view through the lastClickTime extension.
        if (currentTimeMillis - lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMillis
            val v = clickedView as ImageView
            // Positions past the list end use the last image; with exactly four images, positions
            // above 2 shift back by one, so position 3 gives images[2] and position 4 gives
            // images[3].
            var url = if (position >= activity.dynamicData.images.size) {
                activity.dynamicData.images[activity.dynamicData.images.size-1]
            } else {
                if (activity.dynamicData.images.size==4&&position>2){
                    activity.dynamicData.images[position-1]
                }else{
                    activity.dynamicData.images[position]
                }
            }
            if (!TextUtils.isEmpty(url)) {
                val ivArray = SparseArray<ImageView>()
                val ppdList = ArrayList<Uri>()
                val imageList = ArrayList<String>()
                imageList.addAll(activity.dynamicData.images)
                // Empty paths are removed so that j below indexes only real images.
                val iterator = imageList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next() == "") {
                        iterator.remove()
                    }
                }
                for (j in imageList.indices) {
                    val mUri = Session.getInstance().getResourceBaseUrl(imageList[j])
                    val uri = Uri.parse(mUri)
                    ppdList.add(uri)

                    // Every entry equal to the tapped URL is given the tapped view, so duplicates
                    // share it.
                    if (url == imageList[j]) {
                        ivArray.put(j, imageView)
                    }
                }
                activity.iwHelper.show(imageView, ivArray, ppdList)
            }
        }
    }
}
