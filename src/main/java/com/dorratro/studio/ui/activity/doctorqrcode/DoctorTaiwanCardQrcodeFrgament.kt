/*
 * Shows a server-generated QR code for a workroom and lets the user save its original image. The
 * arguments stored by newInstance are read lazily and sent by qrcodeGet, while the progress dialog
 * opened in lazyLoadData stays up. While the server reports status 1 the request repeats every
 * three seconds. Any other status stores the response and loads qrcode_url into the image view.
 * Clicks on the download label are ignored until that response exists; otherwise storage
 * permission is requested, and when it is granted savePic downloads original_qrcode_url on a new
 * thread.
 */
package com.dorratro.studio.ui.activity.doctorqrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView

import com.growingio.android.sdk.utils.ThreadUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.QrcodeGetResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.DownLoadImageService
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ImageDownLoadCallBack
import com.dorratro.doctor.utils.ProgressDialogNewUtil

import java.io.File

class DoctorTaiwanCardQrcodeFrgament: BaseNewFragment() {

    private val workroom_id: Int by lazy { arguments?.getInt("workroom_id", 0)?:0 }
    private val type: Int by lazy { arguments?.getInt("type", 0)?:0 }
    private val show_mode: Int by lazy { arguments?.getInt("show_mode", 0)?:0 }
    /**
     * Defaults to -1 rather than 0, so qrcodeGet can tell when it was not passed and leave the key
     * out of the request.
     */
    private val qrcode_type: Int by lazy { arguments?.getInt("qrcode_type", -1)?:-1 }
    private val show_type_name: String by lazy { arguments?.getString("show_type_name")?:"" }

    override fun getLayoutId(): Int = R.layout.fragment_doctor_taiwancard_qrcode
    override fun initEventAndData() {
        // Fixed prefix plus show_type_name; with no name argument only the prefix is shown.
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).text = "下载${show_type_name}"

    }

    override fun lazyLoadData() {
        // Dismissed only inside qrcodeGet: on error, on a non-pending response, or after the fifth
        // pending one.
        ProgressDialogNewUtil.showProgress(context,"",false)
        qrcodeGet()
    }

    override fun onListen() {
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            // Still null while the code is pending or after a failed load, so the click does
            // nothing then.
            if (this.qrcodeGetResponses==null)return@setOnClickListener
            checkStoragePermissions()
        }

    }

    companion object {
        /**
         * Keys here must match those read by the lazy properties above, or the values fall back to
         * their defaults.
         */
        fun newInstance(type: Int,workroom_id: Int,show_mode: Int, show_type_name: String, qrcode_type: Int): DoctorTaiwanCardQrcodeFrgament {
            val bundle = Bundle()
            val frgament = DoctorTaiwanCardQrcodeFrgament()
            bundle.putInt("type", type)
            bundle.putInt("workroom_id", workroom_id)
            bundle.putInt("show_mode", show_mode)
            bundle.putInt("qrcode_type", qrcode_type)
            bundle.putString("show_type_name", show_type_name)
            frgament.arguments = bundle
            return frgament
        }
    }

    /**
     * Assigned only when a response arrives whose qrcode_status is not 1.
     */
    var qrcodeGetResponses: QrcodeGetResponse? = null

    /**
     * Counts pending responses. For example, responses 1 to 4 each schedule a retry (count 1 to
     * 4), and the fifth makes it 5, which stops polling and resets it to 0.
     */
    var qrcode_loading_count = 0

    fun qrcodeGet() {
        val qrcodeGetRequest = linkedMapOf<String, Any>()
        qrcodeGetRequest["workroom_id"] = workroom_id
        qrcodeGetRequest["type"] = type
        qrcodeGetRequest["show_mode"] = show_mode
        // The other three values are always sent, even when they are 0.
        if (qrcode_type!=-1) {
            qrcodeGetRequest["qrcode_type"] = qrcode_type
        }
        var getPersonalVisitQrcodeN = fromNetworks.qrcodeGet(qrcodeGetRequest).compose(
            RxFragmentHelper<QrcodeGetResponse>().ioMain(activity, this, false))
        getPersonalVisitQrcodeN.subscribe(object : MySubscribe<QrcodeGetResponse>(activity, false) {
            override fun success(qrcodeGetResponse: QrcodeGetResponse) {
                qrcodeGetResponse.data?.let { data ->
                    if (data.qrcode_status==1) {
                        // QR code is still being generated, poll again up to 5 times
                        qrcode_loading_count++
                        if (qrcode_loading_count < 5) {
                            // Re-runs qrcodeGet with the same arguments, rebuilding the request
                            // map; the progress dialog stays open between polls.
                            Handler().postDelayed(Runnable { qrcodeGet() }, 3000)
                        }else{
                            // Reset so that a later call polls five times again.
                            qrcode_loading_count=0
                            ToastUtil.showCommonToast("二维码生成失败")
                            ProgressDialogNewUtil.dismiss()
                        }
                    }else{
                        ProgressDialogNewUtil.dismiss()
                        qrcodeGetResponses = qrcodeGetResponse
                        qrcodeGetResponses?.let {
                            // The displayed image uses qrcode_url, while savePic downloads
                            // original_qrcode_url.
                            GlideUtils.loadImagePlus(this@DoctorTaiwanCardQrcodeFrgament.context, requireView().findViewById<ImageView>(R.id.iv_personal_qrcode), it.data.qrcode_url, 8)
                        }
                    }

                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // No retry on error; the dialog is closed and the code stays unloaded.
                ProgressDialogNewUtil.dismiss()
            }
        })
    }

    private fun checkStoragePermissions() {
        // savePic runs only when every requested permission is granted; a denial leaves the screen
        // unchanged with no message.
        XXPermissions.with(this)
            // 申请单个权限
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        savePic()
                    }
                }
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                }
            })

    }

    private fun savePic() {
        qrcodeGetResponses?.let {
            ProgressDialogNewUtil.showProgress(context,"")
            val savalmage =
                DownLoadImageService(
                    mContext,
                    it.data.original_qrcode_url,
                    object : ImageDownLoadCallBack {
                        override fun onDownLoadSuccess(bitmap: Bitmap) {
                            // Dialog and toast are posted to the UI thread because this callback
                            // runs inside the download thread started below.
                            ThreadUtils.runOnUiThread {
                                ProgressDialogNewUtil.dismiss()
                                ToastUtil.showCommonToast("已保存至系统相册")
                            }
                        }

                        override fun onDownLoadSuccess(file: File) {
                        }

                        override fun onDownLoadFailed() {
                            ThreadUtils.runOnUiThread {
                                ProgressDialogNewUtil.dismiss()
                                ToastUtil.showCommonToast("保存失败")
                            }
                        }
                    })
    // The download service is a Runnable, so the download runs on a new plain thread.
    Thread(savalmage).start();
        }

    }

}
