/*
 * Lets the user edit one consultation price and save it to the server. The price, title and
 * position extras are read lazily; onCreate pre-fills the input with the current price and binds
 * the submit button. On submit the value is checked, sent as a one-entry map through
 * fromNetwork.serviceTw, then posted on the EventBus under "refersh.counsel" together with its
 * position before the screen closes.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityCounselPriceBinding
import com.dorratro.doctor.entity.TwResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.EditTextUtils
import com.dorratro.doctor.utils.StringToFloat
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

class CounselPriceActivity : BaseActivity() {
    /**
     * Parsed from the "price" extra; it is null when the extra is absent, and then
     * price.toString() below yields the text "null".
     */
    val price by lazy {
        intent.getStringExtra("price")?.toFloat()
    }
    @get:JvmName("getTitle_2")
    val pageTitle by lazy { intent.getStringExtra("title")?.toString() }
    /**
     * Kept as a string and only parsed with toInt() when the form is submitted.
     */
    val position by lazy { intent.getStringExtra("position")?.toString()}
    lateinit var mDataBind: ActivityCounselPriceBinding //这个类自动生成，名字是：跟着layout文件名走，将文件名的下划线去掉，改成驼峰法，并在最后加Binding.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_counsel_price)
        EditTextUtils.setFilterDecimal(mDataBind.etPrice, 2)
        mDataBind.titleView.setTitle(pageTitle)
        mDataBind.etPrice.setText(StringToFloat.StrFloat(price.toString()))
        // Moves the cursor to the end of the pre-filled text.
        mDataBind.etPrice.setSelection(mDataBind.etPrice.text.length)
        mDataBind.csbSubmit.singleClick {
            val data = mDataBind.etPrice.text

            if (data.isEmpty()) { //判断编辑框内是否有数据
                ToastUtil.showCommonToast("请输入问诊单价")
            } else if(data.toString().toFloat()!=0f && data.toString().toFloat()<0.1) { //非0时单价不得低于0.1元
                ToastUtil.showCommonToast("单价不低于0.1元 ")
            } else {
                val map = mutableMapOf<String, Any>().apply {
                    // Position picks the server key: 0 sends "price", 1 "drug_price", 2
                    // "report_price"; any other position, or a missing one, leaves the map empty.
                    if(position?.toInt()==0){
                        put("price",data.toString())
                    }else if(position?.toInt()==1){
                        put("drug_price",data.toString())
                    }else if(position?.toInt()==2){
                        put("report_price",data.toString())
                    }
                }
                // The call is bound to this activity through ioMain, and only success is
                // overridden, so every other outcome is left to MySubscribe.
                this@CounselPriceActivity.fromNetwork.serviceTw(map)
                    .compose(RxActivityHelper<TwResponse>().ioMain(this@CounselPriceActivity, false))
                    .subscribe(object : MySubscribe<TwResponse>(this@CounselPriceActivity, false) {
                        override fun success(response: TwResponse?) {
                            ToastUtil.showCommonToast("设置成功")
                            EventBus.getDefault()
                                .post(data.toString()+":"+position, "refersh.counsel")
                            finish()
                        }
                    })
            }
        }
    }

}
