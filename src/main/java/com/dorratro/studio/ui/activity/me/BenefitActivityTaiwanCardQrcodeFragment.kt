/*
 * Shows a workroom's generated QR code, with a download button labelled by show_mode_name.
 * lazyLoadData opens a progress dialog and starts qrcodeGet. The subscriber re-requests while the
 * code is still being generated, counting attempts in qrcode_loading_count, and closes the dialog
 * when it finishes or gives up. Downloading needs a stored response and the storage permission. It
 * then fetches original_qrcode_url on a background thread through DownLoadImageService and reports
 * the outcome on the UI thread.
 */
package com.dorratro.studio.ui.activity.me

import android.os.Bundle
import android.widget.TextView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.BenefitActivityQrcodeGetResponse
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper
import com.dorratro.doctor.utils.DownLoadImageService
import com.dorratro.doctor.utils.ImageDownLoadCallBack
import com.dorratro.doctor.utils.ProgressDialogNewUtil

import android.graphics.Bitmap
import com.growingio.android.sdk.utils.ThreadUtils
import com.prinozo.util.ToastUtil
import java.io.File

class BenefitActivityTaiwanCardQrcodeFragment : BaseNewFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_benefit_activity_taiwancard_qrcode
    }

    override fun initEventAndData() {
        // With an empty show_mode_name, the label is just "下载" (download).
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).text = "下载$show_mode_name"
    }

    /**
     * Stays null until the subscriber gets a response whose QR code is no longer being generated,
     * so downloads are blocked during polling.
     */
    var qrcodeGetResponses: BenefitActivityQrcodeGetResponse? = null
    /**
     * Shared with the subscriber, which increments it on each still-generating response and resets
     * it to 0 after giving up.
     */
    var qrcode_loading_count =0

    private val workroom_id: Int by lazy { arguments?.getInt("workroom_opened_id",0) ?: 0 }
    private val show_mode: Int by lazy { arguments?.getInt("show_mode",0) ?: 0 }
    /**
     * A missing argument gives an empty string.
     */
    private val show_mode_name: String by lazy { arguments?.getString("show_mode_name") ?: "" }

    companion object {
        fun newInstance(workroom_opened_id:Int,show_mode:Int,show_mode_name:String): BenefitActivityTaiwanCardQrcodeFragment {
            val bundle = Bundle()
            val fragment = BenefitActivityTaiwanCardQrcodeFragment()
            bundle.putInt("workroom_opened_id", workroom_opened_id)
            bundle.putInt("show_mode", show_mode)
            bundle.putString("show_mode_name", show_mode_name)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoadData() {
        // The dialog opened here is closed by the subscriber on every path: null data, ready code,
        // give-up and error.
        ProgressDialogNewUtil.showProgress(context,"",false)
        qrcodeGet()
    }

    override fun onListen() {
        requireView().findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            // Taps before a usable response are ignored silently.
            if(qrcodeGetResponses == null) {
               return@setOnClickListener
            }else{
                checkStoragePermissions()
            }

        }
    }



    /**
     * Called for the first load and again by each delayed retry. Each call subscribes a fresh
     * subscriber with the same parameters.
     */
    fun qrcodeGet() {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["workroom_opened_id"] = workroom_id
        params["show_mode"] = show_mode
        fromNetworks.benefitActivityQrcodeGet(params)
            .compose(RxFragmentHelper<BenefitActivityQrcodeGetResponse>().ioMain(activity, this, false))
            .subscribe(BenefitActivityTaiwanCardQrcodeFragmentQrcodeGetSubscriber(this,activity))
    }

    private fun checkStoragePermissions() {
        XXPermissions.with(this)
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

    private fun savePic(){
        qrcodeGetResponses?.let {
            // This dialog is closed by the success or failure callback of the download.
            ProgressDialogNewUtil.showProgress(context,"")
            // 调用函数并传递匿名内部类作为回调接口的实现

            var downLoadImageService= DownLoadImageService(mContext,it.data.original_qrcode_url,object : ImageDownLoadCallBack{
                override fun onDownLoadSuccess(bitmap: Bitmap) {
                    // The service runs on the plain Thread started below, so dialog and toast work
                    // is posted to the main thread. Bitmap success is reported to the user as
                    // saved to the system album.
                    ThreadUtils.runOnUiThread{
                        ProgressDialogNewUtil.dismiss()
                        ToastUtil.showCommonToast("已保存至系统相册")
                    }

                }


                override fun onDownLoadSuccess(file: File) {
                }

                // Failure closes the dialog and shows a save-failed toast.
                override fun onDownLoadFailed() {
                    // 图片保存失败时调用
                    ThreadUtils.runOnUiThread{
                        ProgressDialogNewUtil.dismiss()
                        ToastUtil.showCommonToast("保存失败")
                    }
                }
            })
            // Each tap that passes the permission check starts its own download thread.
            Thread(downLoadImageService).start()
        }
    }

}
