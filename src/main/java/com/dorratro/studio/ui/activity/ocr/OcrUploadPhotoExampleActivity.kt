/*
 * A screen that shows example images and the remaining quota. From here the user can pick up to 9
 * album images or take a photo, and either result is handed to OcrUploadReportActivity. start()
 * stores the workroom, user and record ids in the Intent, and the lazy properties read them back.
 * The three click listeners reach those ids and actions through this activity. Each onResume
 * requests the example info again, and OcrExampleInfoSubscriber fills in the banner and quota.
 */
package com.dorratro.studio.ui.activity.ocr

import com.dorratro.studio.model.ocr.OcrExampleInfoResponse
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.hjq.shape.layout.ShapeRelativeLayout
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.util.PictureSelectorUtils
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.rx.RxActivityHelper

class OcrUploadPhotoExampleActivity : BaseNewActivity() {
    companion object {
        const val WORKROOMID = "workroomId"
        const val USERID = "user_id"
        const val MMCRECORDID = "mmc_record_id"
        /**
         * mmc_record_id defaults to an empty string, so callers that have no record still put the
         * extra.
         */
        fun start(context: Activity, workroomId: String, userId: String, mmc_record_id: String = "") {
            val intent = Intent(context, OcrUploadPhotoExampleActivity::class.java)
            intent.putExtra(WORKROOMID, workroomId)
            intent.putExtra(USERID, userId)
            intent.putExtra(MMCRECORDID, mmc_record_id)
            context.startActivity(intent)
        }
    }

    /**
     * These are typed Any? because they are read with extras.get; if the activity was opened
     * without start(), the key is missing and the value is null.
     */
    internal val workroomId: Any? by lazy { intent.extras?.get(WORKROOMID) }
    internal val userId: Any? by lazy { intent.extras?.get(USERID) }
    internal val mmcRecordId: Any? by lazy { intent.extras?.get(MMCRECORDID) }

    override fun getLayout(): Int {
        return R.layout.activity_ocr_upload_photo_example
    }

    /**
     * Each of the three buttons gets its own listener, and each listener keeps its own 800 ms
     * throttle on its own view.
     */
    override fun onListen() {
        Log.d("ddddd", "" + mmcRecordId)
        findViewById<ShapeRelativeLayout>(R.id.srl_record_his).let {
            it.setOnClickListener(
                ShowHisClickListener(
                    it,
                    800,
                    this
                )
            )
        }
        findViewById<ShapeRelativeLayout>(R.id.srl_album).let {
            it.setOnClickListener(
                AlbumClickListener(
                    it,
                    800,
                    this
                )
            )
        }
        findViewById<ShapeRelativeLayout>(R.id.srl_camera).let {
            it.setOnClickListener(
                CameraClickListener(
                    it,
                    800,
                    this
                )
            )
        }
    }

    override fun initEventAndData() {
    }

    /**
     * The request runs on every resume, so the banner and quota are loaded again each time this
     * screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        ocrExampleInfo(workroomId.toString())
    }

    fun ocrExampleInfo(
        workroom_id: String,
    ) {
        val map: MutableMap<String, Any> = HashMap()
        map["workroom_id"] = workroom_id
        // The record id is sent only when its string form is non-empty; start()'s default is an
        // empty string, so in that case the key is left out of the request.
        if (!TextUtils.isEmpty(mmcRecordId.toString())) {
            map["mmc_record_id"] = mmcRecordId.toString()
        }
        fromNetwork.ocrExampleInfo(map)
            .compose(
                RxActivityHelper<OcrExampleInfoResponse>().ioMain(
                    this,
                    false
                )
            ).subscribe(OcrExampleInfoSubscriber(this))
    }

    /**
     * Called by CameraClickListener; it goes straight to the camera.
     */
    internal fun checkCameraPermissions() {
        makePhoto()
    }

    /**
     * Called by AlbumClickListener; it allows up to 9 images per pick.
     */
    internal fun checkAlbumStoragePermissions() {
        choosePicture(9)
    }

    private fun choosePicture(size: Int) {
        PictureSelectorUtils.getInstance().choosePicture(this, size, null, object : OnResultCallbackListener<LocalMedia> {
            // All selected images are passed on together with the three ids as strings; onCancel
            // does nothing, so cancelling leaves the user on this screen.
            override fun onResult(result: ArrayList<LocalMedia>) {
                OcrUploadReportActivity.start(
                    this@OcrUploadPhotoExampleActivity,
                    result,
                    workroomId.toString(),
                    userId.toString(),
                    mmcRecordId.toString()
                )
            }

            override fun onCancel() {}
        })
    }

    private fun makePhoto() {
        PictureSelectorUtils.getInstance().openCamera(this, null, object : OnResultCallbackListener<LocalMedia> {
            // The same hand-off as in choosePicture, here with the list returned from the camera.
            override fun onResult(result: ArrayList<LocalMedia>) {
                OcrUploadReportActivity.start(
                    this@OcrUploadPhotoExampleActivity,
                    result,
                    workroomId.toString(),
                    userId.toString(),
                    mmcRecordId.toString()
                )
            }

            override fun onCancel() {}
        })
    }
}
