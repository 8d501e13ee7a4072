/*
 * Records on an ImgData whether Glide loaded its picture, so other code can read loadFailed later.
 * Both callbacks return false, which lets Glide carry on with its default handling of the image or
 * the error.
 */
package com.dorratro.studio.ui.activity.reference

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorratro.studio.model.ImgData

class AdapterImgLoadListener(private val data:ImgData) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        data.loadFailed = true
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
        data.loadFailed = false
        return false
    }
}
