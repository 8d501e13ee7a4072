/*
 * Shows a ZXing camera preview that decodes QR codes and passes each accepted result to a handler
 * chosen by the qrScanFrom extra. Each of the three start overloads asks for the camera permission
 * first and launches the screen only when it is granted. The lazy properties then read that
 * overload's extras from the intent. Sources 0 and 2 ask the server what the code means and branch
 * on its scene_key. Source 3 parses the code locally, then may query the patient and check
 * binding. Any other source posts the raw text on the EventBus and closes.
 */
package com.dorratro.studio.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.View
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.activity.DefaultActivity
import com.dorratro.doctor.activity.DetailInfomationDoctorActivity
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.activity.JsWebActivity
import com.dorratro.doctor.activity.SafeVerifyActivity
import com.dorratro.doctor.activity.WebActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.QrScanInfoResponse
import com.dorratro.doctor.entity.messagemanagement.BindInfoReturn
import com.dorratro.doctor.entity.zhinengyujing.PatientQueryReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.LogUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.utils.log.LogTracker
import com.dorratro.studio.ui.activity.me.MyAccountManagerActivity
import org.simple.eventbus.EventBus

/**
 * 扫二维码界面
 */
class ScanActivity : BaseNewActivity(), QRCodeView.Delegate {

    /**
     * Assigned in initEventAndData. onStart, onStop, onDestroy and the scan callbacks dereference
     * it with !!, so it must be set before onStart runs or they throw NullPointerException.
     */
    private var mZXingView: ZXingView? = null

    override fun getLayout(): Int {
        return R.layout.activity_scan_barcode
    }

    override fun onListen() {
    }

    override fun initEventAndData() {
        // The nullable cast means a missing or mismatched view leaves the field null here rather
        // than failing at this line.
        mZXingView = findViewById<View>(R.id.zxingview) as ZXingView?
        mZXingView?.setDelegate(this)
        val ScanBoxView = mZXingView?.scanBoxView
        // Passing false lets the decoder use the whole preview frame, so a code lying partly
        // outside the drawn box can still be recognized.
        ScanBoxView?.setOnlyDecodeScanBoxArea(false)
    }

    /**
     * Runs each time the screen returns to the foreground. When a jump leaves this activity open
     * underneath, preview and recognition restart on return, balancing the stopCamera call in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        mZXingView!!.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView!!.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    override fun onStop() {
        mZXingView!!.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        mZXingView!!.onDestroy() // 销毁二维码扫描控件
        super.onDestroy()
    }

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A 200 millisecond buzz gives feedback only for scans that pass the interval check in
        // onScanQRCodeSuccess.
        vibrator.vibrate(200)
    }

    /**
     * Time in milliseconds of the last accepted scan. Starting at 0 means the first result always
     * passes, because the current time minus 0 is far above 1000.
     */
    private var lastQRCodeScanTime: Long = 0
    private val SCAN_INTERVAL = 1000L // 扫描间隔时间

    /**
     * Debounces repeated decodes of the same code. Example: a result at 5000 ms is accepted and
     * stored. One at 5600 ms gives 600 < 1000 and is dropped. One at 6200 ms gives 1200 and is
     * handled. Both branches call startSpot so recognition carries on after each callback.
     */
    override fun onScanQRCodeSuccess(result: String) {
        Log.d("ddddd", "result:$result")

        // 获取当前时间
        val currentTime = System.currentTimeMillis()

        // 判断是否满足扫描间隔时间
        if (currentTime - lastQRCodeScanTime < SCAN_INTERVAL) {
            // 如果不满足，则重新开始识别
            mZXingView!!.startSpot()
            return
        }

        // 更新上次扫描时间
        lastQRCodeScanTime = currentTime

        // 处理扫描结果
        stepScanQRCodeSuccess(result)

        // stepScanQRCodeSuccess may already have called finish, but finish only schedules the
        // close, so the vibration and the restart below still run in this call.
        vibrate() // 震动提醒

        // 重新启动扫描
        mZXingView!!.startSpot()
    }

    fun onClick(v: View) {
        VdsAgent.onClick(this, v)
    }

