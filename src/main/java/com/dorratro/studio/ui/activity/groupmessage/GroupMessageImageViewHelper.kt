/*
 * Supplies a shared ImageWatcher loader that fetches images with Glide and hands them to the
 * viewer.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.ielse.imagewatcher.ImageWatcher
import com.prinozo.util.ScreenUtil

object GroupMessageImageViewHelper {
    /**
     * Glide loads the URI as a string, capped at the screen's width and height, and passes the
     * finished drawable to the viewer's callback; clearing needs no cleanup because the target
     * keeps no reference.
     */
    val glideSimpleLoader = ImageWatcher.Loader { context, uri, lc ->
        Glide.with(context)
            .load(uri.toString())
            .override(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context))
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    lc.onResourceReady(resource)
                }
            })
    }
}
