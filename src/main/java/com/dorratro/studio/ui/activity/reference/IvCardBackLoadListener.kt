/*
 * Copies the Glide result for the back card image into the loadFailed flag on backUri. Returning
 * false leaves Glide's own display of the image or error unchanged.
 */
package com.dorratro.studio.ui.activity.reference

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class IvCardBackLoadListener(private val activity: DoctorAuthActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // If backUri is null, nothing is recorded.
        activity.backUri?.loadFailed = true
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A later successful load clears a flag that an earlier failure set.
        activity.backUri?.loadFailed = false
        return false
    }
}
