/*
 * Fetches a QR code record for the given workroom and type, fills a card with its image and
 * hospital, business, department and user names, and lets the user save that card to the gallery.
 * The network callback stores the response in qrcodeGetResponses, which the download click checks
 * first. Saving goes through a storage-permission check, and if permission has to be requested,
 * onRequestPermissionsResult resumes the save under request code 2.
 */
package com.dorratro.studio.ui.activity

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.QrcodeGetResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.ScreenshotUtil
import com.dorratro.doctor.view.CommonQueDingDialog

class DepartmentQrcodeActivity: BaseNewActivity() {

    /**
     * Falls back to 0 when the intent lacks the extra; type behaves the same way.
     */
    private val workroom_id by lazy {
        intent.getIntExtra("workroom_id", 0)
    }
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }

    /**
     * Set only when a response carries data, so null means there is nothing to save yet.
     */
    private var qrcodeGetResponses: QrcodeGetResponse? = null

    private val PERMISSIONS_STORAGE = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    override fun initEventAndData() {
        fromNetwork.qrcodeGet(workroom_id, type).compose(
            RxActivityHelper<QrcodeGetResponse>()
                .ioMain(this, false)
        ).subscribe(object : MySubscribe<QrcodeGetResponse>(this, false) {
            override fun success(t: QrcodeGetResponse) {
                // A response with null data leaves the views empty and the field null, so the
                // download click keeps showing the toast.
                t.data?.let { tData ->
                    qrcodeGetResponses = t

                    Glide.with(this@DepartmentQrcodeActivity).load(tData.qrcode_url).into(findViewById<ImageView>(R.id.iv_department_qrcode))
                    findViewById<TextView>(R.id.tv_hop_name).text = tData.hospital_name
                    // Bolding goes through the view's Paint, so it applies to the whole hospital
                    // name.
                    val bold = findViewById<TextView>(R.id.tv_hop_name).paint
                    bold.isFakeBoldText = true

                    findViewById<TextView>(R.id.tv_hop_pro).text = tData.business_name
                    findViewById<ShapeTextView>(R.id.tv_dept_name).text = tData.dept_name
                    findViewById<TextView>(R.id.tv_hop_admin).text = tData.user_name
                }
            }
        })
    }

    override fun onListen() {
        findViewById<TextView>(R.id.tv_p_download_qr_code).setOnClickListener {
            if (qrcodeGetResponses == null) {
                showToast("无可分配的患者数据")
                return@setOnClickListener
            }

            checkStoragePermissions()
        }
    }

    private fun checkStoragePermissions() {
        // Below API 23 permissions are granted at install, so the save runs directly; 0 is the
        // granted status.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != 0
        ) {
            // Code 2 must match the branch in onRequestPermissionsResult, which continues the
            // save.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2)
            return
        }
        savePic()
    }

    private fun savePic() {
        // Hospital "A" and business "B" give "department_qrcodeAB.jpg".
        val fileName = if (qrcodeGetResponses != null) {
            "department_qrcode" + qrcodeGetResponses?.data?.hospital_name + qrcodeGetResponses?.data?.business_name + ".jpg"
        } else {
            null
        }
        ScreenshotUtil.saveViewToGallery(this, findViewById<CardView>(R.id.cardview_department_qrcode), fileName)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty result, as when the request is interrupted, goes to the dialog instead of
            // saving.
            2 -> if (grantResults.size > 0 && grantResults[0] == 0) {
                savePic()
                return
            } else {
                CommonQueDingDialog(this, "请在系统设置页面，授权管理下找到\"医生工作室\"，允许读写手机存储权限，才能使用该功能。").show()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_department_qrcode
    }

}
