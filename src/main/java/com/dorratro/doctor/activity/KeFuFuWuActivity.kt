/*
 * Lets the user send a feedback text with attached images, and dial the phone number shown on
 * screen. The adapter's data list is the shared state. It holds uploaded images as MediaData
 * carrying a server URL, plus one add tile, and initImgs restores that shape after every change. A
 * camera or gallery pick goes to upLoadImgs, which uploads each file and, on success, inserts an
 * entry just before the last one. feedback later joins those entries' URLs into the request. A
 * WaitAllFinishHelper counts the uploads so the progress dialog closes once every one has reported
 * success or failure.
 */
package com.dorratro.doctor.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.PictureSelectorUtils
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.ui.activity.adapter.CommonGridImageAdapter
import com.dorratro.studio.ui.view.dialog.PictureSelectorDialog

import java.io.File

import kotlinx.android.synthetic.main.activity_kefufuwu.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick

class KeFuFuWuActivity : BaseActivity() {

    /**
     * Upper bound on grid entries, the add tile included; initImgs removes the last entry while
     * the list is longer than this.
     */
    private val maxPic = 9

    /**
     * Its data list is read and changed by the click handler, initImgs, feedback and the upload
     * callbacks.
     */
    private val certAdapter: CommonGridImageAdapter by lazy { CommonGridImageAdapter() }

    /**
     * Built on the first preview; below API 21 the status bar height is passed as the translucent
     * offset, otherwise 0.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(
            this,
            ImageWatcherUtil.glideSimpleLoader
        ).setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
    }


    /**
     * initList must attach the adapter before initImgs seeds the add tile and calls
     * notifyDataSetChanged on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kefufuwu)
        initData()
        initList()
        initImgs()
    }

    private fun initData() {
        // Dials the number shown in the text view; empty text shows a toast instead, and any
        // exception from startActivity, such as no app handling the dial intent, is caught and
        // shown as a toast.
        tv_guanyu_tel.singleClick {
            if (!TextUtils.isEmpty(tv_guanyu_tel.text.toString())) {
                try {
                    startActivity(Intent("android.intent.action.DIAL").setData(Uri.parse("tel:${tv_guanyu_tel.text}")))
                } catch (e: Exception) {
                    showToast("\u4e0d\u652f\u6301\u6253\u7535\u8bdd\u529f\u80fd")
                }
            } else {
                showToast("\u7535\u8bdd\u53f7\u7801\u4e3a\u7a7a")
            }

        }

        button.singleClick {
            feedback()
        }
    }

    private fun initList() {
        // Three columns, so nine entries fill three rows.
        rv_img.layoutManager = GridLayoutManager(this, 3)
        rv_img.addItemDecoration(CommonItemDivider(0, 30))
        rv_img.adapter = certAdapter
        // Only these three child views raise clicks: the add tile, the delete control and the
        // image cover used for preview.
        certAdapter.addChildClickViewIds(R.id.iv_add, R.id.cl_del, R.id.fl_status_cover_img)
        certAdapter.singleOnChildItemClick { _, view, position ->
            when (view.id) {
                R.id.fl_status_cover_img -> {
                    // The preview gets a one-item list holding the tapped entry's URL, shown at
                    // index 0.
                    iwHelper.show(mutableListOf(Uri.parse(certAdapter.data[position].imgData.url)), 0)
                }
                R.id.iv_add -> {
                    showPictureSelectorDialog()
                }
                R.id.cl_del -> {
                    // After the removal, the indexes are reset and initImgs re-adds the add tile
                    // if the removed entry was the last one.
                    certAdapter.data.removeAt(position)
                    reSetImgsPos(certAdapter.data)
                    initImgs()
                }
            }
        }
    }

    /**
     * Enforces one add tile and at most maxPic entries: an empty list gets a tile, a list without
     * one gets one appended, and an over-long list drops its last entry. The list is then sorted
     * with MediaData's own ordering.
     */
    fun initImgs() {
        if (certAdapter.data.size == 0) {
            certAdapter.data.add(MediaData(MediaType.add))
        } else if (certAdapter.data.size > 0) {
            if (!isContainsAdd(certAdapter.data)) {
                certAdapter.data.add(MediaData(MediaType.add))
            }
            if (certAdapter.data.size > maxPic) {
                certAdapter.data.removeAt(certAdapter.data.size - 1)
            }
        }
        certAdapter.notifyDataSetChanged()
        certAdapter.data.sort()
    }

    /**
     * Scans every entry; an empty list gives false, and duplicate add tiles still give true.
     */
    fun isContainsAdd(urls: List<MediaData>): Boolean {
        var containsAdd = false
        urls.forEach {
            if (it.mediaType == MediaType.add) {
                containsAdd = true
            }
        }
        return containsAdd
    }

