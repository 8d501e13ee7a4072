/*
 * Bottom-anchored dialog that shows an optional title and a phone number, and places a call when
 * the number is tapped. A tap on the number first requests the CALL_PHONE permission through
 * XXPermissions with a PermissionInterceptor. Only when that request reports the permission
 * granted does it launch an ACTION_CALL intent through JumpHelper and dismiss. The cancel view
 * just dismisses.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.JumpHelper
import kotlinx.android.synthetic.main.dialog_common_phone_call.*
import com.dorratro.studio.ext.singleClick

/**
 * 底部的拨打电话Dialog
 */
class CommonPhoneCallDialog(
    val context: BaseActivity,
    val title: String,
    private val phoneNum: String
) : Dialog(context, R.style.MyDialog) {

    var callback: iResult1ParamCallback<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_common_phone_call)
        tv_title.text = title
        // An empty title sets the view to GONE, so it takes no layout space instead of leaving a
        // blank row.
        if (TextUtils.isEmpty(title)) {
            tv_title.visibility = View.GONE
        } else {
            tv_title.visibility = View.VISIBLE
            tv_title.text = title
        }
        tv_phone_num.text = phoneNum
        initListener()
    }

    private fun initListener() {
        tv_cancel.singleClick {
            dismiss()
        }
        tv_phone_num.singleClick {
            XXPermissions.with(context)
                .permission(Permission.CALL_PHONE)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // Only CALL_PHONE is requested, so allGranted is true once that one
                        // permission is granted; otherwise nothing happens and the dialog stays
                        // open.
                        if (allGranted == true) {
                            // The number goes unchanged into a tel: URI; ACTION_CALL dials
                            // directly instead of opening the dialer, which is why the permission
                            // must be granted first.
                            JumpHelper.jump(context, Intent(Intent.ACTION_CALL, Uri.parse("tel:${phoneNum}")))
                            dismiss()
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    }
                })
        }
    }

    override fun show() {
        super.show()
        // The params are reapplied on every show(), after super.show() has created the content;
        // BOTTOM gravity with MATCH_PARENT width stretches the dialog across the bottom edge.
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }
    }
}
