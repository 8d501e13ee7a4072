/*
 * Handles taps on the ID card back image. With no back photo it opens the picker. After a failed
 * load it calls loadIvCardBack. Otherwise it opens the photo in activity.iwHelper.
 */
package com.dorratro.studio.ui.activity.reference

import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class BackImagePreviewClickListener(private val singleClickView: View, private val time: Long, private val activity: DoctorAuthActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // A tap counts only if more than time ms have passed since the last accepted tap. For
        // example, with time 500 and the last tap at 1000, a tap at 1300 is ignored and one at
        // 1600 is handled. Checkable views always pass.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val iv = singleClickView as ImageView
            if (activity.backUri != null) {
                if (activity.backUri!!.loadFailed) {
                    activity.loadIvCardBack()
                } else {
                    val images = ArrayList<Uri>()
                    images.add(Uri.parse(activity.backUri?.url))
                    val views = SparseArray<ImageView>()
                    // Key 0 pairs the tapped view with the single image at index 0 of images.
                    views.put(0, iv)
                    activity.iwHelper.show(iv, views, images)
                }
            } else {
                activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_BACK)
            }
        }
    }
}
