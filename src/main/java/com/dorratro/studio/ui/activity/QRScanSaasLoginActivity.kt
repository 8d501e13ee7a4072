/*
 * Confirmation screen for a QR-code login. It shows a logo and a title passed in by start() and
 * sends the login request when the user confirms. start() stores the logo URL and the title as
 * Intent extras under qrLoginLogo and qrLoginTitle. onCreate reads them back with those same keys,
 * so both sides must use the constants. Tapping login calls fromNetwork.saasLogin() composed with
 * RxActivityHelper.ioMain, and on success shows a toast and closes. Cancel just closes.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper

class QRScanSaasLoginActivity : BaseActivity() {
    companion object {

        const val qrLoginLogo = "qrLoginLogo"
        const val qrLoginTitle = "qrLoginTitle"
        @JvmStatic
        fun start(activity: BaseActivity, logo: String, title: String) {
            val intent = Intent(activity, QRScanSaasLoginActivity::class.java)
            intent.putExtra(qrLoginLogo, logo)
            intent.putExtra(qrLoginTitle, title)

            JumpHelper.jump(activity, intent, true)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrscan_saas_login)

        val ivLogo: ImageView = findViewById(R.id.iv_logo)
        val tvTitle: TextView = findViewById(R.id.tv_login_title)

        val logoUrl = intent.getStringExtra(qrLoginLogo)
        val title = intent.getStringExtra(qrLoginTitle)

        // While loading, the bundled login logo is shown, and ic_error replaces it if loading
        // fails.
        Glide.with(this)
                .load(logoUrl)
                .placeholder(R.mipmap.login_logo)
                .error(R.drawable.ic_error)
                .into(ivLogo)

        tvTitle.text = title

        val btnLogin: ShapeTextView = findViewById(R.id.tv_login)
        btnLogin.setOnClickListener {
            fromNetwork.saasLogin()
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                    override fun success(t: CommonReturn?) {
                        ToastUtil.showCommonToastSuccess("登录成功")
                        // The screen closes only on success; errors are left to MySubscribe's
                        // handling.
                        finish()
                    }
                })
        }

        val tvCancel: TextView = findViewById(R.id.tv_login_cancel)
        tvCancel.setOnClickListener {
            // Cancel closes without contacting the server.
            finish()
        }
    }


}
