/*
 * Shows the QR code of one service-pack redeem code and lets the user save it to the gallery.
 * onListen fetches the detail for the id from the intent; on success the response is kept in a
 * field and its qrcode_url is loaded into img_service_pack_detail. A tap on the title bar's right
 * text asks for the storage permission and, if granted, saves that image view, but only once a
 * detail with data has arrived.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ScreenshotUtil
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.servicepack.ServicePackageRedeemDetailResponse
import kotlinx.android.synthetic.main.activity_exchang_service_pack_code_detail.*
import com.dorratro.studio.ext.lastClickTime

//兑换套餐二维码的详情
class ExchangeCodeDetailServicePackActivity : BaseNewActivity(){
    /**
     * Read lazily from the "redeem_code_id" extra, so a missing extra gives 0 and that 0 is still
     * sent in the request.
     */
    private val redeemCodeId by lazy {
        intent.getIntExtra("redeem_code_id", 0)
    }

    /**
     * Stays null until a response with non-null data arrives, and savePic uses it as its "loaded"
     * flag.
     */
    var servicePackageRedeemDetailResponse: ServicePackageRedeemDetailResponse? = null
    override fun initEventAndData() {
    }

    override fun onListen() {
        val tvRight = findViewById<TitlebarView>(R.id.tbv).findViewById<View>(R.id.tv_right)
        tvRight.setOnClickListener {
            // 防止 800ms 内重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Taps within 800 ms of the last accepted one are dropped; a view that implements
            // Checkable skips the throttle, so every tap passes. For example, taps at 1000 ms and
            // 1500 ms give 500, which is not over 800, so the second is ignored.
            if (currentTimeMillis - tvRight.lastClickTime > 800 || tvRight is Checkable) {
                tvRight.lastClickTime = currentTimeMillis
                checkStoragePermissions()
            }
        }
        // The detail request starts here, in the same call that sets up the save listener.
        servicePackageRedeemDetail(redeemCodeId)
    }

    fun checkStoragePermissions() {//检查 存储权限
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor()).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // Saves only when every requested permission was granted. A partial grant, and
                    // a denial through the empty onDenied, do nothing.
                    if (all) {
                        savePic()
                    }

                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                }
            })
    }

    /**
     * 套餐兑换码
     */
    fun servicePackageRedeemDetail(redeem_code_id: Int) {
        fromNetwork.servicePackageRedeemDetail(redeem_code_id)
            .compose(RxActivityHelper<ServicePackageRedeemDetailResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ServicePackageRedeemDetailResponse>(this,false) {
                override fun success(servicePackageRedeemDetailResponse: ServicePackageRedeemDetailResponse) {
                    // A response whose data is null leaves both the field and the image unchanged.
                    servicePackageRedeemDetailResponse.data?.let {
                        this@ExchangeCodeDetailServicePackActivity.servicePackageRedeemDetailResponse =
                            servicePackageRedeemDetailResponse
                        GlideUtils.loadImagePlus(
                            this@ExchangeCodeDetailServicePackActivity, img_service_pack_detail,
                            it.qrcode_url
                        )
                    }
                }
            })
    }

    private fun savePic() {
        // Before a detail has loaded, a tap does nothing, even after the permission has been
        // granted.
        if (servicePackageRedeemDetailResponse != null)
            ScreenshotUtil.saveViewToGallery(this, img_service_pack_detail, "")
    }

    override fun getLayout(): Int {
        return R.layout.activity_exchang_service_pack_code_detail
    }
}
