/*
 * Shows the raw text of a scanned QR code that the app cannot act on. The companion start method
 * packs the text into an Intent extra under qrcodeContentKey and launches through JumpHelper.
 * onCreate reads the same key back and puts the text into an editable field.
 */
package com.dorratro.studio.ui.activity

import android.content.Intent
import android.os.Bundle
import com.hjq.shape.view.ShapeEditText
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.JumpHelper

class QRScanNotSupportActivity : BaseActivity() {

    companion object {

        const val qrcodeContentKey = "qrcodeContentKey"

        @JvmStatic
        fun start(activity: BaseActivity, qrCodeContent: String) {
            val intent = Intent(activity, QRScanNotSupportActivity::class.java)
            intent.putExtra(qrcodeContentKey, qrCodeContent)
            JumpHelper.jump(activity, intent, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrscan_notsupport)

        val tvQRContent: ShapeEditText = findViewById(R.id.tv_qrcontent)

        // If the activity was started without this extra, the value is null and setText shows an
        // empty field.
        val qrCodeContent = intent.getStringExtra(qrcodeContentKey)

        tvQRContent.setText(qrCodeContent)

    }


}