    private fun sendPhotoToServer(filePath: String, subscribe: MySubscribe<UploadResourceReturn>) {
        // Takes the last segment after splitting on "/" and dropping trailing empty pieces, e.g.
        // "/a/b/c.jpg" gives "c.jpg" and "/a/b/" gives "b".
        val name = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray().size - 1]
        val file = File(filePath)
        val files = HashMap<String, RequestBody>()
        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        // The key closes the part name and appends a filename parameter, e.g. name "c.jpg" gives
        // the key file"; filename="c.jpg".
        files["file\"; filename=\"$name"] = requestFile
        // The outcome goes to the caller's subscriber, which upLoadImgs uses to update the grid
        // and the wait helper.
        fromNetwork.upload(files).compose<UploadResourceReturn>(
            RxActivityHelper<UploadResourceReturn?>().ioMain(
                this, true
            )
        ).subscribe(subscribe)
    }

    private fun feedback() {
        // Blank or whitespace-only text stops here with a toast, before any request is built.
        if (TextUtils.isEmpty(edittext.text.toString().trim())) {
            showToast("\u8bf7\u8f93\u5165\u53cd\u9988\u610f\u89c1")
            return
        }
        val map = HashMap<String, String>()
        map["content"] = edittext.text.toString().trim()
        map["version"] = Utils.getVersionName(this)
        map["platform"] = "android"
        // Only image entries with a non-empty URL are joined, so the add tile is skipped; URLs u1
        // and u2 give "u1,u2", and no images give an empty string.
        if (certAdapter.data.size >= 0) {
            val sb = StringBuffer()
            certAdapter.data?.forEach { image ->
                if (image.mediaType == MediaType.img && !TextUtils.isEmpty(image.imgData.url)) {
                    sb.append(image.imgData.url)
                    sb.append(",")
                }
            }
            // Removes the comma left after the last URL by the loop.
            if (sb.isNotEmpty() && sb.lastIndexOf(",") == sb.length - 1) {
                sb.deleteCharAt(sb.length - 1)
            }
            map["imgUrl"] = sb.toString()
        }
        map["sysVersion"] = Build.VERSION.RELEASE
        // On success, shows a toast, hides the keyboard and closes the screen; error handling is
        // left to MySubscribe.
        fromNetwork.feedback(map)
            .compose<CommonReturn>(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                override fun success(resultBean: CommonReturn) {
                    showToast("\u63d0\u4ea4\u6210\u529f")
                    Utils.hideSoftKeyboard(this@KeFuFuWuActivity, ll_guanyu)
                    JumpHelper.finish(this@KeFuFuWuActivity)
                }
            })
    }

    /**
     * 显示图片选择框
     */
    private fun showPictureSelectorDialog() {
        // The gallery limit is maxPic + 1 minus the entry count; with three images plus the add
        // tile (size 4) the picker allows 6 more.
        PictureSelectorDialog.Build(this)
            .openCameraButtonListener { _, _ -> openCamera() }
            .choosePictureButtonListener { _, _ ->
                choosePicture(maxPic + 1 - certAdapter.data.size)
            }.create().show()
    }

    /**
     * Camera results go through the same upload path as gallery picks; cancelling does nothing.
     */
    private fun openCamera() {
        PictureSelectorUtils.getInstance()
            .openCamera(
                this, null,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        upLoadImgs(result.toMutableList())
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * maxCount comes from showPictureSelectorDialog, so a pick cannot push the images past the
     * grid limit.
     */
    private fun choosePicture(maxCount: Int) {
        PictureSelectorUtils.getInstance()
            .choosePicture(
                this,
                maxCount,
                null,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        upLoadImgs(result.toMutableList())
                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * An empty result returns before the progress dialog appears, so no dialog is left open
     * without uploads to close it.
     */
    private fun upLoadImgs(result: List<LocalMedia>) {
        if (result.isEmpty()) {
            return
        }
        ProgressDialogUtil.showProgress(this, "\u56fe\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u5019...", false)

        // Number of entries before the add tile; with two images plus the tile it is 2, so the
        // i-th new image gets index 2 + i whatever order the uploads finish in.
        val startIndex = certAdapter.data.size - 1
        val helper = WaitAllFinishHelper()

        for (i in result.indices) {
            val availablePath = result[i].availablePath
            // A content URI is passed as a Uri only when the picker did not crop or compress the
            // file. Otherwise its path string is used. A Uri is copied to a cache file whose path
            // is used for the upload.
            val filePathUri: Any =
                if (PictureMimeType.isContent(
                        availablePath
                    ) && !result[i].isCut && !result[i].isCompressed
                ) {
                    availablePath.toUri()
                } else {
                    availablePath
                }

            // Each upload takes its waiting object before its request starts, so the helper counts
            // every upload.
            val callback = helper.newWaitingObj()
            sendPhotoToServer(
                if (filePathUri is Uri) copyContentToCache(filePathUri, result[i].fileName) else filePathUri.toString(),
                object : MySubscribe<UploadResourceReturn>(this, false) {
                    override fun success(t: UploadResourceReturn) {
                        // Inserts at size - 1, just before the last entry, which is the add tile;
                        // initImgs then trims the list and sorts it.
                        synchronized(this@KeFuFuWuActivity) {
                            certAdapter.data.add(
                                certAdapter.data.size - 1, MediaData(
                                    ImgData(t.data.url),
                                    startIndex + i
                                )
                            )
                        }
                        callback.callback(true)
                        initImgs()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed upload still reports to the helper, so the progress dialog can
                        // close.
                        callback.callback(false)
                    }
                })
        }
        // Registered after every upload has been started; it dismisses the dialog whatever value
        // it receives.
        helper.setOnFinishListener(object : iResultCallback {
            override fun callback(isSuccess: Boolean) {
                ProgressDialogUtil.dismiss()
            }
        })
    }

    private fun copyContentToCache(uri: Uri, name: String?): String {
        // Names the cache file after the picker's file name, falling back to the URI's last path
        // segment when that name is null or empty; an existing file of that name is overwritten.
        val file = File(cacheDir, name?.takeIf { it.isNotEmpty() } ?: "${uri.lastPathSegment}")
        // If the resolver returns no stream, nothing is copied and the path is still returned.
        contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return file.absolutePath
    }

    /**
     * Fills in a missing width or height from the image or video file, then logs each file's
     * paths, sizes and duration.
     */
    private fun analyticalSelectResults(result: List<LocalMedia>) {
        for (media in result) {
            if (media.width == 0 || media.height == 0) {
                when {
                    PictureMimeType.isHasImage(media.mimeType) -> {
                        val imageExtraInfo =
                            MediaUtils.getImageSize(this, media.path)
                        media.width = imageExtraInfo.width
                        media.height = imageExtraInfo.height
                    }
                    PictureMimeType.isHasVideo(media.mimeType) -> {
                        val videoExtraInfo =
                            MediaUtils.getVideoSize(this, media.path)
                        media.width = videoExtraInfo.width
                        media.height = videoExtraInfo.height
                    }
                }
            }
            Log.i("dddddd", "\u6587\u4ef6\u540d: " + media.fileName)
            Log.i("dddddd", "\u662f\u5426\u538b\u7f29:" + media.isCompressed)
            Log.i("dddddd", "\u538b\u7f29:" + media.compressPath)
            Log.i("dddddd", "\u521d\u59cb\u8def\u5f84:" + media.path)
            Log.i("dddddd", "\u7edd\u5bf9\u8def\u5f84:" + media.realPath)
            Log.i("dddddd", "\u662f\u5426\u88c1\u526a:" + media.isCut)
            Log.i("dddddd", "\u88c1\u526a\u8def\u5f84:" + media.cutPath)
            Log.i("dddddd", "\u662f\u5426\u5f00\u542f\u539f\u56fe:" + media.isOriginal)
            Log.i("dddddd", "\u539f\u56fe\u8def\u5f84:" + media.originalPath)
            Log.i("dddddd", "\u6c99\u76d2\u8def\u5f84:" + media.sandboxPath)
            Log.i("dddddd", "\u6c34\u5370\u8def\u5f84:" + media.watermarkPath)
            Log.i("dddddd", "\u89c6\u9891\u7f29\u7565\u56fe:" + media.videoThumbnailPath)

            Log.i("dddddd", "\u539f\u59cb\u5bbd\u9ad8: " + media.width + "x" + media.height)
            Log.i("dddddd", "\u88c1\u526a\u5bbd\u9ad8: " + media.cropImageWidth + "x" + media.cropImageHeight)
            Log.i(
                "dddddd",
                "\u6587\u4ef6\u5927\u5c0f: " + PictureFileUtils.formatAccurateUnitFileSize(media.size)
            )
            Log.i("dddddd", "\u6587\u4ef6\u65f6\u957f: " + media.duration)
            Log.i("dddddd", "\u5404\u79cd path : " + media.availablePath)
            val availablePath = media.availablePath
            // Applies the same content-URI rule as upLoadImgs, here only for the log line that
            // follows.
            val filePathUri: Any =
                if (PictureMimeType.isContent(
                        availablePath
                    ) && !media.isCut && !media.isCompressed
                ) {
                    availablePath.toUri()
                } else {
                    availablePath
                }
            Log.i("dddddd", "\u5404\u79cd path : $filePathUri")
        }
    }

    /**
     * After a delete, every image gets the same index, size - 1, and the "add" tile gets the
     * default index of a new "add" tile, so sorting keeps the tile last.
     */
    private fun reSetImgsPos(imgDatas: List<MediaData>) {
        for (i in imgDatas.indices) {
            if (imgDatas[i].mediaType != MediaType.add) {
                imgDatas[i].index = imgDatas.size - 1
            } else {
                // The add tile's index is read from a freshly built add entry, so it always
                // matches what initImgs inserts.
                imgDatas[i].index = MediaData(MediaType.add).index
            }
        }
    }
}
