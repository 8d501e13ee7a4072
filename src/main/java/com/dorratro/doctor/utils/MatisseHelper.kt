/*
 * Opens the Matisse gallery picker for images or for videos, each only after the camera and
 * storage permissions are requested through TinyPermission. The picker is built and started inside
 * the callback's granted handler, and only when every permission was granted and the count is
 * positive. The selection comes back to the activity's result handler under the request code. A
 * denial opens nothing and sends no result.
 */
package com.dorratro.doctor.utils

import android.Manifest
import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.androidwind.permission.TinyPermission
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.prinozo.libcommon.utils.MyPermissionCallback

object MatisseHelper {
    /**
     * Default code for choosePicture; callers may pass their own code instead.
     */
    const val requestChoosePicture = 666
    /**
     * chooseVideo always uses this code because it takes no request code parameter.
     */
    const val requestChooseVideo = 777

    /**
     * size is the maximum number of images the user may pick.
     */
    fun choosePicture(
        activity: FragmentActivity,
        size: Int,
        requestCode: Int = requestChoosePicture
    ) {
        TinyPermission.start(activity)
            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : MyPermissionCallback(activity) {
                override fun granted(granted: MutableList<String>?, isAll: Boolean) {
                    // Partial grants and non-positive sizes both return here. For example, size =
                    // 3 with both permissions granted allows up to three images.
                    if (!isAll || size <= 0) return
                    // capture(true) adds a camera entry, and the CaptureStrategy's authority
                    // string names the FileProvider used for photos taken there.
                    Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .showSingleMediaType(true)
                        .capture(true)
                        .countable(true)
                        .originalEnable(false)
                        .captureStrategy(
                            CaptureStrategy(
                                true,
                                "com.dorratro.doctor.fileprovider"
                            )
                        )
                        .maxSelectable(size)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .showPreview(true)
                        .forResult(requestCode)
                }

                // Left empty, so a refusal just means no picker and no result.
                override fun denied(denied: MutableList<String>?, permanent: Boolean) {

                }
            })
    }

    /**
     * fileMaxSize is handed unchanged to VideoFilter, and selectSize caps the selection at one
     * video by default.
     */
    fun chooseVideo(activity: FragmentActivity, fileMaxSize:Int = 100,selectSize:Int = 1) {
        TinyPermission.start(activity)
            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : MyPermissionCallback(activity) {
                override fun granted(granted: MutableList<String>?, isAll: Boolean) {
                    if (!isAll || selectSize <= 0) return
                    // No capture(true) here, so the video picker shows no camera entry, and
                    // VideoFilter screens the listed items.
                    Matisse.from(activity)
                        .choose(MimeType.ofVideo())
                        .showSingleMediaType(true)
                        .countable(true)
                        .originalEnable(false)
                        .captureStrategy(
                            CaptureStrategy(
                                true,
                                "com.dorratro.doctor.fileprovider"
                            )
                        )
                        .addFilter(VideoFilter(activity,fileMaxSize))
                        .maxSelectable(selectSize)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(GlideEngine())
                        .showPreview(true)
                        .forResult(requestChooseVideo)
                }

                // As with pictures, a denial is silently ignored.
                override fun denied(denied: MutableList<String>?, permanent: Boolean) {

                }
            })
    }

}
