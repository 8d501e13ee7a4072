/*
 * Shows the user's current customer manager and lets them bind a different one from a scanned
 * channel id. Opening the screen loads the current manager. A channel id, from the launch intent
 * or from a QRScan.code event, then starts a chain of three requests: after-scan gives a scan_id,
 * before-invite returns a codeX that picks a confirm dialog, a toast or a direct bind, and the
 * bind reloads the manager. The last loaded response is cached for the call button. EventBus
 * registration in initEventAndData is paired with unregistration in onDestroy.
 */
package com.dorratro.studio.ui.activity.me

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.user.DocMyCustomerManagerAfterScanResponse
import com.dorratro.doctor.entity.user.DocMyCustomerManagerBeforeInviteResponse
import com.dorratro.doctor.entity.user.DocMyCustomerManagerResponse
import com.dorratro.doctor.entity.user.DocMyCustomerManagerScanBindResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ui.activity.ScanActivity
import com.dorratro.studio.ui.view.myaccountmanager.ReplaceNewMyAccountManagerDialog
import com.dorratro.studio.ui.view.myaccountmanager.ReplaceSuccessNewMyAccountManagerDialog
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

class MyAccountManagerActivity : BaseNewActivity() {

    // 启动时传入的 channel_id
    private val channelId: String? by lazy { intent.getStringExtra("channel_id") }
    /**
     * Set only when a load succeeds with non-null data. It stays null until then, so the call
     * button does nothing before the first load finishes.
     */
    private var docMyCustomerManagerResponse: DocMyCustomerManagerResponse? = null

    override fun getLayout(): Int {
        return R.layout.activity_my_account_manager
    }

    override fun initEventAndData() {
        // Registration is what lets qRScanCode receive scan events. It must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onListen() {
        findViewById<TextView>(R.id.tv_account_manager_scan).singleClick {
            // Nothing here handles a result from the scanner; a scanned channel id reaches this
            // screen through qRScanCode.
            ScanActivity.start(this,2)
        }
        findViewById<ShapeTextView>(R.id.tv_account_manager_call_phone).singleClick {
            // Does nothing if no manager has loaded yet or the cached response has no data.
            docMyCustomerManagerResponse?.data?.let { callPhoneMethod(it.cell) }
        }
        // 加载我的客服经理
        docMyCustomerManager()
        // 有channel_id
        channelId?.let { docMyCustomerManagerAfterScan(it) }
    }

