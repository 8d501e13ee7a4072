/*
 * Lets the user withdraw money to a bank card that another screen passes in as JSON, then submits
 * the amount and shows a success screen. onCreate reads the intent first so that bankCard is set
 * before any submit, then wires the listeners, then loads the withdrawal config. The config
 * response overwrites the tax threshold, minimum amount, balance and tip texts; until it arrives,
 * the defaults in the fields apply. The screen can also return the typed amount to its caller
 * through the result channel that start opens.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.BankCardListResponse
import com.dorratro.doctor.entity.WithdrawConfigResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.EditTextUtils
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.view.BaseTipDialog

import java.math.BigDecimal

/**
 * 提现
 */
class WithdrawDepositActivity : BaseActivity() {
    /**
     * Parsed from the bankCardKey extra in initIntentData; its bind_card_id is sent with the
     * withdrawal request.
     */
    lateinit var bankCard: BankCardListResponse.BankCard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_deposit)
        initIntentData()
        initListener()
        initWithdrawConfig()
        // Limits the amount field to two decimal places, so the toFloat calls below see at most
        // two digits after the point.
        EditTextUtils.setFilterDecimal(findViewById<EditText>(R.id.et_money), 2)
    }


    /**
     * Amount above which the tax tip is shown; stays at 800 until the config arrives.
     */
    var taxMoney: Float = 800F
    /**
     * Smallest amount allowed unless the user withdraws the whole balance; stays at 100 if the
     * config has no number in min_amount.
     */
    var minWithdrawMoney: Float = 100F
    var minWithdrawMsg = ""
    /**
     * Balance kept as the server's text, so the submit check can compare the typed amount with it.
     */
    var enableMoney = ""
    /**
     * Stays 0 until the config loads, so tapping tv_all before then fills in "0".
     */
    var canWithdrawMoney = BigDecimal(0)
    private fun initWithdrawConfig() {
        fromNetwork.withdrawConfig.compose(
            RxActivityHelper<WithdrawConfigResponse>().ioMain(
                this@WithdrawDepositActivity,
                false
            )
        ).subscribe(object : MySubscribe<WithdrawConfigResponse?>(this@WithdrawDepositActivity, false) {
            override fun success(returnT: WithdrawConfigResponse?) {
                // A null response leaves every default above in place.
                if (returnT == null) return
                taxMoney = returnT.data.taxation_start_amount
                // The first number in min_amount, which may be a message such as "提现金额最少1.00元".
                minWithdrawMoney = Regex("[0-9]+(\\.[0-9]+)?").find(returnT.data.min_amount ?: "")?.value?.toFloat() ?: minWithdrawMoney
                canWithdrawMoney = returnT.data.balance.toBigDecimal()
                minWithdrawMsg = returnT.data.min_msg
                // The leading "*" is the only character coloured by the span below, since the span
                // covers 0 to 1.
                val str = SpannableString("*" + returnT.data.apply_page_msg)
                str.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FD9547")),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                findViewById<TextView>(R.id.tv_tip_bottom).text = str
                findViewById<TextView>(R.id.tv_tip_top).text = returnT.data.taxation_start_msg
                findViewById<EditText>(R.id.et_money).hint = "可提现${returnT.data.balance}元"
                enableMoney = returnT.data.balance
            }
        })
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_all).setOnClickListener {
            // Moves the cursor to the end after filling in the full balance.
            findViewById<EditText>(R.id.et_money).setText(canWithdrawMoney.toString())
            findViewById<EditText>(R.id.et_money).setSelection(
                findViewById<EditText>(R.id.et_money).text.length
            )
        }
        findViewById<RelativeLayout>(R.id.rl_bank).setOnClickListener {
            // Hands the typed amount back to the caller with result code 521, the same number
            // start passes to jumpForResult, then closes this screen.
            setResult(withdrawFinishKey, Intent().apply {
                putExtra(withdrawMoneyKey, findViewById<EditText>(R.id.et_money).text.toString())
            })
            finish()
        }
        findViewById<ShapeTextView>(R.id.tv_submit).setOnClickListener {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_money).text)) {
                showToast("请输入提现金额")
                return@setOnClickListener
            }
            // Rejects an amount below the minimum unless it equals the full balance. Example: with
            // a minimum of 100 and a balance of "50.00", 50 passes because 50.0 equals 50.0, but
            // 30 is rejected.
            if (findViewById<EditText>(R.id.et_money).text.toString()
                    .toFloat() < minWithdrawMoney &&
                findViewById<EditText>(R.id.et_money).text.toString()
                    .toFloat() != enableMoney.toFloatOrNull()
            ) {
                showToast(minWithdrawMsg)
                return@setOnClickListener
            }
            fromNetwork.requestWithdraw(
                findViewById<EditText>(R.id.et_money).text.toString(), bankCard.bind_card_id.toString()
            ).compose(RxActivityHelper<CommonReturn>().ioMain(this@WithdrawDepositActivity, true))
                .subscribe(object : MySubscribe<CommonReturn>(this@WithdrawDepositActivity, true) {
                    override fun success(returnT: CommonReturn) {
                        // Opens the success screen.
                        JumpHelper.jump(this@WithdrawDepositActivity, WithdrawDepositSuccessActivity::class.java, true)
                    }

                    override fun onMyError(code: Int, msg: String) {
                        // The default error handling runs first; only code 8026 also opens the
                        // dialog for choosing another card.
                        super.onMyError(code, msg)
                        if (code == 8026) {
                            showSelectCardDialog(msg)
                        }
                    }
                })
        }
        findViewById<EditText>(R.id.et_money).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    // Example with the default 800: 800.01 shows the tax tip and 800 hides it.
                    // Clearing the field leaves the tip as it was.
                    if (s.toString().toFloat() > taxMoney) {
                        findViewById<TextView>(R.id.tv_tip_top).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_tip_top).visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun initIntentData() {
        val moneyText = intent.getStringExtra(withdrawMoneyKey)
        // Restores the amount that start passed in, so a returning user keeps what they typed.
        if (!TextUtils.isEmpty(moneyText)) {
            findViewById<EditText>(R.id.et_money).setText(moneyText)
            findViewById<EditText>(R.id.et_money).setSelection(
                findViewById<EditText>(R.id.et_money).text.length
            )
        }
        // Reverses the Gson.toJson call in start.
        bankCard =
            Gson().fromJson(intent.getStringExtra(bankCardKey), BankCardListResponse.BankCard::class.java)
        GlideUtils.loadImage(
            this@WithdrawDepositActivity,
            findViewById(R.id.iv_bank_logo),
            bankCard.logo_img
        )
        findViewById<TextView>(R.id.tv_bank_name).text =
            bankCard.bank_card_name + "\t" + "(" + bankCard.last_bank_card_no + ")"
    }

    /**
     * Built on first use and reused on later calls, so the click listener is attached only once.
     */
    private var baseTipDialog: BaseTipDialog? = null
    private fun showSelectCardDialog(msg: String) {
        if (baseTipDialog == null) {
            baseTipDialog = BaseTipDialog(
                this@WithdrawDepositActivity,
                R.layout.dialog_base_unbind_card,
                intArrayOf(R.id.tv_opt1, R.id.tv_opt2),
                true
            )
            // Only tv_opt2 has an action here: it closes the dialog and this screen.
            baseTipDialog?.setOnCenterItemClickListener { dialog, bindViewId ->
                if (bindViewId.id == R.id.tv_opt2) {
                    dialog?.dismiss()
                    finish()
                }
            }
        }
        baseTipDialog?.show()
        // The title, its text and the content are set again on each call, so a reused dialog shows
        // the latest server message.
        baseTipDialog?.findViewById<TextView>(com.jalravo.imres.R.id.tv_title)?.visibility = View.VISIBLE
        baseTipDialog?.setTitle("温馨提示")
        baseTipDialog?.setContent(msg, "选择其他卡")
    }


    companion object {
        val withdrawFinishKey = 521
        val bankCardKey = "bankCardKey"
        val withdrawMoneyKey = "withdrawMoneyKey"
        @JvmStatic
        fun start(activity: BaseActivity, bankCard: BankCardListResponse.BankCard, inputWithdrawMoney: String) {
            Intent(activity, WithdrawDepositActivity::class.java).apply {
                putExtra(withdrawMoneyKey, inputWithdrawMoney)
                putExtra(bankCardKey, Gson().toJson(bankCard))
                JumpHelper.jumpForResult(activity,this,withdrawFinishKey)
            }
        }
    }
}
