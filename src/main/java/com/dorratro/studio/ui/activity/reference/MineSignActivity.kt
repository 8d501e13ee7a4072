/*
 * Shows the user's signature record and its photo, and lets them go upload a new signature once
 * storage access is granted. onCreate binds the layout, registers with EventBus, wires the operate
 * button, then loads the record through getSign. Any event tagged "updateSign" runs getSign again,
 * so the shown record is refreshed. The EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityMineSignBinding
import com.dorratro.doctor.entity.SignResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

/**
 * @goal mineSign
 * @steps 
 * 1.上传照片
 */
class MineSignActivity : BaseActivity() {
    lateinit var mDataBind: ActivityMineSignBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this,R.layout.activity_mine_sign)
        // Registration lets updateSign receive tagged events; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        mDataBind.csbOperate.singleClick {
            // The upload screen opens only after this permission request, through the interceptor,
            // comes back.
            XXPermissions.with(this@MineSignActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        //上传签名
                        if (allGranted) {
                            // Only a full grant opens the upload screen; a partial grant does
                            // nothing.
                            UploadSignActivity.start(this@MineSignActivity)
                        }
                    }
                    // A denial is ignored, so the button simply has no effect.
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {}
                })
        }

        getSign()
    }

    private fun getSign() {
        fromNetwork.docSign()
            .compose(RxActivityHelper<SignResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<SignResponse>(this, false) {
                override fun success(t: SignResponse) {
                    // The whole record goes to the layout binding first; only the image is set by
                    // hand below.
                    mDataBind.data = t.data
                    val photo = t.data.sign_photo
                    // With an empty photo path Glide is skipped, so ivSign keeps whatever it
                    // showed before.
                    if (photo.isNotEmpty()) {
                        Glide.with(this@MineSignActivity)
                            .load(t.data.sign_photo)
                            .into(mDataBind.ivSign)
                    }
                }
            })
    }

    @Subscriber(tag = "updateSign")
    fun updateSign(boolean: Boolean) {
        getSign()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}
