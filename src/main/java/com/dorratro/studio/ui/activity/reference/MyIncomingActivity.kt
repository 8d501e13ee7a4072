/*
 * Shows an account income screen. On start it sends two independent requests, one for account
 * figures and one for a tips record, stores each response in a field, and fills labels and
 * visibility from it. Click handlers read those fields and ignore taps until the matching response
 * has arrived. An unconfirmed tip pops up once, and its submit button posts the tip id back.
 * Posting the EventBus tag "refresh.myIncoming" reloads only the account figures, so the register
 * call in initEventAndData must stay paired with the unregister in onDestroy.
 */
package com.dorratro.studio.ui.activity.reference

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.content.Intent

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.hjq.shape.view.ShapeTextView
import com.jaeger.library.StatusBarUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.studio.model.workroom.DocAccountNewResponse
import com.dorratro.studio.model.workroom.TipsGetResponse
import com.dorratro.studio.ui.view.dialog.CommonTipsTextDialog

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.singleClick

class MyIncomingActivity : BaseNewActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_my_incoming
    }

    /**
     * Null until accountNew succeeds; each refresh replaces it with the newest response.
     */
    private var docAccountNewResponse : DocAccountNewResponse? = null
    /**
     * Null until tipsGet succeeds; the tips text click checks it before using it.
     */
    private var tipsGetResponse : TipsGetResponse? = null

    override fun initEventAndData() {
        /**
         * 注册 evenbus
         */
        EventBus.getDefault().register(this)

        // Offsets view_need_offset for a translucent status bar with alpha 0.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<CoordinatorLayout>(R.id.view_need_offset))
        // API 24 and up need the flags overload of fromHtml; older devices use the one-argument
        // form. Both render the hotline number in blue.
        findViewById<TextView>(R.id.tv_cell_content).text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml("客服热线：<font color=\"#3388FF\">"+getString(R.string.common_phone_2390)+"</font>",Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml("客服热线：<font color=\"#3388FF\">"+getString(R.string.common_phone_2390)+"</font>")
        }

        // Neither request waits for the other, so either field may be filled first.
        accountNew()
        tipsGet()
    }

    override fun onListen() {

        findViewById<LinearLayout>(R.id.ll_detail).singleClick {
            startActivity(Intent(this,IncomingDetailActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_withdraw).singleClick {
            // A bound card leads to the card list; otherwise the bind-card screen opens with true.
            if(docAccountNewResponse == null) return@singleClick
            if(docAccountNewResponse?.data?.extra_data?.isHas_bind_card == true){
                JumpHelper.jump(this,Intent(this, MyBankCardListActivity::class.java))
            }else{
                BindBankCardActivity.start(this,true)
            }
        }

        // Same branching as ll_withdraw, so both entries must be changed together.
        findViewById<ShapeTextView>(R.id.tv_go_withdraw).singleClick {
            if(docAccountNewResponse == null) return@singleClick
            if(docAccountNewResponse?.data?.extra_data?.isHas_bind_card == true){
                JumpHelper.jump(this,Intent(this, MyBankCardListActivity::class.java))
            }else{
                BindBankCardActivity.start(this,true)
            }
        }

        findViewById<TextView>(R.id.tv_tips_desc).singleClick {
            if(tipsGetResponse == null) return@singleClick
            // Reopens the tip text without a submit listener, so it never confirms the tip.
            CommonTipsTextDialog.Build(this,tipsGetResponse!!.data.content).create().show()
        }

        findViewById<ImageView>(R.id.img_go_withdraw_question).singleClick {
            if(docAccountNewResponse == null) return@singleClick
            // 10 and -5 are added to the base offset that showPopWindow derives from the popup
            // width.
            showPopWindow(findViewById(R.id.img_go_withdraw_question),docAccountNewResponse!!.data.extra_data.withdrawable_tips,10,-5)
        }
        findViewById<ImageView>(R.id.img_total_income_question).singleClick {
            if(docAccountNewResponse == null) return@singleClick
            showPopWindow(findViewById(R.id.img_total_income_question),docAccountNewResponse!!.data.extra_data.waiting_income_tips,15,10)

        }

        // Uses a plain listener rather than singleClick. ACTION_DIAL only prefills the dialer and
        // places no call. If no app handles it, startActivity throws and the toast is shown
        // instead.
        findViewById<TextView>(R.id.tv_cell_content).setOnClickListener {
            try {
                // 拨打电话号码
                val string = getString(R.string.common_phone_2390)
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$string")
                intent.data = data
                startActivity(intent)
            } catch (e: Exception) {
                showToast("不支持打电话功能")
            }
        }
    }

    private fun accountNew(){
        fromNetwork
            .accountNew()
            .compose(RxActivityHelper<DocAccountNewResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DocAccountNewResponse>(this, false) {

                // Three amounts go through changPriceTextSize; is_show_withdrawal drives three
                // views and has_bind_card hides the bind hint.
                override fun success(docAccountNewResponse: DocAccountNewResponse) {
                    this@MyIncomingActivity.docAccountNewResponse = docAccountNewResponse

                    findViewById<TextView>(R.id.tv_can_withdraw).text = StringsUtil.changPriceTextSize(docAccountNewResponse.data.withdrawable)
                    findViewById<TextView>(R.id.tv_total_income).text = StringsUtil.changPriceTextSize(docAccountNewResponse.data.waiting_income)
                    // This label is filled from total_withdrawal.
                    findViewById<TextView>(R.id.tv_current_month_income_predict).text = StringsUtil.changPriceTextSize(docAccountNewResponse.data.total_withdrawal)

                    findViewById<LinearLayout>(R.id.ll_go_withdraw_question).visibility = if(docAccountNewResponse.data.extra_data.isIs_show_withdrawal) View.VISIBLE else View.GONE
                    findViewById<LinearLayout>(R.id.ll_withdraw).visibility = if(docAccountNewResponse.data.extra_data.isIs_show_withdrawal) View.VISIBLE else View.GONE

                    findViewById<TextView>(R.id.tv_has_bind_card).visibility = if(docAccountNewResponse.data.extra_data.isHas_bind_card) View.GONE else View.VISIBLE
                    findViewById<TextView>(R.id.tv_is_show_withdrawal).visibility = if(docAccountNewResponse.data.extra_data.isIs_show_withdrawal) View.VISIBLE else View.GONE
                }
            })
    }

    private fun tipsGet(){
        fromNetwork
            .tipsGet("2","income_tips")
            .compose(RxActivityHelper<TipsGetResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<TipsGetResponse>(this, false) {

                override fun success(tipsGetResponse: TipsGetResponse) {
                    this@MyIncomingActivity.tipsGetResponse = tipsGetResponse
                    // The dialog appears only when is_confirm is false; submitting sends tips_id
                    // to tipsConfirm.
                    if(!tipsGetResponse.data.isIs_confirm) CommonTipsTextDialog.Build(this@MyIncomingActivity,tipsGetResponse.data.content).setSumbitButtonListener{ _, _ ->
                        tipsConfirm(tipsGetResponse.data.tips_id)
                    }.create().show()

                }
            })
    }

    /**
     * The reply is ignored, so the stored tipsGetResponse keeps is_confirm false until tipsGet
     * runs again.
     */
    public fun tipsConfirm(tips_id:Int){
        fromNetwork
            .tipsConfirm(tips_id)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(object : MySubscribe<CommonReturn>(this, false) {

                override fun success(accountIncoming: CommonReturn) {}
            })
    }

    @Subscriber(tag = "refresh.myIncoming")
    fun refresh(success: Boolean) {
        accountNew()
    }

    override fun onDestroy() {
        // Unregistering here stops posts from reaching an Activity that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Created on first use and shared by both question icons.
     */
    private var popupWindow : PopupWindow? = null

    fun showPopWindow(view: View, content: String, xoff: Int = 0, yoff: Int = 0) {
        // A reused window gets a freshly inflated content view on every call.
        if(popupWindow == null) popupWindow = PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT)
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.popup_tips_text, null)
        contentView.findViewById<ShapeTextView>(R.id.tv_tip_text).text = content
        popupWindow!!.contentView = contentView
        // A background, even an empty ColorDrawable, lets outside touches dismiss the popup on
        // older platform versions.
        popupWindow!!.setBackgroundDrawable(ColorDrawable())
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.isFocusable = true
        // Measuring with 0, 0 (UNSPECIFIED) gives the content's natural width. For example, a
        // width of 200 gives -50, and with xoff 10 the popup shifts by -40.
        contentView.measure(0, 0)
        var popwXoff: Int = -(contentView.measuredWidth / 4)
        popupWindow!!.showAsDropDown(view, popwXoff+xoff, yoff)
    }
}
