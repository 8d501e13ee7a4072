/*
 * Renders comment rows in one of two layouts chosen by type, turning http or https links in the
 * text into blue underlined spans that open H5Activity on tap. A reply is shown as 回复 @name:
 * content with @name in bold, and its link offsets are shifted past that prefix. Type 2 also hides
 * the reply count and its background. LoadMoreModule enables the adapter library's paging support.
 */
package com.dorratro.studio.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinozo.libcommon.utils.CommonUtil
import com.prinozo.util.ToastUtil
import com.jalravo.imcommon.imageEngine.impl.GlideEngine
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.H5Activity
import com.dorratro.doctor.entity.Item

import java.util.regex.Pattern

/**
 * Type 2 selects item_comment; every other value selects item_dynamic_comment.
 */
class CommentAdapter(private var type: Int) :
    BaseQuickAdapter<Item, BaseViewHolder>(if (type == 2) R.layout.item_comment else R.layout.item_dynamic_comment),
    LoadMoreModule {
    private val WEB_URL: Pattern = Pattern.compile(
        "https?://[^\\s\u4e00-\u9fa5]+",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * Returns (start, end, url) offsets into text for each match that URLUtil accepts. A rejected
     * match is shortened one character at a time from its end, keeping its start, until it is
     * accepted, and it is dropped if no prefix passes.
     */
    private fun findValidUrls(text: String): List<Triple<Int, Int, String>> {
        val validUrls = mutableListOf<Triple<Int, Int, String>>()

        val matcher = WEB_URL.matcher(text)
        while (matcher.find()) {
            var start = matcher.start()
            var end = matcher.end()
            var matchUrl = text.substring(start, end)

            // 检查链接是否可用
            if (!URLUtil.isValidUrl(matchUrl)) {
                // 如果链接不可用，尝试裁剪链接
                for (i in matchUrl.length - 1 downTo 0) {
                    val croppedUrl = matchUrl.substring(0, i)
                    if (URLUtil.isValidUrl(croppedUrl)) {
                        end = start + i
                        matchUrl = croppedUrl
                        break
                    }
                }
                if (!URLUtil.isValidUrl(matchUrl)) {
                    continue
                }
            }

            validUrls.add(Triple(start, end, matchUrl))
        }

        return validUrls
    }

    override fun convert(holder: BaseViewHolder, item: Item) {
        val tvContent = holder.getView<TextView>(com.jalravo.imcommon.R.id.tv_content)
        // The prefix 回复 @ is four characters long, so the user name starts at index 4.
        var spannableString: SpannableString = if (item.reply_user_info == null) {
            SpannableString(item.content)
        } else {
            val prefix = "回复 @"
            val userName = item.reply_user_info.name
            val suffix = ": ${item.content}"
            val fullText = "$prefix$userName$suffix"
            SpannableString(fullText)
        }
        // 加粗回复用户的名字
        if (item.reply_user_info == null) {
            // Without a reply prefix, offsets in item.content equal offsets in the span text.
            val validUrls = findValidUrls(item.content)
            for ((start, end, url) in validUrls) {
                val matchUrl = item.content.substring(start, end)
                spannableString.setSpan(
                    MyURLSpan(matchUrl),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            // Starts at the @ and ends after the name: for the name Li the span is 3..6, which
            // bolds @Li.
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                3, // "@" 的位置
                item.reply_user_info.name.length + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            var fullText = spannableString
            val matcher = WEB_URL.matcher(item.content)
            while (matcher.find()) {
                // indexOf finds where the content begins in the full text, moving content-relative
                // match offsets to full-text positions; these matches are not trimmed the way
                // findValidUrls trims them.
                val start = matcher.start() + fullText.indexOf(item.content)
                val end = matcher.end() + fullText.indexOf(item.content)
                spannableString.setSpan(
                    MyURLSpan(fullText.substring(start,end)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        if (item.reply_user_info == null) {
            var fullText = spannableString
            // This copy shadows the outer variable and keeps its spans; it is the text assigned to
            // tvContent.
            val spannableString = SpannableString(fullText)

            // 检测并添加链接支持
            val matcher = WEB_URL.matcher(fullText)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val url = fullText.subSequence(start, end).toString()
                spannableString.setSpan(
                    MyURLSpan(url),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            tvContent.text = spannableString
        } else {
            tvContent.text = spannableString
        }


        // 启用链接
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // For type 1 with 3 replies, tv_reply shows 共 3 条回复 and view_bg stays visible; zero
        // replies hides both.
        holder.setText(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, item.user_info.name)
            .setText(R.id.tv_publish_time, item.comment_at_desc)
            .setGone(R.id.tv_reply, type == 2 || item.comment_num == 0)
            .setGone(R.id.view_bg, type == 2 || item.comment_num == 0)
            .setText(R.id.tv_reply, "共 ${item.comment_num} 条回复 ")
        GlideEngine.loadCircleHead(holder.getView<ImageView>(
            com.jalravo.imcommon.R.id.iv_head),
            CommonUtil.getResourceBaseUrl(item.user_info.photo)
        )
    }

    // 自定义 URLSpan
    private inner class MyURLSpan(val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            try {
                if (url.startsWith("http://")|| url.startsWith("https://")){
                }
                // URLs containing the patient H5 host string only get a toast. All others open
                // H5Activity with the URL under the extra key url, and any exception from the
                // launch is printed rather than thrown.
                if (url.contains("patient-h5.example")){
                    ToastUtil.showCommonToast("此链接仅支持患者端打开")
                }else{
                    val intent = Intent(context, H5Activity::class.java).apply {
                        putExtra("url", url)
                    }
                    context.startActivity(intent)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#0000FF") // 链接颜色
            ds.isUnderlineText = true // 启用下划线
        }
    }
}