    //打电话
    fun callPhoneMethod(phone: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no call permission is needed.
            val callIntent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phone")
            callIntent.data = data
            startActivity(callIntent)
        } catch (e: Exception) {
            showToast("不支持打电话功能")
        }
    }

    // 扫码通知
    @Subscriber(tag = "QRScan.code")
    private fun qRScanCode(channelId: String) {
        // Each scan event starts the full after-scan, before-invite and bind chain for the new id.
        // This is separate from any channel id the screen was launched with.
        docMyCustomerManagerAfterScan(channelId)
    }

    // 我的客服经理
    private fun docMyCustomerManager() {
        // The views change only when data is non-null. On a null payload both panels keep whatever
        // visibility they had before.
        fromNetwork
            .docMyCustomerManager()
            .compose(RxActivityHelper<DocMyCustomerManagerResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DocMyCustomerManagerResponse>(this, false) {
                override fun success(t: DocMyCustomerManagerResponse) {
                    val data = t.data
                    if (data != null) {
                        docMyCustomerManagerResponse = t
                        // The two panels are toggled as a pair, so exactly one of them shows after
                        // each successful load.
                        if (data.has_customer_manager) {
                            findViewById<RelativeLayout>(R.id.rl_has_customer_manager).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.GONE
                            // 名字
                            findViewById<TextView>(R.id.img_account_manager_name).text = data.name
                            // 电话号码
                            if (!TextUtils.isEmpty(data.cell) && data.cell.length == 11) {
                                findViewById<TextView>(R.id.img_account_manager_phone).text = formatPhoneNumber(data.cell)
                            } else {
                                findViewById<TextView>(R.id.img_account_manager_phone).text = data.cell
                            }
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_has_customer_manager).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rl_nodata).visibility = View.VISIBLE
                        }
                    }
                }
            })
    }

    // 扫描客户经理推广二维码专用
    private fun docMyCustomerManagerAfterScan(channelId: String) {
        // scan_source is always "app_scan" here, whether the id came from the intent or from a
        // scan event.
        val args: MutableMap<String, Any> = mutableMapOf()
        args["channel_id"] = channelId
        args["scan_source"] = "app_scan"
        fromNetwork
            .docMyCustomerManagerAfterScan(args)
            .compose(RxActivityHelper<DocMyCustomerManagerAfterScanResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DocMyCustomerManagerAfterScanResponse>(this, false) {
                override fun success(t: DocMyCustomerManagerAfterScanResponse) {
                    val data = t.data
                    if (data != null) {
                        // The scan_id from this response is passed on through before-invite to the
                        // bind request. If data is null, the chain stops here.
                        docMyCustomerManagerBeforeInvite(channelId, data.scan_id)
                    }
                }
            })
    }

    private fun docMyCustomerManagerBeforeInvite(channelId: String, scan_id: Int) {
        val args: MutableMap<String, Any> = mutableMapOf()
        args["channel_id"] = channelId
        fromNetwork
            .docMyCustomerManagerBeforeInvite(args)
            .compose(RxActivityHelper<DocMyCustomerManagerBeforeInviteResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DocMyCustomerManagerBeforeInviteResponse>(this, false) {
                override fun success(t: DocMyCustomerManagerBeforeInviteResponse) {
                    val data = t.data
                    if (data != null) {
                        // 80001 弹窗确认更换，80002 提示信息，80000 和 0 直接绑定
                        if (data.codeX == 80001) {
                            addReplaceNewMyAccountManagerDialog(
                                data.codeX,
                                channelId,
                                scan_id,
                                t.data.data.current,
                                t.data.data.after
                            )
                        } else if (data.codeX == 80002) {
                            ToastUtil.showCommonToast(data.msgX)
                        } else if (data.codeX == 80000) {
                            // 80000 and 0 both bind straight away, but the code is passed along
                            // because the bind step uses it to decide whether to show the success
                            // dialog.
                            docMyCustomerManagerScanBind(data.codeX, channelId, scan_id)
                        } else if (data.codeX == 0) {
                            docMyCustomerManagerScanBind(data.codeX, channelId, scan_id)
                        }
                    }
                }
            })
    }

    // 确认添加
    private fun docMyCustomerManagerScanBind(status: Int, channelId: String, scan_id: Int) {
        val args: MutableMap<String, Any> = mutableMapOf()
        args["channel_id"] = channelId
        args["scan_id"] = scan_id
        fromNetwork
            .docMyCustomerManagerScanBind(args)
            .compose(RxActivityHelper<DocMyCustomerManagerScanBindResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DocMyCustomerManagerScanBindResponse>(this, false) {
                override fun success(t: DocMyCustomerManagerScanBindResponse) {
                    // The success dialog is skipped only for 80000. Code 0 and a confirmed 80001
                    // both show the new manager's name and cell.
                    if (status != 80000) {
                        // 弹窗
                        addReplaceSuccessNewMyAccountManagerDialog(
                            t.data.name,
                            t.data.cell
                        )
                    }
                    // 重新加载我的客服经理
                    docMyCustomerManager()
                }
            })
    }

    private fun addReplaceNewMyAccountManagerDialog(
        status: Int, channelId: String, scan_id: Int,
        current: DocMyCustomerManagerBeforeInviteResponse.DataDTO.DataDTOc.CurrentDTO,
        after: DocMyCustomerManagerBeforeInviteResponse.DataDTO.DataDTOc.AfterDTO
    ) {
        // The left button listener is empty, so declining sends no request. The right button sends
        // the bind with status 80001, so the success dialog follows.
        val replaceNewMyAccountManagerDialog =
            ReplaceNewMyAccountManagerDialog.Build(this, current, after)
                .setLeftButtonListener { dialog: DialogInterface?, which: Int -> }
                .setRightButtonListener { dialog: DialogInterface?, which: Int ->
                    docMyCustomerManagerScanBind(status, channelId, scan_id)
                }
                .create()
        replaceNewMyAccountManagerDialog.show()
    }

    private fun addReplaceSuccessNewMyAccountManagerDialog(name: String, cell: String) {
        val replaceSuccessNewMyAccountManagerDialog =
            ReplaceSuccessNewMyAccountManagerDialog.Build(this, name, cell).create()
        replaceSuccessNewMyAccountManagerDialog.show()
    }

    // 拆分手机号
    fun formatPhoneNumber(phoneNumber: String): String {
        // Each capture group is rejoined with spaces. Callers pass only 11-character numbers. A
        // longer digit run would have only its first matching 11 digits regrouped.
        return phoneNumber.replace("(\\d{3})(\\d{4})(\\d{4})".toRegex(), "$1 $2 $3")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy so no later scan event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        // 跳转
        fun start(context: Context, channel_id: String) {
            // The id is stored under the "channel_id" key that the lazy channelId field reads, so
            // a screen opened this way starts the scan chain right after the initial load.
            val intent = Intent(context, MyAccountManagerActivity::class.java)
            intent.putExtra("channel_id", channel_id)
            context.startActivity(intent)
        }
    }
}
