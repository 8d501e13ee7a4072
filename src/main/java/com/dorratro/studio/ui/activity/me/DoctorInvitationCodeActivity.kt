/*
 * Shows a doctor's invitation QR code image from a URL passed in the launching intent, and lets
 * the user save the card holding it to the gallery. The URL travels from start() as an intent
 * extra and is read lazily. It is loaded into the image view in initEventAndData and checked again
 * by the download click handler, which requests storage permission before savePic captures the
 * card view. A denied request leaves the screen unchanged.
 */
package com.dorratro.studio.ui.activity.me

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.ScreenshotUtil

class DoctorInvitationCodeActivity : BaseNewActivity() {

    companion object {
        fun start(
            context: Context,
            invitationCodeUrl: String,
        ) {
            val intent = Intent(context, DoctorInvitationCodeActivity::class.java)
            // This key must match the one read in invitationCodeUrl below.
            intent.putExtra("invitation_code_url", invitationCodeUrl)
            context.startActivity(intent)
        }
    }

    /**
     * The value is null when the extra is missing.
     */
    private val invitationCodeUrl by lazy {
        intent.getStringExtra("invitation_code_url")
    }

    override fun initEventAndData() {
        // TextUtils.isEmpty treats null and an empty string alike, so the image load is skipped in
        // both cases.
        if (!TextUtils.isEmpty(invitationCodeUrl)) {
            GlideUtils.loadOverrideImage(this@DoctorInvitationCodeActivity,findViewById(R.id.iv_doctor_invitation_code),invitationCodeUrl)
        }
    }

    override fun getLayout(): Int {
       return R.layout.activity_doctor_invitation_code
    }

    override fun onListen() {
        findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            if(TextUtils.isEmpty(invitationCodeUrl)){
                ToastUtil.showCommonToast("数据为空")
            }else{
                checkStoragePermissions()
            }
        }
    }

    // Saving the QR code card to the gallery needs storage access first
    private fun checkStoragePermissions() {
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean,
                ) {
                    // A partial grant, with allGranted false, does nothing.
                    if (allGranted){
                        savePic()
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean,
                ) {
                }
            })
    }

    private fun savePic() {
        // Captures the rendered card view instead of downloading the image again. The name falls
        // back to null for an empty URL, a case the click handler already blocks.
        ScreenshotUtil.saveViewToGallery(
                this,
                findViewById(R.id.cardview_personal_qrcode),
                if(!TextUtils.isEmpty(invitationCodeUrl)) "doctor_invitation_code" else null
        )

    }
}
