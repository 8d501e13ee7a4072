/*
 * shareUrl puts the non-empty title, summary and link, one per line, into a plain-text send
 * intent. It then opens the system chooser with a heading chosen by platform. shareUMMin shares
 * through shareUrl in the same way.
 */
package com.dorratro.doctor.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/**
 * Shares a page link (title, summary, link) to WeChat chat or moments through the system share
 * sheet, titled with the chosen platform.
 */
object UMengShareUtil {

    fun shareUrl(activity: Activity, url: String?, title: String?, summary: String?, image: UMImage?, platform: SHARE_MEDIA?) {
        // Null or empty parts are dropped, so a null summary gives "title\nlink".
        val text = listOfNotNull(title, summary, url).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title ?: "")
            .putExtra(Intent.EXTRA_TEXT, text)
        // Every platform other than WEIXIN_CIRCLE, null included, gets the chat heading.
        val chooserTitle = if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) "分享到朋友圈" else "分享到微信"
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle))
        } catch (e: ActivityNotFoundException) {
            LogUtils.e("UMengShareUtil: no share target for $url")
        }
    }

    /**
     * Mini-program card (path [path] of the program [originalId]): the card's fallback web page
     * [url] is shared like [shareUrl].
     */
    fun shareUMMin(activity: Activity, url: String?, title: String?, summary: String?, image: UMImage?, platform: SHARE_MEDIA?, path: String?, originalId: String?) {
        shareUrl(activity, url, title, summary, image, platform)
    }
}
