/*
 * Handles the take-photo tap in PublishDynamicActivity's popup. A tap outside the debounce window
 * either calls activity.takePhoto at once or requests WRITE_EXTERNAL_STORAGE under
 * activity.REQUEST_CODE_PERMISSION_WRITE. singleClick must be a TextView, or the cast throws
 * before the popup is dismissed.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.dorratro.studio.ext.lastClickTime

/**
 * Debounced click handler that closes the popup and starts taking a photo once storage permission
 * is available.
 */
class TakePhotoClickListener constructor(private val singleClick: View, private val time: Long, private val activity: PublishDynamicActivity) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        // VdsAgent.onClick runs before the debounce check, so every tap is reported, including the
        // ones that are then dropped.
        VdsAgent.onClick(this, view)
        // This is wall-clock time compared with the stamp on the view. Example: with time 800 and
        // a last click at 10000, a tap at 10500 is dropped and a tap at 10801 goes through.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce interval, except on checkable views
        if (currentTimeMillis - singleClick.lastClickTime > time || singleClick is Checkable) {
            // The stamp is stored on the view, not the listener, so all listeners sharing this
            // view share one debounce window.
            singleClick.lastClickTime = currentTimeMillis
            (singleClick as TextView).apply {
                // Closes the popup before the permission dialog or camera opens; a null popup is
                // skipped.
                activity.popupWindow?.dismiss()
                // Runtime permission checks apply only from API 23; older versions grant storage
                // at install, so the photo is taken directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                    ) {
                        // The photo is not taken here; the activity's permission result handler
                        // must react to REQUEST_CODE_PERMISSION_WRITE.
                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            activity.REQUEST_CODE_PERMISSION_WRITE
                        )
                    } else {
                        // When the permission is already granted, the photo is taken within the
                        // same tap, with no dialog.
                        activity.takePhoto()
                    }
                } else {
                    activity.takePhoto()
                }
            }
        }
    }

}