    companion object {
        /**
         * Extra key written by every start overload and read by the qrScanFrom property.
         */
        const val QRSCANFROM = "qr_scan_from"

        private val TAG = "ScanActivity"
        private const val REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666


        /**
         * 打开扫描二维码
         * @param context 上下文
         * @param qrScanFrom 扫描二维码来源：0表示正常扫描，1表示其它处扫描，2表示我的 渠道二维码扫描
         */
        fun start(context: Context, qrScanFrom: Int = 0) {
            // The screen opens only when allGranted is true. onDenied is empty, so a refusal
            // simply leaves the caller where it was.
            XXPermissions.with(context)
                    .permission(Permission.CAMERA)
                    .interceptor(PermissionInterceptor())
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            if(allGranted){
                                val intent = Intent(context, ScanActivity::class.java)
                                intent.putExtra(QRSCANFROM, qrScanFrom)
                                context.startActivity(intent)
                            }
                        }

                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        }
                    })

        }

        /**
         * Sets the extras used by the follow-up flow. barcode is the expected code,
         * visitPatientinterview is the page path appended to the service URL, and flag chooses
         * between returning the code and querying the patient.
         */
        fun start(
            context: Context,
            qrScanFrom: Int = 0,
            barcode: String = "",
            visitPatientinterview: String,
            isSuiFang: Boolean = false,
            isDisplayAlbum: Boolean = false,
            flag: Int
        ) {
            XXPermissions.with(context)
                .permission(Permission.CAMERA)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted) {
                            val intent = Intent(context, ScanActivity::class.java)
                            intent.putExtra(QRSCANFROM, qrScanFrom)
                            intent.putExtra("barcode", barcode)
                            intent.putExtra("visitPatientinterview", visitPatientinterview)
                            intent.putExtra("isSuiFang", isSuiFang)
                            intent.putExtra("showXiangCe", isDisplayAlbum)
                            intent.putExtra("flag", flag)
                            // flag 1: followUpPatient hands a plain code back as the result, which
                            // the booking screens read on request 2000
                            if (flag == 1 && context is Activity) context.startActivityForResult(intent, 2000) else context.startActivity(intent)
                        }
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    }
                })
        }

        /**
         * Sets the workroom extras. If the server reports a patient_barcode scene, getQrCodeInfo
         * forwards them unchanged to PatientFileActivity.
         */
        fun start(context: Context,
                  qrScanFrom: Int = 0,
                  tab: Int,
                  workroom_id: Int,
                  workroomType: Int
        ) {
            XXPermissions.with(context)
                .permission(Permission.CAMERA)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted) {
                            val intent = Intent(context, ScanActivity::class.java)
                            intent.putExtra(QRSCANFROM, qrScanFrom)
                            intent.putExtra("tab", tab)
                            intent.putExtra("workroom_id", workroom_id)
                            intent.putExtra("workroomType", workroomType)
                            context.startActivity(intent)
                        }
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    }
                })
        }
    }

    /**
     * 扫描二维码来源：0表示正常扫描，1表示其它处扫描，2表示我的 渠道二维码扫描
     */
    internal val qrScanFrom by lazy {
        // Read lazily, so the intent is consulted on first use and not during construction. A
        // missing extra gives 0, the normal scan route. The value 3, routed in
        // stepScanQRCodeSuccess, is also used.
        intent.getIntExtra(QRSCANFROM, 0)
    }
    /**
     * This and the next two properties default to -1 when the screen was opened by an overload
     * that does not set them.
     */
    internal val tab by lazy {
        intent.getIntExtra("tab", -1)
    }
    internal val workroom_id by lazy {
        intent.getIntExtra("workroom_id", -1)
    }
    internal val workroomType by lazy {
        intent.getIntExtra("workroomType", -1)
    }
    /**
     * Null when the extra is absent. The nullable equals in followUpPatient then never matches a
     * decoded string, so the flow falls through to getUserInfo.
     */
    private val barcode by lazy {
        intent.getStringExtra("barcode")
    }
    private val visitPatientinterview by lazy {
        intent.getStringExtra("visitPatientinterview")
    }
    internal val isSuiFang by lazy {
        intent.getBooleanExtra("isSuiFang", false)
    }
    private val showXiangCe by lazy {
        intent.getBooleanExtra("showXiangCe", false)
    }
    var isOpen = false
    /**
     * 1 returns a plain code to the caller through setResult, and 0 queries the patient. For a
     * plain code, any other value takes neither branch in followUpPatient.
     */
    private val flag: Int by lazy { intent.getIntExtra("flag", 0) }
    /**
     * 处理扫描二维码的结果
     */
    private fun stepScanQRCodeSuccess(result: String) {
        // Only this method uses the source value to pick a path. Sources 0 and 2 both go to the
        // server, and getQrCodeInfo tells them apart by scene.
        when (qrScanFrom) {
            0, 2 -> getQrCodeInfo(result)
            3 -> followUpPatient(result)
            else -> {
                // 其它处扫描，通过事件把结果交给调用方
                EventBus.getDefault().post(result, "QRScan.code")
                finish()
            }

        }
    }

    /**
     * Toggles a warning line on the tip text. The contains check stops repeated dark callbacks
     * from appending it twice. On brightness the text is cut at the warning's first index, so "A"
     * becomes "A\n环境过暗，请打开闪光灯" when dark and returns to "A" when light.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态
        val tipText = mZXingView!!.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView!!.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                val index = tipText.indexOf(ambientBrightnessTip)
                val startIndex = tipText.substring(0, index)
                mZXingView!!.scanBoxView.setTipText(startIndex)
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 获取二维码信息
     */
    private fun getQrCodeInfo(result: String) {
        // The server classifies the raw text by scene_key. A key not listed below matches no
        // branch, so nothing happens and scanning simply continues.
        fromNetwork.getQrCodeInfo(result)
                .compose(RxActivityHelper<QrScanInfoResponse>().ioMain(this@ScanActivity, false))
                .subscribe(object : MySubscribe<QrScanInfoResponse>(this@ScanActivity, false) {
                    override fun success(t: QrScanInfoResponse) {
                        when (t.data.scene_key) {
                            // 渠道分配
                            "channel_qrcode_distribution" -> {
                                // Source 0 opens the account manager for the channel. Source 2
                                // posts the channel_id under the same tag as other external scans.
                                // Both close the scanner.
                                if (qrScanFrom == 0) {
                                    MyAccountManagerActivity.start(this@ScanActivity, t.data.scene_extra.channel_id)
                                } else if (qrScanFrom == 2) {
                                    EventBus.getDefault().post(t.data.scene_extra.channel_id, "QRScan.code")
                                }
                                finish()
                            }
                            // 患者档案
                            "patient_barcode" -> {
                                // Sends the workroom extras read from the intent, which stay at -1
                                // unless the workroom start overload was used. Unlike the channel
                                // branch, this branch and the ones after it do not call finish in
                                // this method.
                                LogTracker.scanBarcodeClick(t.data.scene_extra.user_id)

                                val intent = Intent(this@ScanActivity, PatientFileActivity::class.java)
                                intent.putExtra("id", t.data.scene_extra.user_id)
                                intent.putExtra("workroom_id", workroom_id)
                                intent.putExtra("workroomType", workroomType)
                                intent.putExtra("tab", tab)
                                JumpHelper.jump(this@ScanActivity, intent,true)
                            }
                            // H5界面
                            "redirect_h5" -> {
                                JumpHelper.jump(this@ScanActivity, Intent(this@ScanActivity, H5Activity::class.java).apply {
                                    putExtra("url", t.data.scene_extra.url)
                                },true)
                            }
                            // 不支持
                            "not_support" -> {
                                QRScanNotSupportActivity.start(this@ScanActivity, t.data.scene_extra.qrcodeContent)
                            }
                            // Saas登录
                            "native_saas_login" -> {
                                QRScanSaasLoginActivity.start(this@ScanActivity, t.data.scene_extra.logo, t.data.scene_extra.title)
                            }
                        }
                    }
                })
    }

    private fun checkCameraPermission() {
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                }
            })
    }

    /*** 随访患者扫码  */
    fun followUpPatient(result: String) {
        if (isSuiFang) {
            if (barcode.equals(result, ignoreCase = false)) {
                val context: Context = this
                val intent = Intent(context, JsWebActivity::class.java)
                intent.putExtra("url", GlobalUrl.SERVICE_URL + "/" + visitPatientinterview + "?token=" + SharePreUtils.getToken(context))
                startActivityForResult(intent, 0)
                SharePreUtils.setIsScan(context, 1)
                this.finish()
            } else {
                getUserInfo(result)
            }
        } else {
            // A decoded empty string only shows a toast. The scanner stays open and keeps
            // spotting.
            if (result == "") {
                showToast("扫描失败!")
            } else {
                LogUtils.e("二维码扫描结果：$result")
                if (result.contains("mmcdoctor=")) {
                    // The id is the text after the last '=', so "…?mmcdoctor=77" yields "77".
                    val id = result.substring(result.lastIndexOf("=") + 1)
                    val context: Context = this
                    val intent = Intent(context, DetailInfomationDoctorActivity::class.java)
                    intent.putExtra("id", id)
                    JumpHelper.jump(context, intent, false)
                } else {
                    if (result.startsWith("http")) {
                        val context: Context = this
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtra("url", result)
                        JumpHelper.jump(context, intent, false)
                    } else {
                        // A code that is neither a doctor link nor a URL is treated as an mmc id
                        // or phone number.
                        if (flag == 1) {
                            val intent = Intent()
                            intent.putExtra("mmcIdOrPhone", result)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else if (flag == 0) {
                            getUserInfo(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询扫码得到的患者
     */
    private fun getUserInfo(mmcIdOrPhone: String) {
        // The query takes the scanned mmc id or phone. With one or more matches, follow-up mode
        // hands the whole response to the wrong-code dialog listener and closes. Otherwise the
        // first match's id goes to checkFollow. With null or empty data a "患者信息" DefaultActivity
        // is opened, and this method does not close the scanner on that path.
        fromNetwork.patientQuery(mmcIdOrPhone)
            .compose(RxActivityHelper<PatientQueryReturn>().ioMain(this@ScanActivity, true))
            .subscribe(object : MySubscribe<PatientQueryReturn>(this, true) {
                override fun success(resultBean: PatientQueryReturn) {
                    if (resultBean.data != null && resultBean.data.size > 0) {
                        if (isSuiFang) {
                            EventBus.getDefault().post(resultBean, "MipcaCaptureActivity.showWrongDialog")
                            this@ScanActivity.finish()
                        } else {
                            LogUtils.e("========用户id：" + resultBean.data[0].id)
                            checkFollow(resultBean.data[0].id)
                        }
                    } else {
                        val intent = Intent(this@ScanActivity, DefaultActivity::class.java)
                        intent.putExtra("title", "患者信息")
                        JumpHelper.jump(this@ScanActivity, intent, true)
                    }
                }
            })
    }


    /*** 随访绑定接口  */
    internal fun checkFollow(user_id: String?) {
        // Asks the server whether the doctor must bind the patient before opening the archive.
        // When data is null nothing happens and the scanner stays open.
        fromNetwork.checkBindInfo(user_id)
            .compose(RxActivityHelper<BindInfoReturn>().ioMain(this@ScanActivity, true))
            .subscribe(object : MySubscribe<BindInfoReturn>(this, true) {
                override fun success(resultBean: BindInfoReturn) {
                    if (resultBean.data != null) {
                        LogUtils.e("resultBean.data.need_bind：" + resultBean.data.need_bind)
                        LogUtils.e("resultBean.data.bind_url：" + resultBean.data.bind_url)
                        val need_bind = resultBean.data.need_bind
                        val bind_url = resultBean.data.bind_url
                        val token = SharePreUtils.getToken(BaseApplication.appContext)
                        // need_bind 1 opens the bind page at
                        // SERVICE_URL/view/patientbind/{user_id}?token=… in the web container,
                        // then closes the scanner.
                        if (need_bind == 1) {
                            val intent = Intent(this@ScanActivity, JsWebActivity::class.java)
                            val url = "/view/patientbind/$user_id?token=$token"
                            intent.putExtra("url", GlobalUrl.SERVICE_URL + url)
                            JumpHelper.jump(this@ScanActivity, intent, false)
                            this@ScanActivity.finish()
                        } else {
                            SharePreUtils.setIsScan(this@ScanActivity, 1)
                            if (user_id != null) {
                                val lastDay = SharePreUtils.getLastDay(this@ScanActivity)
                                val currentDay = Utils.getCurrentDate()
                                val pwdExist = Session.getInstance().currentUser.docinfo.gesture_pass
                                // Gesture verification is skipped when no gesture password is set,
                                // or when the stored last day equals today's date. Otherwise the
                                // patient id goes through SafeVerifyActivity first.
                                if (TextUtils.equals(lastDay, currentDay) || TextUtils.isEmpty(pwdExist)) {
                                    val intent = Intent(this@ScanActivity, PatientFileActivity::class.java)
                                    intent.putExtra("id", user_id)
                                    JumpHelper.jump(this@ScanActivity, intent, false)
                                } else {
                                    val intent = Intent(this@ScanActivity, SafeVerifyActivity::class.java)
                                    intent.putExtra("id", user_id)
                                    JumpHelper.jump(this@ScanActivity, intent, false)
                                }
                            }
                            // Closes the scanner whether or not user_id was null, so a null id
                            // just ends the screen without opening anything.
                            this@ScanActivity.finish()
                        }
                    }
                }
            })
    }
}
