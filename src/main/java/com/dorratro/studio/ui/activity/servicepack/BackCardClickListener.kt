/*
 * Handles taps on the ID-card back image and chooses between picking, reloading and previewing
 * based on the activity's backUri. The listener reads backUri and its loadFailed flag from the
 * activity on every click, so the same view serves all three states without being rebound.
 * Previewing goes through the activity's iwHelper with a one-image list.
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

class BackCardClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // The click must come more than clickTime ms after the last one on this view, unless the
        // view is Checkable. The first click always passes.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            singleClickView.lastClickTime = now
            // The cast throws ClassCastException if the listener is set on anything other than an
            // AppCompatImageView, even on the picker path, which doesn't use the view.
            val view = singleClickView as AppCompatImageView
            // There are three paths. With no back image, open the picker. If its load failed,
            // retry the load. Otherwise, preview it.
            if (activity.backUri != null) {
                if (activity.backUri!!.loadFailed) {
                    activity.loadIvCardBack()
                } else {
                    // backUri is non-null here, so the list holds exactly one Uri.
                    val imgDatas = arrayListOf(Uri.parse(activity.backUri?.url))
                    val views = SparseArray<ImageView>()
                    // Key 0 pairs this view with the single image at index 0 of imgDatas.
                    views.put(0, view)
                    // The tapped view is passed both as the anchor and inside views, so the
                    // preview is tied to that same image view.
                    activity.iwHelper.show(view, views, imgDatas)
                }
            } else activity.choosePic(1, activity.REQUEST_CODE_ID_CARD_BACK)
        }
    }

}
