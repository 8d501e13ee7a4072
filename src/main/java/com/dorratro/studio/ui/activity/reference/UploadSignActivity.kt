/*
 * Captures a handwritten signature, writes it to a fixed temporary JPEG and uploads it as a
 * multipart form. A source string read from the launch intent chooses both the endpoint and what
 * happens after the upload. start puts that string in the intent; onCreate reads it and resolves
 * the temp file URI once; the submit button saves the drawing to that path and calls uploadImg.
 * Project signatures post the returned image id and close. Every other source uploads through
 * docSign and posts an update event, then either closes or, for chat, calls getSign to open the
 * diagnosis screen with the new signature URL.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.SignResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.utils.getContext
import com.dorratro.doctor.view.LinePathView
import com.dorratro.studio.model.SignUploadResponse
import com.tencent.qcloud.tuicore.TUICore
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick
import java.io.File
import java.io.IOException

/**
 * 上传签名页面
 */
class UploadSignActivity : BaseActivity() {

    /**
     * Resolved once in onCreate to the single IMG_TEMP.jpg, so each submit overwrites the previous
     * signature image.
     */
    var tmpUri: Uri? = null
    lateinit var from: String

    private val REQUEST_CODE_PERMISSION_WRITE = 13

    val MEDIA_TYPE_IMAGE = 1
    val MEDIA_TYPE_VIDEO = 2

    companion object {
        const val from_mine_sign = "normal" // 我的签名
        const val from_im = "im" // im发来签名
        const val from_project = "project" // 项目追踪产生的签名

        const val intent_key_from = "from"
        /**
         * Callers that omit from get the personal-signature flow.
         */
        fun start(activity: BaseActivity, from: String = from_mine_sign) {
            JumpHelper.jump(
                activity,
                Intent(activity, UploadSignActivity::class.java).apply {
                    putExtra(intent_key_from, from)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_sign)
        // A missing extra becomes the string "null", which matches no constant, so it follows the
        // docSign upload and then finishes.
        from = intent.getStringExtra(intent_key_from).toString()
        tmpUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE)

        findViewById<ImageView>(R.id.iv_submit).singleClick {
            if (!findViewById<LinePathView>(R.id.line_path).isHasContent) {
                ToastUtil.showCommonToast("提交前请先签名")
                return@singleClick
            }
            // The drawing must be written to the temp path before uploadImg reads that same file.
            findViewById<LinePathView>(R.id.line_path).save(tmpUri?.path)
            uploadImg(File(tmpUri?.path))
        }

        findViewById<ImageView>(R.id.iv_reset).singleClick {
            findViewById<LinePathView>(R.id.line_path).clear()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun uploadImg(
        file: File
    ) {
        // The project endpoint expects the part named "file"; the other branch names it
        // "sign_photo".
        if (from == from_project) { // 项目追踪产生签名
            val builder = okhttp3.MultipartBody.Builder()
            builder.setType(okhttp3.MultipartBody.FORM)

            val body2 = okhttp3.RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                file
            )
            builder.addFormDataPart("file", file.name, body2)
            fromNetwork.projectSign(builder.build()).compose(
                RxActivityHelper<SignUploadResponse?>().ioMain(
                    this,
                    false
                )
            ).subscribe(object : MySubscribe<SignUploadResponse?>(this, false) {
                override fun success(t: SignUploadResponse?) {
                    // Listeners subscribed under the "sign_success" tag receive the new sign image
                    // id.
                    EventBus.getDefault().post(t!!.data.sign_img_id, "sign_success")
                    finish()
                }
            })
        } else { // 我的 - 上传签名
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)

            val body = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
            builder.addFormDataPart("sign_photo", file.name, body)

            val observable = fromNetwork.docSign(builder.build())
            observable.compose(RxActivityHelper<SignUploadResponse?>().ioMain(this, false))
                .subscribe(object : MySubscribe<SignUploadResponse?>(this, false) {
                    override fun success(t: SignUploadResponse?) {
                        EventBus.getDefault().post(true,"updateSign")
                        showToast("签名上传成功")

                        // Only the chat flow stays open to fetch the stored signature URL; every
                        // other source closes here.
                        if (from == from_im) { // 加载签名
                            getSign()
                        } else {
                            finish()
                        }
                    }
                })
        }
    }

    // 获取签名地址
    fun getSign() {
        fromNetwork.docSign().compose(
            RxActivityHelper<SignResponse?>().ioMain(
                this,
                false
            )
        ).subscribe(object : MySubscribe<SignResponse?>(this, false) {
            override fun success(t: SignResponse?) {
                // With an empty sign_photo nothing is started and the screen stays open.
                if (t!!.data.sign_photo.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("sign_photo", t.data.sign_photo)
                    // chatId is copied from the launching intent; start never sets it, so chat
                    // callers must add it themselves.
                    bundle.putString("chatId", intent.getStringExtra("chatId"))
                    // Opens DiagnosisActivity by name through TUICore with request code 20,
                    // passing the signature URL and chat id.
                    TUICore.startActivity(this, "DiagnosisActivity", bundle, 20)
                    finish()
                }
            }
        })
    }

    private fun getOutputMediaFileUri(type: Int): Uri {
        return Uri.fromFile(getOutputMediaFile(type))
    }

    private fun getOutputMediaFile(type: Int): File? {
        //判断sd卡状态
        if (!Utils.isSDState()) return null
        // The temp files live in an MMCApp folder under the common save path, created on demand.
        val mediaStorageDir = File(
            FilePath.getCommonSavePath(getContext()),
            "MMCApp"
        )
        //检查是否有存储目录
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        val mediaFile: File
        // Only the image and video types map to a fixed file name; any other type yields null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = File(mediaStorageDir.path + File.separator + "IMG_TEMP.jpg")
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = File(mediaStorageDir.path + File.separator + "VID_TIMP.mp4")
        } else {
            return null
        }

        if (mediaFile.exists()) {
            try {
                mediaFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return mediaFile
    }

}
