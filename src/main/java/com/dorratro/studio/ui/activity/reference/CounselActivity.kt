/*
 * Shows the settings screen for three consultation services, each with an on/off switch and a
 * price, and lets the user turn each one on or off. Data flows one way. getData fetches the server
 * config on every resume, stores it in twResponse, and copies it into the items rows and the bound
 * views. Toggling a row goes through changStatus, which posts the change and then calls getData
 * again. Every click handler does nothing until twResponse is set. Price edits come back through
 * the EventBus subscription, which must stay registered between onCreate and onDestroy.
 */
package com.dorratro.studio.ui.activity.reference

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prinozo.libcommon.view.TitlebarView
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.activity.LiabilityActivity
import com.dorratro.doctor.databinding.ActivityCounselBinding
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.TwResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.StringToFloat
import com.dorratro.studio.model.bean.CounselData
import com.dorratro.studio.ui.activity.adapter.CounselAdapter

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class CounselActivity : BaseActivity() {


    /**
     * Mirrors the server's is_open after each fetch. A row turned on without a price sets only
     * this flag and sends no request. The back button and the liability link read it.
     */
    var isOpenLocalStatus = false
    var isSwitchDisable = false
    lateinit var mDataBind: ActivityCounselBinding
    /**
     * Stays null until the first successful getData. Every click handler and onBackPressed check
     * it first.
     */
    var twResponse: TwResponse.DataBean? = null
    /**
     * Copied from the tapped row right before changStatus, which reads it to decide whether to
     * send a price.
     */
    var postPrice = ""


    /**
     * Order matters: index 0, 1 and 2 map to is_open/price, is_drug_open/drug_price and
     * is_report_open/report_price in both getData and changStatus. The img_counsel toasts use the
     * same positions.
     */
    val items = mutableListOf(
        CounselData("图文咨询", false, "0.00"),
        CounselData("用药咨询", false, "0.00"),
        CounselData("报告解读", false, "0.00")
    )

    private val counselAdapter: CounselAdapter by lazy {
        CounselAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView<ActivityCounselBinding>(
            this,
            R.layout.activity_counsel
        )
        EventBus.getDefault().register(this)
        mDataBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mDataBind.recyclerView.adapter = counselAdapter
        counselAdapter.setNewInstance(items)
        counselAdapter.addChildClickViewIds(R.id.iv_status, R.id.ll_price, R.id.img_counsel)

        counselAdapter.setOnItemChildClickListener { adapter, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // An 800 ms debounce shared by all three child views through the extension property.
            // For example, a tap 500 ms after the last accepted one is ignored, while one 900 ms
            // after is handled and becomes the new reference time.
            if (currentTimeMillis - lastItemClickTime > 800) {
                lastItemClickTime = currentTimeMillis
                val item = counselAdapter.getItem(position) as CounselData
                when (view.id) {
                    R.id.iv_status -> {
                        val b = !item.isOpen //当前点击状态
                        counselAdapter.updateStatus(position, b)
                        if (twResponse != null) {
                            // When the row has no price and is being turned on, only the local
                            // flag changes and nothing is sent. The switch image has already
                            // flipped through updateStatus. Every other case sends the row's price
                            // with the new state.
                            if (!hasSetPrice(item.dPrice) && !item.isOpen) {
                                isOpenLocalStatus = b
                            } else {
                                postPrice = item.dPrice
                                changStatus(b, position)
                            }

                        }
                    }

                    R.id.ll_price -> {
                        if (twResponse != null) {
                            Log.d(
                                "TAG",
                                "onCreate: ${twResponse?.price_editable}$isOpenLocalStatus${item.isOpen}"
                            )
                            // Price editing is possible only when the server allows it and the row
                            // is currently open. A null price_editable throws here.
                            if (twResponse?.price_editable!!) {
                                //本地显示的状态是关闭的  不能设置
                                //进行编辑价格
                                if (item.isOpen) {
                                    val intent = Intent(this, CounselPriceActivity::class.java)
                                    intent.putExtra(
                                        "price",
                                        if (TextUtils.isEmpty(item.dPrice)) {
                                            "0"
                                        } else {
                                            item.dPrice
                                        }
                                    )
                                    intent.putExtra("title", item.counselText)
                                    intent.putExtra("position", position.toString())
                                    startActivity(intent)
                                } else {
                                    showToast("请您先开启" + item.counselText)
                                }
                            }
                        }
                    }

                    R.id.img_counsel -> {
                        // Only positions 0 to 2 show a hint. Any other position does nothing.
                        when (position) {
                            0 -> showToast("患者发送图文内容问诊")
                            1 -> showToast("患者将发送用药情况和咨询目的")
                            2 -> showToast("患者发送报告图片和咨询目的")
                        }
                    }
                }
            }
        }

        mDataBind.clTime.singleClick {
            if (twResponse != null) {
                // Time editing needs the service to be open on the server. The local-only flag is
                // not enough here.
                if (twResponse?.is_open!!) {
                    //编辑时间
                    val intent = Intent(this@CounselActivity, CounselTimeActivity::class.java)
                    intent.putExtra("from", twResponse?.service_time_from)
                    intent.putExtra("to", twResponse?.service_time_to)
                    startActivity(intent)
                } else {
                    showToast("未开通，开通后即可在线问诊")

                }

            }
        }

        mDataBind.titleView.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {
            }

        })

        mDataBind.tvLiabilityTextStatus.singleClick {
            if(twResponse!=null){
                // A null is_apply counts as applied. Only an explicit false reaches the open
                // check, which accepts either the server state or the local flag.
                if(twResponse!!.is_apply != false){
                    startActivity(Intent(this@CounselActivity,LiabilityActivity::class.java))
                }else{
                    if (!twResponse?.is_open!! && !isOpenLocalStatus) {
                        showToast("请您先开启图文问诊")
                    } else {
                        startActivity(Intent(this@CounselActivity,LiabilityActivity::class.java))
                    }
                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        Log.d("TAG", "onResume: ")
        // Refetches on every resume, including each return from the price, time and liability
        // screens started here, so the rows are rebuilt from the server each time.
        getData()
    }


    private fun getData() {
        fromNetwork.serviceTw()
            .compose(RxActivityHelper<TwResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<TwResponse>(this, false) {
                override fun success(t: TwResponse) {
                    twResponse = t.data
                    twResponse?.let {
                        // Overwrites any local-only toggle with the server value.
                        isOpenLocalStatus = it.is_open!!
                        updateStatus(it.is_open!!)
                        mDataBind.tvPrice.text =
                            if (hasSetPrice(it.price!!)) StringToFloat.StrFloat(it.price) else ""
                        // The right-arrow drawable needs explicit bounds, because
                        // setCompoundDrawables does not size it.
                        if (it.price_editable!!) {
                            val drawable = resources.getDrawable(R.drawable.right)
                            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            mDataBind.tvPrice.setCompoundDrawables(null, null, drawable, null)
                        } else {
                            mDataBind.tvPrice.setCompoundDrawables(null, null, null, null)
                        }
                        findViewById<TextView>(R.id.tv_desc).text = it.info
                        isSwitchDisable = it.is_switch_disable!!
                        // Only an explicit false shows the apply label. A null falls through to
                        // the view label, which matches the click handler above.
                        if (it.is_apply != null && !it.is_apply!!) {
                            mDataBind.tvLiabilityTextStatus.text = "去申请"
                            mDataBind.tvLiabilityTextStatus.setTextColor(Color.parseColor("#F7830D"))
                        }else{
                            mDataBind.tvLiabilityTextStatus.text = "去查看"
                            mDataBind.tvLiabilityTextStatus.setTextColor(Color.parseColor("#878F99"))
                        }



                        if (!TextUtils.isEmpty(it.license_msg)) {
                            mDataBind.clsCounselTopTips.visibility = View.VISIBLE
                            mDataBind.tvCounselTopTips.text = it.license_msg
                        } else {
                            mDataBind.clsCounselTopTips.visibility = View.GONE
                        }

                        // Each row takes its open state and price from its own server fields, and
                        // the list is refreshed once after all three are updated.
                        val counselData0 = items.get(0)
                        counselData0?.let { data ->
                            data.isOpen = it.is_open!!
                            data.dPrice = it.price

                        }

                        val counselData1 = items.get(1)
                        counselData1?.let { data ->
                            data.isOpen = it.is_drug_open!!
                            data.dPrice = it.drug_price

                        }

                        val counselData2 = items.get(2)
                        counselData2?.let { data ->
                            data.isOpen = it.is_report_open!!
                            data.dPrice = it.report_price

                        }
                        counselAdapter.notifyDataSetChanged()


                    }
                    // The binding and the Session both receive twResponse after every successful
                    // fetch, even when data is null.
                    mDataBind.data = twResponse
                    Session.getInstance().setTwConfig(twResponse)

                }
            })
    }

    /**
     *@param  b 点击开启时候的新状态
     * */

    private fun changStatus(b: Boolean, position: Int) {
        // LinkedHashMap keeps the insertion order of the keys. For example, position 0 with b true
        // and postPrice "12.5" gives {is_open=1, price=12.5}. An empty postPrice sends only the
        // switch.
        val params: MutableMap<String, Any> = LinkedHashMap()
        // A position outside 0 to 2 leaves the map empty, but the request is still sent.
        when (position) {
            0 -> {
                params["is_open"] = if (b) 1 else 0
                if (hasSetPrice(postPrice)) {
                    params["price"] = postPrice
                }
            }

            1 -> {
                params["is_drug_open"] = if (b) 1 else 0
                if (hasSetPrice(postPrice)) {
                    params["drug_price"] = postPrice
                }
            }

            2 -> {
                params["is_report_open"] = if (b) 1 else 0
                if (hasSetPrice(postPrice)) {
                    params["report_price"] = postPrice
                }
            }
        }

        fromNetwork.serviceTw(params)
            .compose(RxActivityHelper<TwResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<TwResponse>(this@CounselActivity, false) {
                override fun success(t: TwResponse) {
                    // After a successful post, an event is sent under this tag and the screen
                    // refetches, so the rows reflect what the server stored.
                    EventBus.getDefault().post(true, "JsWebActivity.refresh")
                    getData()
                }

                // On error only a toast appears. The toggled switch keeps its local state until
                // the next getData.
                override fun onMyError(code: Int, msg: String?) {
                    showToast(msg)
                }
            })

    }

    @Subscriber(tag = "refersh.counsel")
    fun refersh(price: String) {
        val split = price.split(":")
        val value = split[0]
        val type = split[1].toInt()
        Log.d("TAG", "refersh: $type$value")
        counselAdapter.updatePrice(type, value)
    }

    override fun onBackPressed() {
        twResponse?.let {
            // The screen closes directly when the audit has not passed, when the service is closed
            // both on the server and locally, or when a price is set. For example, with the audit
            // passed, is_open true and price "", the dialog appears instead.
            if (!it.is_audit_pass || (!it.is_open && !isOpenLocalStatus) || hasSetPrice(it.price!!)) {
                finish()
            } else {
                // The left button leaves the screen, and the right button only dismisses the
                // dialog, so the user stays on the page.
                CommonTipDialog.Build(this)
                    .isShowTitle(false)
                    .setContent("您还未设置问诊金额，设置后才能开始在线问诊，是否马上去设置")
                    .setLeftButtonListener { _, _ ->
                        finish()
                    }
                    .setRightButtonListener { di, _ ->
                        di.dismiss()
                    }.create().show()
            }
        }
        // Before the first fetch succeeds there is nothing to check, so the screen simply closes.
        if (twResponse == null) {
            finish()
        }
    }

    private fun updateStatus(status: Boolean) {
        mDataBind.ivStatus.setImageResource(if (status) R.drawable.ic_open else R.drawable.ic_close)
    }

    /**
     * Any parsed value of zero or more counts as set. For example, "0.00" gives true and "-1"
     * gives false. A non-numeric string makes toFloat throw NumberFormatException.
     */
    private fun hasSetPrice(price: String): Boolean {
        // 价格为空时视为未设置
        if (TextUtils.isEmpty(price)) {
            return false
        }
        return price.toFloat() >= 0
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate so that refersh stops receiving events after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
