/*
 * Click handler for the front ID card image, throttled like the other listeners. It retries the
 * load when the picture failed to load. It shows the picture full screen through iwHelper once it
 * has loaded, and it opens the picture chooser when no front picture exists yet.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.growingio.android.sdk.autoburry.VdsAgent

import com.dorratro.studio.ext.lastClickTime

class FrontCardClickListener(
    private val clickedView:View,
    private val clickInterval: Long,
    private val activity: ProfessionalAuthIHospitalActivity
) :View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            // clickedView must be an AppCompatImageView; it serves both as the viewer's origin
            // view and as its only entry.
            val imageView = clickedView as AppCompatImageView
            if (activity.frontUri != null) {
                // A failed load is retried rather than opened in the viewer.
                if (activity.frontUri!!.loadFailed) {
                    activity.loadIvCardFront()
                } else {
                    val uris: MutableList<Uri> = ArrayList()
                    // The one uri sits at index 0, matching the image view put at key 0 of the
                    // SparseArray.
                    uris.add(Uri.parse(activity.frontUri?.url))
                    val sparseArray = SparseArray<ImageView>()
                    sparseArray.put(0, imageView)
                    activity.iwHelper.show(imageView, sparseArray, uris)
                }
            } else {
                // Asks for exactly one picture, tagged with the front card request code.
                activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_FRONT)
            }
        }
    }
}
