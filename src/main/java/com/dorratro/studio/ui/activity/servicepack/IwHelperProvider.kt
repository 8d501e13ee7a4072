/*
 * Builds the ImageWatcherHelper that the activity uses to preview certificate images. It loads
 * images with Glide and uses error_picture when loading fails.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.os.Build
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.StatusBarUtil

internal class IwHelperProvider(private val activity: ProfessionalAuthIHospitalActivity) : () -> ImageWatcherHelper {
    override fun invoke(): ImageWatcherHelper {
        // The status bar height is passed only below API 21; from API 21 up, the offset is 0.
        return ImageWatcherHelper.with(activity, ImageWatcherUtil.glideSimpleLoader).setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(activity) else 0).setErrorImageRes(R.mipmap.error_picture)
    }
}
