/*
 * Shows a service package QR code in a dialog and can save the displayed code area to the gallery.
 * onCreate inflates the binding, wires the cancel and save buttons, then starts one of three
 * requests chosen by type. Each request's success callback writes one name into two text views and
 * one image URL into two image views. Saving asks for storage permission first and only then
 * captures llQrcode. show() resizes and centres the window after the superclass has shown it.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.databinding.DialogServicePackageQrcodeBinding
import com.dorratro.doctor.entity.servicepack.DocQrcodeResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageQrcodeResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ScreenshotUtil
import com.dorratro.studio.ext.singleClick

/**
 * 服务包二维码弹框
 *
 */
class ServicePackageQRcodeDialog(
    val context: BaseActivity,
    val servicePackage: ServicePackageListResponse.ServicePackage?,
    val type: Int // 0-未开通  1-已开通  2-已退出服务包重新获取二维码
) : Dialog(context, R.style.MyDialog) {
    /**
     * Assigned in onCreate, so touching it earlier throws UninitializedPropertyAccessException;
     * every later method depends on this.
     */
    lateinit var mDataBind: DialogServicePackageQrcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //底部动画弹出显示
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true) // 点击空白处是否关闭

        // Inflated with no parent and not attached, so the root becomes the dialog content through
        // setContentView below and is sized by the window settings in show().
        mDataBind =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_service_package_qrcode,
                null,
                false
            ) as DialogServicePackageQrcodeBinding

        setContentView(mDataBind.root)
        initListener()
        // The request is started only after setContentView, because its callbacks write into
        // mDataBind.
        initNetWork()
    }

    /**
     * 网络请求
     */
    @Suppress("NAME_SHADOWING")
    private fun initNetWork() {
        // type selects the endpoint; a value other than 0, 1 or 2 sends no request and leaves
        // tvHopProShow and tvHopPro at their layout visibility. Only type 1 shows those two views.
        if (type == 0) {
            showOneOpenedDocQrcode() // 服务包未开通
            mDataBind.tvHopProShow.visibility = View.GONE
            mDataBind.tvHopPro.visibility = View.GONE
        } else if (type == 1) {
            servicePackageQrcode()  // 服务包已开通
            mDataBind.tvHopProShow.visibility = View.VISIBLE
            mDataBind.tvHopPro.visibility = View.VISIBLE
        }else if (type == 2) {
            showOpenedDocQrcode()    // 退出服务包后获取二维码信息
            mDataBind.tvHopProShow.visibility = View.GONE
            mDataBind.tvHopPro.visibility = View.GONE
        }
    }

    private fun initListener() {
        val tvCancel = mDataBind.tvCancel
        tvCancel.singleClick {
            dismiss()
        }
        val tvSave = mDataBind.tvSave
        tvSave.singleClick {
            // The save button never writes directly; it runs the permission request, with
            // PermissionInterceptor passed to it, and saving happens only in the grant callback.
            XXPermissions.with(context)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // A partial grant returns without saving or dismissing, and onDenied below
                        // is empty, so in both cases the dialog stays open.
                        if (!allGranted) {
                            return
                        }
                        saveServicePackageQrcode()
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {

                    }
                })
        }
    }

    /**
     * 保存到相册
     */
    internal fun saveServicePackageQrcode() {
        // The prefix and package_name are joined with no separator; a null servicePackage or name
        // appends the text "null", giving "servicepack_qrcodenull".
        var fileName = StringBuilder()
            .append("servicepack_qrcode")
            .append(servicePackage?.package_name).toString()

        // The capture is of the llQrcode view as currently drawn, so it reflects whatever the
        // request callbacks have loaded by then; dismiss follows the call regardless of what it
        // saved.
        ScreenshotUtil.saveViewToGallery(context, mDataBind.llQrcode, fileName)
        dismiss()
    }

    /**
     * 获取个人服务包二维码
     */
    private fun servicePackageQrcode() {
        // doc_package_id is passed as is, including null when servicePackage is null.
        context.fromNetwork.servicePackageQrcode(servicePackage?.doc_package_id)
            .compose(RxActivityHelper<ServicePackageQrcodeResponse>().ioMain(context, false))
            .subscribe(object : MySubscribe<ServicePackageQrcodeResponse>(context, false) {
                override fun success(t: ServicePackageQrcodeResponse) {
                    val data = t.data
                    // When data is null nothing is written, so the name and image views keep their
                    // layout content.
                    data?.apply {
                        mDataBind.tvServicePackageName.text = data.package_name
                        mDataBind.tvServicePackageNameShow.text = data.package_name
                        GlideUtils.loadImage(
                            context,
                            mDataBind.ivServicePackageQrcode,
                            data.package_qrcode_img
                        )

                        GlideUtils.loadImage(
                            context,
                            mDataBind.ivServicePackageQrcodeShow,
                            data.package_qrcode_img
                        )
                    }
                }
            })
    }

    /**
     * 获取个人服务包二维码（服务包未开通）
     */
    private fun showOneOpenedDocQrcode() {
        val map: MutableMap<String, Any> = HashMap()
        // The doctor id comes from the current session user, not from servicePackage.
        map["package_doc_id"] = Session.getInstance().currentUser.id
        // The !! throws NullPointerException when servicePackage or its package_id is null, before
        // any request is sent; since this runs from onCreate, that happens while the dialog is
        // being created.
        map["package_id"] = servicePackage?.package_id!!
        context.fromNetwork.showOneOpenedDocQrcode(map)
            .compose(RxActivityHelper<DocQrcodeResponse>().ioMain(context, false))
            .subscribe(object : MySubscribe<DocQrcodeResponse>(context, false) {
                override fun success(t: DocQrcodeResponse) {
                    val data = t.data
                    data?.apply {
                        mDataBind.tvServicePackageName.text = data.package_name
                        mDataBind.tvServicePackageNameShow.text = data.package_name
                        GlideUtils.loadImage(
                            context,
                            mDataBind.ivServicePackageQrcode,
                            data.qrcode_url
                        )
                        GlideUtils.loadImage(
                            context,
                            mDataBind.ivServicePackageQrcodeShow,
                            data.qrcode_url
                        )
                    }
                }
            })
    }

    /**
     * 获取个人服务包二维码 （退出服务包后）
     */
    private fun showOpenedDocQrcode() {
        val map: MutableMap<String, Any> = HashMap()
        map["package_doc_id"] = Session.getInstance().currentUser.id
        // Only the doctor id is sent, so this path, unlike the type 0 path, reads nothing from
        // servicePackage.
        context.fromNetwork.showOpenedDocQrcode(map)
            .compose(RxActivityHelper<DocQrcodeResponse>().ioMain(context, false))
            .subscribe(object : MySubscribe<DocQrcodeResponse>(context, false) {
                override fun success(t: DocQrcodeResponse) {
                    val data = t.data
                    data?.apply {
                        // This path fills the name views with doc_name, where the other two paths
                        // use package_name.
                        mDataBind.tvServicePackageName.text = data.doc_name
                        mDataBind.tvServicePackageNameShow.text = data.doc_name
                        GlideUtils.loadImage(
                            context,
                            mDataBind.ivServicePackageQrcode,
                            data.qrcode_url
                        )
                        GlideUtils.loadImage(
                            context,
                            mDataBind.ivServicePackageQrcodeShow,
                            data.qrcode_url
                        )
                    }
                }
            })
    }


    override fun show() {
        // Window parameters are changed after super.show() so they apply to the window the
        // superclass has just shown.
        super.show()
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Clearing the decor view padding lets WRAP_CONTENT size the window to the content
            // itself with no inset.
            window.decorView.setPadding(0, 0, 0, 0)
            // The edited parameters are assigned back to window.attributes so the window applies
            // the new gravity and size.
            window.attributes = layoutParams
        }
    }


}
