/*
 * Supplies image loading for an ImageWatcher viewer and opens that viewer on a list of address
 * strings. The loader fetches each uri with Glide, resized to the screen's width and height, and
 * hands the drawable to the viewer's callback. The show method parses the strings to Uri and
 * delegates to the helper it is given.
 */
package com.zxing.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.ielse.imagewatcher.ImageWatcher
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.prinozo.util.ScreenUtil

/**
 * 加载图片工具类
 */
object ImageWatcherUtil {

    val glideSimpleLoader: ImageWatcher.Loader =
        ImageWatcher.Loader { context, uri, loadCallback ->
            Glide.with(context).load(uri)
                .override(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context))
                .into(object : CustomTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        loadCallback.onResourceReady(resource)
                    }

                    // Left empty, so a cleared load passes nothing back to the viewer.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

    /**
     * Opens the viewer on the given image addresses, starting at position.
     */
    fun ShowImgsColor(urls: List<String>, position: Int, iwHelper: ImageWatcherHelper) {
        // The strings are parsed in order, so position points to the same element in both lists.
        iwHelper.show(urls.map { Uri.parse(it) }, position)
    }
}
