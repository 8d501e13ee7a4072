/*
 * Collects a card holder's details and posts them to one of two bind-card endpoints: name, ID
 * number, bank, card number, province and city, reserved phone number and SMS code. The intent
 * flag read in onCreate picks the mode. When it is set, a branch-name field is shown and required,
 * channel tips are loaded into a banner, and bindChannelPersonBankCard sends the form. Otherwise
 * plain tips may pop a confirmation dialog, and bindBankCard sends the form. The bank comes back
 * from SupportBankActivity through onActivityResult, and the region comes from an AddressPicker
 * over the cached province list. Both are stored in fields that the submit checks and the request
 * builders read.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.qqtheme.framework.entity.City
import cn.qqtheme.framework.entity.Province
import cn.qqtheme.framework.picker.AddressPicker

import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.ProvinceResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.user.WithdrawCardHolderInfoResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.DateWheelUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.workroom.TipsGetResponse
import com.dorratro.studio.ui.view.dialog.CommonTipsTextDialog

import org.simple.eventbus.EventBus

import rx.Subscriber

import com.dorratro.studio.ext.singleClick

import java.util.ArrayList
import java.util.HashMap

class BindBankCardActivity : BaseActivity() {

    companion object {

        /**
         * Extra keys written by start and read back in onCreate.
         */
        val fromKey = "fromKey"
        val isCompanyrevenueBreathMessageKey = "isCompanyrevenueBreathMessage"
        /**
         * isFromMyIncomingPage             是否是从我的收入入口进来
         * isCompanyrevenueBreathMessage    是否是渠道个人银行卡绑定
         */
        fun start(baseActivity: Context, isFromMyIncomingPage: Boolean = false, isCompanyrevenueBreathMessage: Boolean = false) {
            // Sets the shared companion flag before launching, then passes both flags as extras.
            // The activity reads only the extras, so an intent built without start gets false for
            // both.
            this.isCompanyrevenueBreath = isCompanyrevenueBreathMessage
            val intent = Intent(baseActivity, BindBankCardActivity::class.java)
            intent.putExtra(fromKey, isFromMyIncomingPage)
            intent.putExtra(isCompanyrevenueBreathMessageKey, isCompanyrevenueBreathMessage)
            JumpHelper.jump(baseActivity, intent)
        }

        /**
         * Shared by every instance of this activity; the branch-name row, its required-field
         * check, the bank_sub_name parameter and the endpoint choice use the per-instance intent
         * flag.
         */
        var isCompanyrevenueBreath: Boolean = false
    }

    /**
     * Both are copied from the launching intent in onCreate and default to false when the extra is
     * missing.
     */
    var isFromMyIncomingPage: Boolean = false
    var isCompanyrevenueBreathMessage: Boolean = false

    /**
     * Bank name returned by SupportBankActivity. It stays null until a bank is chosen, and submit
     * refuses to continue while it is null or empty.
     */
    var selectBank: String? = null
    /**
     * Set together by the address picker callback. Submit stops while either is null, and the bind
     * methods dereference both with !!.
     */
    var selectProvince: Province? = null
    var selectCity: City? = null
    /**
     * Cache for the picker. It stays null until the province request succeeds with a body, and the
     * region row refetches while it is null.
     */
    var provinceList: ArrayList<Province>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, including those inside the
        // request callbacks.
        setContentView(R.layout.activity_bind_bank_card)

        isFromMyIncomingPage = intent.getBooleanExtra(fromKey, false)
        isCompanyrevenueBreathMessage = intent.getBooleanExtra(isCompanyrevenueBreathMessageKey, false)

        // The intent extra read just above decides whether the branch-name row shows.
        if (isCompanyrevenueBreathMessage) {
            findViewById<RelativeLayout>(R.id.rl_bank_sub_name).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_bank_sub_name).visibility = View.GONE
        }

        // Starts the province prefetch, holder-info prefill and tips requests; the listeners are
        // attached in between, so the form is usable before any reply arrives.
        initProvinceData()
        initListener()
        withdrawCardHolderInfo()
        tipsGet()
    }

    private fun initProvinceData(showAddress: Boolean = false) {
        // showAddress is false for the onCreate prefetch and true when the region row is tapped
        // before the list exists, so the picker opens as soon as the data lands. A null response
        // leaves provinceList null, so the next tap tries again.
        RxActivityHelper<ProvinceResponse>().ioMain(this, true)
            .let {
                fromNetwork.getProvinceData()
                    .compose(it)
                    .subscribe(object : MySubscribe<ProvinceResponse>(this, true) {
                        override fun success(t: ProvinceResponse?) {
                            t?.let {
                                // Converts the server's list into the picker's Province entities
                                // and replaces any earlier cache.
                                provinceList = ProvinceResponse.convertToProvince(t.data.list)
                                if (showAddress) {
                                    showAddressPicker()
                                }
                            }
                        }
                    })
            }
    }

    /**
     * Kept so that tapping tv_tips_desc can reopen the tips text later. It is null until the tips
     * request succeeds, and a tap before then does nothing.
     */
    private var tipsGetResponse: TipsGetResponse? = null
    private fun tipsGet() {
        // The second argument selects the channel tips key in channel mode and the income tips key
        // otherwise.
        fromNetwork.tipsGet("2", if (isCompanyrevenueBreathMessage) "channel_person_bind_card_tips" else "income_tips")
            .compose(RxActivityHelper<TipsGetResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<TipsGetResponse>(this, false) {
                override fun success(tipsGetResponse: TipsGetResponse) {
                    this@BindBankCardActivity.tipsGetResponse = tipsGetResponse
                    // In channel mode the plain tips link is hidden, and the content goes into the
                    // top banner only when it is non-empty. No confirmation dialog is shown in
                    // this mode.
                    if (this@BindBankCardActivity.isCompanyrevenueBreathMessage) {
                        findViewById<TextView>(R.id.tv_tips_desc).visibility = View.GONE
                        if (!TextUtils.isEmpty(tipsGetResponse.data.content)) {
                            findViewById<ConstraintLayout>(R.id.csl_companyrevenue_breathmessage_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_top_companyrevenue_breathmessage_tips).text = tipsGetResponse.data.content
                        } else {
                            findViewById<ConstraintLayout>(R.id.csl_companyrevenue_breathmessage_tips).visibility = View.GONE
                        }
                    } else {
                        // In default mode the tips link is shown and the banner hidden. When
                        // isIs_confirm is false, a dialog with the content appears, and its submit
                        // button reports tips_id through tipsConfirm.
                        findViewById<TextView>(R.id.tv_tips_desc).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.csl_companyrevenue_breathmessage_tips).visibility = View.GONE
                        if (!tipsGetResponse.data.isIs_confirm) {
                            CommonTipsTextDialog.Build(this@BindBankCardActivity, tipsGetResponse.data.content)
                                .setSumbitButtonListener { _, _ ->
                                    tipsConfirm(tipsGetResponse.data.tips_id)
                                }.create().show()
                            findViewById<TextView>(R.id.tv_tips_desc).visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.csl_companyrevenue_breathmessage_tips).visibility = View.GONE
                        }
                    }
                }
            })
    }

    private fun tipsConfirm(tips_id: Int) {
        // Tells the server the tips were acknowledged. The success handler is empty, so nothing on
        // screen changes afterwards.
        fromNetwork.tipsConfirm(tips_id)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                override fun success(accountIncoming: CommonReturn) {
                }
            })
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_bank).setOnClickListener {
            // Opens the bank list for a result. The request code is the same one onActivityResult
            // checks before reading the bank name.
            JumpHelper.jumpForResult(this, SupportBankActivity::class.java, SupportBankActivity.finishCode)
        }
        findViewById<TextView>(R.id.tv_get_message).setOnClickListener {
            sendMobileCode()
        }
        //省市
        findViewById<RelativeLayout>(R.id.rl_province).setOnClickListener {
            // A tap before the province list is cached fetches it with showAddress = true instead
            // of showing an empty picker.
            if (provinceList == null) {
                initProvinceData(true)
            } else {
                showAddressPicker()
            }
        }
        //提交
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            Log.d("TAG", "bindChannelPersonBankCard: " + isCompanyrevenueBreath)

            // The checks run in screen order and stop at the first failure, showing only that
            // toast. Name, ID, card number and phone are each checked for emptiness first and then
            // for format by Utils.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text)) {
                showToast("请填写持卡人姓名")
                return@setOnClickListener
            }
            if (Utils.isTrueIdCardName(findViewById<EditText>(R.id.et_name).text.toString()).not()) {
                showToast("请填写正确的姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_id_card).text)) {
                showToast("请填写持卡人身份证号")
                return@setOnClickListener
            }
            if (Utils.isTrueIdCard(findViewById<EditText>(R.id.et_id_card).text.toString()).not()) {
                showToast("请填写正确的持卡人身份证号")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(selectBank)) {
                showToast("请选择打款银行")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_card_num).text)) {
                showToast("请填写持卡人本人银行卡号")
                return@setOnClickListener
            }
            if (Utils.isTrueBankCard(findViewById<EditText>(R.id.et_bank_card_num).text.toString()).not()) {
                showToast("请填写正确的银行卡号")
                return@setOnClickListener
            }
            // Both values come from the same picker callback, so they are normally set together.
            if (selectProvince == null || selectCity == null) {
                showToast("请选择开户省市")
                return@setOnClickListener
            }
            // The branch name is required only in channel mode, matching the row shown in onCreate
            // and the bank_sub_name parameter.
            if (isCompanyrevenueBreathMessage) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_sub_name).text)) {
                    showToast("请填写开户行")
                    return@setOnClickListener
                }
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone_num).text)) {
                showToast("请输入银行预留手机号")
                return@setOnClickListener
            }
            if (Utils.isTruePhone(findViewById<EditText>(R.id.et_phone_num).text.toString()).not()) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            // The code is checked after trimming, so input made only of whitespace is rejected.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_message).text.toString().trim())) {
                showToast("请输入验证码")
                return@setOnClickListener
            }
            // The endpoint and the branch-name check above both follow the intent flag.
            if (isCompanyrevenueBreathMessage) {
                bindChannelPersonBankCard()
            } else {
                bindBankCard()
            }
        }
        // Shows the stored tips content again. There is no confirm callback here, so tipsConfirm
        // is not called from this path.
        findViewById<TextView>(R.id.tv_tips_desc).singleClick {
            tipsGetResponse?.let { response ->
                CommonTipsTextDialog.Build(this@BindBankCardActivity, response.data.content).create().show()
            }
        }
    }

    private fun showAddressPicker() {
        provinceList?.let {
            // The picker is built by DateWheelUtils from the cached list. The county column is
            // hidden, so the listener ignores its third argument.
            val picker: AddressPicker = DateWheelUtils.getAddressWheel(this, it)
            picker.setHideCounty(true)
            picker.setOnAddressPickListener { province, city, _ ->
                selectProvince = province
                selectCity = city
                // Equal province and city names are shown once; otherwise the two are joined with
                // no separator. For example, province "A" with city "B" shows "AB", and "A" with
                // "A" shows "A".
                findViewById<TextView>(R.id.tv_province_content).text =
                    if (selectProvince?.areaName == selectCity?.areaName) {
                        selectProvince?.areaName
                    } else {
                        selectProvince?.areaName + selectCity?.areaName
                    }
            }
            picker.show()
        }
    }

    private fun sendMobileCode() {
        // The number is trimmed before checking and sending. Empty or invalid input only shows a
        // toast and sends no request.
        val mobile = findViewById<EditText>(R.id.et_phone_num).text.toString().trim()
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号")
        } else if (Utils.isTruePhone(mobile).not()) {
            showToast("请输入正确的手机号")
        } else {
            RxActivityHelper<CommonReturn>().ioMain(this, true)
                .let {
                    fromNetwork.sendBindCardMessage(mobile)
                        .compose(it)
                        .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                            override fun success(t: CommonReturn) {
                                // The countdown starts only after the server accepts the send
                                // request, so a failed send leaves the button enabled.
                                refreshSendMobileCodeBtn()
                                ToastUtil.showCommonToastSuccess("已发送验证码")
                            }

                            // Server errors are shown as a toast; no countdown starts.
                            override fun onMyError(code: Int, errorMessage: String) {
                                showToast(errorMessage)
                            }
                        })
                }
        }
    }

    private fun refreshSendMobileCodeBtn() {
        // doOnSubscribe disables the button before the first tick, so it cannot start another send
        // during the countdown. onCompleted restores the text and colour and enables it again.
        Utils.countDown(60)
            .doOnSubscribe {
                findViewById<TextView>(R.id.tv_get_message).isEnabled = false
            }
            .subscribe(object : Subscriber<Int>() {
                override fun onNext(integer: Int) {
                    // For an emitted 59, txt is "已获取(59s)", which has 8 characters. The span
                    // covers indices 3 to 8 and shrinks "(59s)" to 0.8 size, while the first three
                    // characters keep full size.
                    val txt = "已获取($integer" + "s)"
                    val ssb = SpannableStringBuilder(txt)
                    ssb.setSpan(RelativeSizeSpan(0.8f), 3, txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<TextView>(R.id.tv_get_message).setTextColor(Color.parseColor("#CCCCCC"))
                    findViewById<TextView>(R.id.tv_get_message).text = ssb
                }

                override fun onCompleted() {
                    findViewById<TextView>(R.id.tv_get_message).setTextColor(Color.parseColor("#EE7800"))
                    findViewById<TextView>(R.id.tv_get_message).text = "获取验证码"
                    findViewById<TextView>(R.id.tv_get_message).isEnabled = true
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    private fun withdrawCardHolderInfo() {
        fromNetwork.withdrawCardHolderInfo()
            .compose(RxActivityHelper<WithdrawCardHolderInfoResponse>().ioMain(this, true))
            .subscribe(object : MySubscribe<WithdrawCardHolderInfoResponse>(this, true) {
                override fun success(t: WithdrawCardHolderInfoResponse) {
                    // A null data object leaves both fields untouched and editable.
                    t.data?.let {
                        if (TextUtils.isEmpty(it.name)) {
                            // An empty server value keeps the field editable. A non-empty value is
                            // written in, and the field loses focusability, so the prefilled name
                            // and ID cannot be typed over.
                            findViewById<EditText>(R.id.et_name).isFocusable = true
                            findViewById<EditText>(R.id.et_name).isFocusableInTouchMode = true
                        } else {
                            findViewById<EditText>(R.id.et_name).isFocusable = false
                            findViewById<EditText>(R.id.et_name).isFocusableInTouchMode = false
                            findViewById<EditText>(R.id.et_name).setText(it.name)
                        }
                        if (TextUtils.isEmpty(it.id_card)) {
                            findViewById<EditText>(R.id.et_id_card).isFocusable = true
                            findViewById<EditText>(R.id.et_id_card).isFocusableInTouchMode = true
                        } else {
                            findViewById<EditText>(R.id.et_id_card).isFocusable = false
                            findViewById<EditText>(R.id.et_id_card).isFocusableInTouchMode = false
                            findViewById<EditText>(R.id.et_id_card).setText(it.id_card)
                        }
                    }
                }
            })
    }

    fun bindBankCard() {
        // Reads the form straight from the views. It is called only from the submit handler, after
        // every check has passed.
        val params: MutableMap<String, String> = HashMap()

        params["verify_code"] = findViewById<EditText>(R.id.et_message).text.toString()
        params["name"] = findViewById<EditText>(R.id.et_name).text.toString()
        params["phone"] = findViewById<EditText>(R.id.et_phone_num).text.toString()
        // These !! rely on the submit handler having rejected a null selectProvince or selectCity.
        // areaName and areaId themselves must also be non-null here.
        params["province"] = selectProvince?.areaName!!
        params["province_id"] = selectProvince?.areaId!!
        params["city"] = selectCity?.areaName!!
        params["city_id"] = selectCity?.areaId!!
        params["id_card_no"] = findViewById<EditText>(R.id.et_id_card).text.toString()
        params["bank_card_no"] = findViewById<EditText>(R.id.et_bank_card_num).text.toString()
        // bank_name comes from tv_bank_content, which onActivityResult fills with selectBank, so
        // it matches the value submit validated.
        params["bank_name"] = findViewById<TextView>(R.id.tv_bank_content).text.toString()

        fromNetwork.bindBankCard(params)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                override fun success(t: CommonReturn) {
                    // refresh.myIncoming is posted on every success. From the income page the
                    // screen then jumps to MyBankCardListActivity; from elsewhere it posts
                    // refresh.cardList and finishes.
                    EventBus.getDefault().post(true, "refresh.myIncoming")
                    ToastUtil.showCommonToastSuccess("绑定成功")
                    if (isFromMyIncomingPage) {
                        JumpHelper.jump(this@BindBankCardActivity, MyBankCardListActivity::class.java, true)
                    } else {
                        EventBus.getDefault().post(true, "refresh.cardList")
                        finish()
                    }
                }

                override fun onMyError(code: Int, errorMessage: String?) {
                    // A null server message becomes an empty string before the failure toast.
                    ToastUtil.showCommonToastFail(errorMessage ?: "")
                }
            })
    }


    fun bindChannelPersonBankCard() {
        // Builds the same fields as bindBankCard, plus the branch name, and sends them to the
        // channel endpoint.
        val params: MutableMap<String, String> = HashMap()

        params["verify_code"] = findViewById<EditText>(R.id.et_message).text.toString()
        params["name"] = findViewById<EditText>(R.id.et_name).text.toString()
        params["phone"] = findViewById<EditText>(R.id.et_phone_num).text.toString()
        params["province"] = selectProvince?.areaName!!
        params["province_id"] = selectProvince?.areaId!!
        params["city"] = selectCity?.areaName!!
        params["city_id"] = selectCity?.areaId!!
        params["id_card_no"] = findViewById<EditText>(R.id.et_id_card).text.toString()
        params["bank_card_no"] = findViewById<EditText>(R.id.et_bank_card_num).text.toString()
        params["bank_name"] = findViewById<TextView>(R.id.tv_bank_content).text.toString()
        // Adds bank_sub_name only when the intent flag is set, matching the visibility of
        // rl_bank_sub_name and the submit-time check that it is not empty.
        if (isCompanyrevenueBreathMessage) {
            params["bank_sub_name"] = findViewById<EditText>(R.id.et_bank_sub_name).text.toString()
        }
        fromNetwork.bindChannelPersonBankCard(params)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                // On success it posts refresh.myIncoming and an empty-string event tagged
                // h5Activity.refresh.webview, then finishes. Unlike bindBankCard,
                // isFromMyIncomingPage has no effect here.
                override fun success(t: CommonReturn) {
                    EventBus.getDefault().post(true, "refresh.myIncoming")
                    ToastUtil.showCommonToastSuccess("绑定成功")
                    EventBus.getDefault().post("", "h5Activity.refresh.webview")
                    finish()
                }

                override fun onMyError(code: Int, errorMessage: String?) {
                    ToastUtil.showCommonToastFail(errorMessage ?: "")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the bank-list result carrying a data intent is handled; anything else keeps the
        // previous selection. If the bank-name extra is missing, selectBank and the label become
        // null, so submit asks for a bank again.
        if (requestCode == SupportBankActivity.finishCode && data != null) {
            selectBank = data.getStringExtra(SupportBankActivity.bankNameKey)
            findViewById<TextView>(R.id.tv_bank_content).text = selectBank
        }
    }
}
