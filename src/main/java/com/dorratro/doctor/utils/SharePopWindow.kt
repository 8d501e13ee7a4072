/*
 * Shows a bottom share sheet over an activity that copies or shares a URL. The constructor
 * inflates the sheet layout and attaches its click handlers once. Each share(url) call stores the
 * URL, dims the activity window to half alpha and builds a new PopupWindow, whose dismiss listener
 * restores full alpha. The handlers dismiss through mPopupWindow, which is lateinit and assigned
 * only in setPopupWindow, so share must run before any handler fires.
 */
package com.dorratro.doctor.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import com.growingio.android.sdk.autoburry.VdsAgent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.dorratro.doctor.R
import com.dorratro.doctor.application.Session
import org.jetbrains.anko.sdk25.coroutines.onClick

class SharePopWindow(val activity: Activity) {

    private lateinit var mPopupWindow: PopupWindow
    private var contentView: View = activity.layoutInflater.inflate(R.layout.layout_bottom_popuwindow, null) as LinearLayout
    private var url = ""

    private fun setPopupWindow() {
        mPopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mPopupWindow.isFocusable = true
        // A non-null background lets the focusable popup close on outside touches and the back
        // key.
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.animationStyle = R.style.Popupwindow
        val position = IntArray(2)
        activity.window.decorView.getLocationOnScreen(position)
        val decorView = activity.window.decorView
        // Negating the decor view's on-screen top cancels that offset, so a decor view at y 50
        // gives a y offset of -50.
        val yOffset = -position[1]
        mPopupWindow.showAtLocation(decorView, Gravity.BOTTOM or Gravity.START, 0, yOffset)
        // Reports the same show call to the GrowingIO agent so the analytics SDK can track the
        // popup.
        VdsAgent.showAtLocation(mPopupWindow, decorView, Gravity.BOTTOM or Gravity.START, 0, yOffset)
        // The dismiss listener undoes the 0.5 dimming that share applies before showing.
        mPopupWindow.setOnDismissListener {
            backgroundAlpha(1.0f)
        }
    }

    init {
        initShareListener()
    }

    private fun initShareListener() {
        contentView.findViewById<LinearLayout>(R.id.ll_copy).onClick {
            // Appends the session user id to the stored URL, so a URL "abc" with user id 7 copies
            // "abc7".
            copy(url + Session.getInstance().userId)
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).apply {
                show()
                VdsAgent.showToast(this)
            }
            mPopupWindow.dismiss()
        }

        //微信
        contentView.findViewById<LinearLayout>(R.id.ll_weixin).onClick {
            // Sends the stored URL to UMengShareUtil.shareUrl with a fixed title, description and
            // launcher icon; the platform value picks the WeChat target.
            shareWeiXin(url, SHARE_MEDIA.WEIXIN)
            mPopupWindow.dismiss()
        }
        //朋友圈
        contentView.findViewById<LinearLayout>(R.id.ll_weixin_friend).onClick {
            shareWeiXin(url, SHARE_MEDIA.WEIXIN_CIRCLE)
            mPopupWindow.dismiss()
        }
        //微博
        contentView.findViewById<LinearLayout>(R.id.ll_weibo).onClick { mPopupWindow.dismiss() }
        contentView.findViewById<Button>(R.id.btn_cancle).onClick { mPopupWindow.dismiss() }
    }

    fun share(url: String) {
        this.url = url
        // Dimming happens before the popup is built, so the dismiss listener always has a lower
        // alpha to restore.
        backgroundAlpha(0.5f)
        setPopupWindow()
        mPopupWindow.showAsDropDown(contentView)
        VdsAgent.showAsDropDown(mPopupWindow, contentView)
    }

    fun backgroundAlpha(bgAlpha: Float) {
        val lp = activity.window.attributes
        // Window alpha runs from 0.0 to 1.0, and share passes 0.5 to dim the window.
        lp.alpha = bgAlpha //0.0-1.0
        activity.window.attributes = lp
        // FLAG_DIM_BEHIND is added on every call and never cleared.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 复制到剪切板
     * @param content 需要复制的内容
     */
    @Suppress("DEPRECATION")
    private fun copy(content: String) {
        // 得到剪贴板管理器
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The trim drops leading and trailing spaces and any control characters at or below the
        // space character.
        cmb.text = content.trim { it <= ' ' }
    }

    /**
     * 吐丝
     */
    private fun toast(text: String) {
        // Posting to the UI thread lets this be called from a background thread.
        activity.runOnUiThread {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).apply {
                show()
                VdsAgent.showToast(this)
            }
        }
    }

    private fun shareWeiXin(url: String, platform: SHARE_MEDIA) {
        UMengShareUtil.shareUrl(activity, url, "MMC医家", "“院内+院外”一站式全程诊疗服务，帮您更加高效全面的管理慢病患者",
                UMImage(activity, R.mipmap.ic_launchers), platform)
    }
}
