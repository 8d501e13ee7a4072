/*
 * A clickable text span that opens its URL in H5Activity and draws the link as underlined colored
 * text. Links containing one fixed host string are not opened; a toast is shown instead.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.activity.H5Activity

class ClickableUrlSpan(private val url: String,private val activity: DynamicDetailActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        VdsAgent.onClick(this, widget)
        // Any exception from building or starting the intent is caught and logged here, so it does
        // not propagate out of the click.
        try {
            Log.d("URLClick", "点击URL: $url")
            if (url.contains("patient-h5.medapp.example")){
                ToastUtil.showCommonToast("此链接仅支持患者端打开")
            }else{
                val intent = Intent(activity, H5Activity::class.java)
                 intent.putExtra("url",url )
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.e("URLClick", "打开URL失败", e)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super runs first so the color and underline set below override the default span styling.
        super.updateDrawState(ds)
        // 设置链接文本的样式
        ds.color = Color.parseColor("#0000FF") // 蓝色文本
        ds.isUnderlineText = true // 显示下划线
    }
}
