/*
 * Lets the user set the start and end of an online consultation window, and saves it as soon as a
 * valid pair has been picked. One TimePicker serves both rows. The changeTime flag, set by
 * whichever row was tapped before the picker is shown, decides whether a pick writes the start
 * text or the end text. Every pick then checks that the window lasts at least an hour. If it does,
 * service_time_from and service_time_to are sent through fromNetwork.serviceTw, true is posted
 * under "refersh.counsel", and the screen closes.
 */
package com.dorratro.studio.ui.activity.reference

import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import cn.qqtheme.framework.picker.TimePicker
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityCounselTimeBinding
import com.dorratro.doctor.entity.TwResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.singleClick

class CounselTimeActivity : BaseActivity() {
    /**
     * The initial texts come from the "from" and "to" extras and may be null, which leaves that
     * row empty.
     */
    private val startTime by lazy { intent.getStringExtra("from") }
    private val toTime by lazy { intent.getStringExtra("to")}
    /**
     * True when the start row opened the picker, false for the end row; it has to be set before
     * picker.show() so the pick lands in the right row.
     */
    internal var changeTime= false
    lateinit var mDataBind: ActivityCounselTimeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_counsel_time)

        mDataBind.tvStart.text=startTime
        mDataBind.tvEnd.text=toTime
        val picker = TimePicker(this, 3)
        picker.setUseWeight(true)
      
        picker.setContentPadding(10, 0)
        picker.setCancelText("取消")
        picker.setSubmitText("确定")
        picker.setTopHeight(47)
        picker.setCancelTextColor(resources.getColor(R.color.app_common_green))
        picker.setCancelTextSize(17)
        picker.setSubmitTextColor(resources.getColor(R.color.app_common_green))
        picker.setPressedTextColor(resources.getColor(R.color.app_common_green_80))
        picker.setSubmitTextSize(17)
        picker.setTopLineColor(resources.getColor(R.color.divider_color_80))
        picker.setTopLineHeight(1)
        picker.setLineColor(resources.getColor(R.color.common_other))
        picker.setTextColor(resources.getColor(R.color.common_word))
        picker.setAnimationStyle(R.style.PopupwindowStyle)
        // Hour and minute arrive as strings and are joined as they are, giving the H:M text that
        // the split below reads.
        picker.setOnTimePickListener { hour, minute ->
            if(changeTime) {
                mDataBind.tvStart.text = hour+":"+minute
            }else{
                mDataBind.tvEnd.text = hour+":"+minute
            }

            // Nothing is checked or saved until both ends have a value, e.g. on the first pick
            // while the other row is still empty.
            if (mDataBind.tvStart.text.isNullOrEmpty() || mDataBind.tvEnd.text.isNullOrEmpty()) {
                return@setOnTimePickListener
            }
            val startArray = mDataBind.tvStart.text.split(":")
            val endArray =
                mDataBind.tvEnd.text.split(":")
            // Gap in minutes: a start of 09:30 and an end of 10:15 give 615 - 570 = 45, which
            // falls in 0..59 and is refused; 09:30 to 10:30 gives 60 and is saved.
            val s =
                endArray[0].toInt() * 60 + endArray[1].toInt() - (startArray[0].toInt() * 60 + startArray[1].toInt())
            if (s < 0) {
                showToast("问诊结束时间不可小于开始时间")
            }else if(s in 0..59){
                showToast("在线时间不得少于1小时")
            }else{
                // There is no separate save button: a valid pick is saved at once, with ":00"
                // added for seconds, e.g. "09:30:00".
                val map = mutableMapOf<String, Any>()
                map["service_time_from"] = "${mDataBind.tvStart.text}:00"
                map["service_time_to"] = "${mDataBind.tvEnd.text}:00"
                fromNetwork.serviceTw(map).compose(RxActivityHelper<TwResponse>().ioMain(this@CounselTimeActivity, false))
                    .subscribe(object : MySubscribe<TwResponse>(this@CounselTimeActivity, false) {
                        override fun success(response: TwResponse) {
                            showToast("设置成功")
                            EventBus.getDefault().post(true, "refersh.counsel")
                            finish()
                        }
                    })
            }
        }
        mDataBind.clStart.singleClick {
            changeTime=true
            // Pre-selects the row's current time, or 0:0 when the row is empty. Only the first two
            // parts of the split text are read, so a text that also has a seconds part still
            // parses.
            if (TextUtils.isEmpty(mDataBind.tvStart.text)) {
                picker.setSelectedItem(0, 0)
            } else {
                val s=mDataBind.tvStart.text.split(":")
                picker.setSelectedItem(s[0].toInt(), s[1].toInt())
            }
            picker.show()
        }
        mDataBind.clEnd.singleClick {
            // Same as the start row, but it marks the end time as the target of the next pick.
            changeTime=false
            if (TextUtils.isEmpty(mDataBind.tvEnd.text)) {
                picker.setSelectedItem(0, 0)
            } else {
                val s=mDataBind.tvEnd.text.split(":")
                picker.setSelectedItem(s[0].toInt(), s[1].toInt())
            }
            picker.show()
        }
    }

}
