/*
 * Lists the user's bound bank cards and lets them unbind a card after a confirmation dialog, open
 * the withdrawal screen for a card, or open card binding from the list footer. onCreate registers
 * with EventBus, builds the list, loads it, wires clicks, then fetches an income tips notice. The
 * list reloads after an unbind succeeds and whenever a "refresh.cardList" event arrives.
 * inputWithdrawMoney holds the amount sent back by the withdrawal screen and is passed into the
 * next withdrawal launch.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.prinozo.libcommon.view.CommonItemDivider
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.BankCardListResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.view.BaseTipDialog
import com.dorratro.studio.adapter.BankCardListAdapter
import com.dorratro.studio.model.workroom.TipsGetResponse
import com.dorratro.studio.ui.view.dialog.CommonTipsTextDialog
import kotlinx.android.synthetic.main.activity_my_bank_card_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import com.dorratro.studio.ext.singleClick

/**
 * 我的银行卡
 */
class MyBankCardListActivity : BaseActivity() {

    /**
     * Created on first use, which is in initList.
     */
    val bankListAdapter by lazy { BankCardListAdapter() }
    private var baseTipDialog: BaseTipDialog? = null
    /**
     * Assigned in initList; initListener sets its click listener, so initList must run before
     * initListener.
     */
    lateinit var footer: View
    /**
     * Stays null until tipsGet succeeds; until then tapping the tips text does nothing.
     */
    var tipsGetResponse: TipsGetResponse? = null
    // 点击的提现金额
    var inputWithdrawMoney = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_bank_card_list)
        EventBus.getDefault().register(this)
        // The order matters: initList creates the footer that initListener uses.
        initList()
        initData()
        initListener()
        tipsGet()
    }

    private fun initList(){
        // Adds item spacing between the card rows.
        rv_bank_card.addItemDecoration(CommonItemDivider(0, 20))
        rv_bank_card.adapter = bankListAdapter
        rv_bank_card.layoutManager = LinearLayoutManager(this)
        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter adds it as its footer.
        footer = layoutInflater.inflate(R.layout.footer_bank_card, rv_bank_card, false)
        bankListAdapter.addFooterView(footer)
    }

    private fun initListener(){
        // Only views whose ids are registered here reach the child-click listener below.
        bankListAdapter.addChildClickViewIds(R.id.cls_card_item,R.id.tv_unbind_card,R.id.sll_unbind_card)
        bankListAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                // The text and the surrounding layout both lead to the same unbind confirmation
                // for the tapped card.
                R.id.tv_unbind_card->{
                    // 1.解绑银行卡
                    showUnbindCardDialog(bankListAdapter.data[position])
                }
                R.id.sll_unbind_card->{
                    showUnbindCardDialog(bankListAdapter.data[position])
                }
                // Passes the last amount returned by the withdrawal screen, which is an empty
                // string until one comes back.
                R.id.cls_card_item->{
                    // 2.提现
                    WithdrawDepositActivity.start(this@MyBankCardListActivity,bankListAdapter.data[position],inputWithdrawMoney)
                }
                else->{}
            }
        }
        footer.setOnClickListener {
            BindBankCardActivity.start(this@MyBankCardListActivity)
        }
        // Shows the stored tips content again on demand, without the confirm step.
        tv_tips_desc.singleClick {
            tipsGetResponse?.let {
                CommonTipsTextDialog.Build(this@MyBankCardListActivity,it.data.content).create().show()
            }
        }
    }

    /**
     * Also called after an unbind and on the refresh event, so each call replaces the whole list.
     */
    fun initData(){
        fromNetwork.getBindBankList()
            .compose(RxActivityHelper<BankCardListResponse>().ioMain(this,true))
            .subscribe(object : MySubscribe<BankCardListResponse>(this,true){
                override fun success(t: BankCardListResponse?) {
                    // A null response leaves the current list unchanged.
                    t?.run {
                        // setNewInstance swaps in the server list as the adapter's data.
                        bankListAdapter.setNewInstance(data.list as MutableList<BankCardListResponse.BankCard>?)
                    }
                }
            })
    }

    private fun tipsGet(){
        // Fetches the tips notice for these fixed keys without a loading indicator.
        fromNetwork.tipsGet("2","income_tips")
            .compose(RxActivityHelper<TipsGetResponse>().ioMain(this,false))
            .subscribe(object : MySubscribe<TipsGetResponse>(this,false){
                override fun success(t: TipsGetResponse) {
                    tipsGetResponse = t
                    // The notice pops up on its own only while it is unconfirmed; pressing submit
                    // sends tipsConfirm with its id.
                    if (!t.data.isIs_confirm){
                        CommonTipsTextDialog.Build(this@MyBankCardListActivity,t.data.content)
                            .setSumbitButtonListener { p0, p1 -> tipsConfirm(t.data.tips_id) }
                            .create()
                            .show()
                    }
                }
            })
    }

    fun tipsConfirm(tips_id: Int) {
        fromNetwork.tipsConfirm(tips_id)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this,false))
            .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                // The confirm result is ignored; nothing on screen changes.
                override fun success(accountIncoming: CommonReturn) {
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the withdrawal request code with a data Intent is handled; resultCode is not
        // checked.
        if (requestCode == WithdrawDepositActivity.withdrawFinishKey && data!=null){
            inputWithdrawMoney = data.getStringExtra(WithdrawDepositActivity.withdrawMoneyKey).toString()
        }
    }

    private fun showUnbindCardDialog(bankCard: BankCardListResponse.BankCard){
        // The dialog is built once, but its click listener is set on every call, so it unbinds
        // the card that was tapped this time.
        if(baseTipDialog==null){
            // The two option ids are the views whose clicks reach the center-item listener.
            baseTipDialog = BaseTipDialog(this, R.layout.dialog_base_unbind_card, intArrayOf(R.id.tv_opt1, R.id.tv_opt2), true)
        }
        // Only tv_opt2 unbinds the card; the other option does nothing here.
        baseTipDialog?.setOnCenterItemClickListener { p0, p1 ->
            when(p1.id){
                R.id.tv_opt2->{
                    // 1.解绑银行卡
                    withdrawUnbindCard(bankCard.bind_card_id)
                }
                else->{}
            }
        }
        baseTipDialog?.show()
        // The title view is made visible after show(), on every opening of the dialog.
        baseTipDialog?.findViewById<TextView>(com.jalravo.imres.R.id.tv_title)?.visibility = View.VISIBLE
        baseTipDialog?.setTitle("温馨提示")
        baseTipDialog?.setContent("确认解绑当前银行卡？")
    }

    private fun withdrawUnbindCard(bind_card_id:Int){
        // Runs with a loading indicator; on success the list is fetched again.
        fromNetwork.withdrawUnbindCard(bind_card_id)
            .compose(RxActivityHelper<CommonReturn?>().ioMain(this,true))
            .subscribe(object : MySubscribe<CommonReturn?>(this, true) {
                override fun success(t: CommonReturn?) {
                    // Reloads from the server rather than removing the row locally.
                    initData()
                }
            })
    }

    @Subscriber(tag = "refresh.cardList")
    fun refresh(s: Boolean) {
        initData()
    }

    override fun onDestroy() {
        // Unregisters before the activity is torn down, matching the register in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
