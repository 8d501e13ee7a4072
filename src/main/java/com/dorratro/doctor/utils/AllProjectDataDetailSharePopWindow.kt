/*
 * Inflates one sheet view per instance and reuses it for every share. init wires the buttons once,
 * and share() fills the shared ShareData and shows the view in a new PopupWindow at the bottom of
 * the Activity's window. The click handlers read shareData when tapped, so they send whatever the
 * last share() call set, and they close the sheet through mPopupWindow. While the sheet is up, the
 * Activity's window is half transparent; dismissing restores it.
 */
package com.dorratro.doctor.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.share.ShareData
import com.dorratro.doctor.utils.share.WechatShareUtil

/**
 * Bottom share sheet for a web page (project data, H5 pages): WeChat chat, WeChat moments and,
 * after showCopy(), copying the link. The page goes out as a WeChat web-page card with its title,
 * description and icon.
 */
class AllProjectDataDetailSharePopWindow(val activity: Activity) {

    private val contentView: View = activity.layoutInflater.inflate(R.layout.layout_bottom_popuwindow, null)
    private var mPopupWindow: PopupWindow? = null
    /**
     * The type is fixed to a web page once; share() only overwrites url, title, thumb and
     * description.
     */
    private val shareData = ShareData().apply { type = ShareData.TYPE_WEBPAGE }

    init {
        // Copy link starts hidden for each new instance; only showCopy() reveals it, and nothing
        // here hides it again.
        contentView.findViewById<View>(R.id.ll_copy).visibility = View.GONE
        contentView.findViewById<LinearLayout>(R.id.ll_weixin).setOnClickListener {
            WechatShareUtil(activity, shareData).shareToWechat()
            mPopupWindow?.dismiss()
        }
        contentView.findViewById<LinearLayout>(R.id.ll_weixin_friend).setOnClickListener {
            WechatShareUtil(activity, shareData).shareToFriend()
            mPopupWindow?.dismiss()
        }
        contentView.findViewById<LinearLayout>(R.id.ll_copy).setOnClickListener {
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A null url copies an empty string.
            cmb.setPrimaryClip(ClipData.newPlainText("url", shareData.url ?: ""))
            ToastUtil.showCommonToast("复制成功")
            mPopupWindow?.dismiss()
        }
        contentView.findViewById<Button>(R.id.btn_cancle).setOnClickListener { mPopupWindow?.dismiss() }
    }

    /** Offers "copy link" too. */
    fun showCopy() {
        contentView.findViewById<View>(R.id.ll_copy).visibility = View.VISIBLE
    }

    fun share(url: String?, title: String?, icon: String?, description: String?) {
        shareData.url = url
        shareData.title = title
        shareData.thumb = icon
        shareData.description = description
        // Dims before showing; the dismiss listener below undoes it with alpha 1.0, whichever way
        // the sheet closes.
        backgroundAlpha(0.5f)
        val popup = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popup.isFocusable = true
        // With a background drawable and focus, a touch outside the sheet or Back closes it, which
        // also runs the dismiss listener.
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.animationStyle = R.style.Popupwindow
        popup.setOnDismissListener { backgroundAlpha(1.0f) }
        val decorView = activity.window.decorView
        popup.showAtLocation(decorView, Gravity.BOTTOM or Gravity.START, 0, 0)
        // Passes the same popup, anchor and placement to GrowingIO's VdsAgent.
        VdsAgent.showAtLocation(popup, decorView, Gravity.BOTTOM or Gravity.START, 0, 0)
        mPopupWindow = popup
    }

    /**
     * alpha is the opacity of the Activity's whole window: 0.5 behind the open sheet, 1.0 after it
     * closes.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        activity.window.attributes = lp
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
