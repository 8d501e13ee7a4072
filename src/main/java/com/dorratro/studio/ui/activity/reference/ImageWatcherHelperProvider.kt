/*
 * Builds the activity's image viewer helper, which uses the shared Glide loader and shows an error
 * picture for images that fail to load.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Build
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.StatusBarUtil

class ImageWatcherHelperProvider(private val activity: DoctorAuthActivity) : (() -> ImageWatcherHelper) {
    override fun invoke(): ImageWatcherHelper =
        ImageWatcherHelper.with(activity, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(activity) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
}
