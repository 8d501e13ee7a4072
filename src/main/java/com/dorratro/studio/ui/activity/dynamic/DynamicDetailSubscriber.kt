/*
 * Handles the dynamic-detail response by filling DynamicDetailActivity's bound views: text with
 * clickable links, article and service-package cards, video cover, link list and image grid. It
 * writes response.data into activity.dynamicData, which the click listeners in this package read
 * later. When flag is set, it also posts the new comment count on the EventBus. A response without
 * data shows its message and closes the activity.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.studio.model.DynamicDetailResponse
import com.dorratro.studio.model.bean.CommentBus
import org.simple.eventbus.EventBus
import java.util.regex.Pattern

/**
 * 动态详情网络请求订阅者
 */
class DynamicDetailSubscriber(
    private val activity: DynamicDetailActivity,
    private val flag: Boolean
) : MySubscribe<DynamicDetailResponse>(activity, false) {

    /**
     * Runs only after the request succeeds; data is checked for null before anything else.
     */
    override fun success(response: DynamicDetailResponse) {
        if (response.data != null) {
            // Posts a CommentBus carrying the post id and comment_cnt under the tag
            // "AbsDynamicListFragment.comment", so subscribers of that tag can update that post's
            // count.
            if (flag) {
                EventBus.getDefault().post(
                    CommentBus(activity.postId, response.data.comment_cnt),
                    "AbsDynamicListFragment.comment"
                )
            }
            // Assigned before binding so setData and every later read use the same object.
            activity.dynamicData = response.data
            activity.mDataBind.setData(activity.dynamicData)

            // 处理内容中的链接高亮
            val content = activity.dynamicData.content
            Log.d("URLDebug", "原始内容: $content")

            val spannableString = SpannableString(content)
            val urlPattern = Pattern.compile("https?://[^\\s\u4e00-\u9fa5]+", Pattern.CASE_INSENSITIVE)
            val matcher = urlPattern.matcher(content)

            // 调试：测试 URL 验证逻辑
            var matchCount = 0
            // Each match becomes a separate span; start and end index the original content.
            while (matcher.find()) {
                matchCount++
                var start = matcher.start()
                var end = matcher.end()
                var url = content.substring(start, end)

                Log.d("URLDebug", "匹配${matchCount} - 初始匹配: [$start-$end] '$url'")

                // 验证 URL 是否有效
                val isValid1 = URLUtil.isValidUrl(url)
                Log.d("URLDebug", "初始URL有效性: $isValid1")

                // Drops trailing characters one at a time and keeps the longest prefix that
                // URLUtil accepts; the shortest prefix tried is empty.
                if (!isValid1) {
                    // 尝试截割到最长有效 URL
                    for (i in url.length - 1 downTo 0) {
                        val candidate = url.substring(0, i)
                        if (URLUtil.isValidUrl(candidate)) {
                            url = candidate
                            // end moves back by the number of dropped characters, so the span
                            // covers only the kept URL.
                            end = start + candidate.length  // 调整 end 位置
                            Log.d("URLDebug", "调整后匹配: [$start-$end] '$url'")
                            break
                        }
                    }
                    // If no prefix was accepted, url is unchanged and still invalid, so no span is
                    // set for this match.
                    if (!URLUtil.isValidUrl(url)) {
                        Log.d("URLDebug", "无法调整为有效URL，跳过")
                        continue
                    }
                }

                Log.d("URLDebug", "最终使用的URL: '$url'")
                spannableString.setSpan(
                    object : ClickableSpan() {
                        // url is declared inside the loop body, so each span opens its own final
                        // URL.
                        override fun onClick(widget: View) {
                            ServicePackageHelper.jumpToArticleDetail(activity, url)
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                Log.d("URLDebug", "已设置Span: [$start-$end]")
            }

            Log.d("URLDebug", "总共找到匹配: $matchCount 个")
            // The spans take effect only once the SpannableString is set as the text.
            activity.mDataBind.tvContent.text = spannableString
            // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
            activity.mDataBind.tvContent.movementMethod = LinkMovementMethod.getInstance()

            // 处理文章
            val hasArticle: Boolean = activity.dynamicData.article != null && !TextUtils.isEmpty(activity.dynamicData.article.id)

            // 处理服务包
            val hasServicePackage: Boolean = activity.dynamicData.doc_service_package != null && !TextUtils.isEmpty(activity.dynamicData.doc_service_package.doc_package_id)

            // When false, this code leaves clArticle's visibility untouched.
            if (hasArticle) {
                activity.mDataBind.clArticle.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.mDataBind.clArticle, View.VISIBLE)
                activity.mDataBind.tvArticleTitle.text = activity.dynamicData.article.title
                GlideUtils.loadImage(activity, activity.mDataBind.ivArticle, activity.dynamicData.article.picture, 4)
            }

            // Shown only when doc_service_package exists and its doc_package_id is non-empty;
            // otherwise its visibility is left unchanged here.
            if (hasServicePackage) {
                activity.mDataBind.clServicePackage.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(activity.mDataBind.clServicePackage, View.VISIBLE)
                activity.mDataBind.tvServicePackageTitle.text = activity.dynamicData.doc_service_package.package_name
            }

            // 视频
            if (activity.dynamicData.videos != null && activity.dynamicData.videos.size > 0) {
                // Only the first video's snapshot is loaded as the cover.
                activity.mDataBind.groupVideo.visibility = View.VISIBLE
                GlideUtils.loadImage(activity, activity.mDataBind.ivCoverVideo, activity.dynamicData.videos[0].snapshot_url, 4)
            } else {
                // Hidden explicitly when there is no video.
                activity.mDataBind.groupVideo.visibility = View.GONE
            }

            // 链接列表
            if (activity.dynamicData.links != null && activity.dynamicData.links.size > 0) {
                val recyclerView = activity.mDataBind.rvLink
                // Taps on link items go to LinkItemClickListener with this activity.
                val adapter = LinkAdapter(activity, activity.dynamicData.links)
                adapter.setOnItemClickListener(LinkItemClickListener(activity))
                recyclerView.layoutManager = LinearLayoutManager(activity)
                recyclerView.adapter = adapter
            }

            // 图片九宫格
            if (activity.dynamicData.thumb_images != null && activity.dynamicData.thumb_images.size > 0) {
                val thumbImages = activity.dynamicData.thumb_images
                // For exactly four images, a blank entry is added at index 2, so [a, b, c, d]
                // becomes [a, b, "", c, d] and the grid shows five cells. This changes the same
                // list that dynamicData holds.
                if (activity.dynamicData.thumb_images.size == 4) {
                    thumbImages.add(2, "")
                }
                val gridAdapter = ThumbGridAdapter(activity, thumbImages)
                activity.mDataBind.gridView.adapter = gridAdapter
            }
        } else {
            // A missing data object counts as failure: the server message is shown and the
            // activity closes.
            ToastUtil.showCommonToast(response.msg)
            activity.finish()
        }
    }
}
