/*
 * Click handler for the album button with a throttle: a click opens the activity's album picker
 * only if more than [time] ms have passed since the last accepted click on the same view, or if
 * the view is Checkable.
 */
package com.dorratro.studio.ui.activity.ocr

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

class AlbumClickListener(private val target: View, private val time: Long, private val activity: OcrUploadPhotoExampleActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms
        if ((currentTimeMillis - target.lastClickTime) > time || target is Checkable) {
            // The time is stored only for accepted clicks, so the next window starts from the last
            // click that went through.
            target.lastClickTime = currentTimeMillis
            activity.checkAlbumStoragePermissions()
        }
    }

}
