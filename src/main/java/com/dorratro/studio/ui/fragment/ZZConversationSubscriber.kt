/*
 * Handles one page of the server conversation list. The subscriber holds the sequence, page, tab
 * and search flag it was created with, and each callback compares them through
 * isCurrentZZConversationRequest so that stale responses are dropped. On success it updates the
 * paging state and converts each item into a ConversationInfo with a preview message and optional
 * order status. It then replaces the list when searching or passes it to
 * needLoadZZConversationList otherwise. Both error paths close the refresh layout, but only
 * onMyError steps the page back.
 */
package com.dorratro.studio.ui.fragment

import com.dorratro.studio.ui.fragment.ConversationFragment.Companion.isCurrentZZConversationRequest
import android.content.Context
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo
import com.prinozo.libcommon.utils.CommonUtil
import com.prinozo.util.ToastUtil
import com.jalravo.imres.order.OrderStatus
import com.dorratro.doctor.entity.ConversationListResponse
import com.dorratro.doctor.network.MySubscribe

class ZZConversationSubscriber(
    cancelable: Boolean,
    private val fragment: ConversationFragment,
    private val requestSeq: Int,
    private val requestPage: Int,
    private val requestTabType: String,
    private val requestIsSearch: Boolean,
    context: Context
) : MySubscribe<ConversationListResponse>(context, cancelable) {
    override fun success(t: ConversationListResponse) {
        // Ignore responses that belong to an outdated request
        if (!isCurrentZZConversationRequest(requestSeq, fragment, requestPage, requestTabType, requestIsSearch)) return
        fragment.mConversationLayout.finshRefreshLayout()
        // Only the first page refreshes the system messages and unread counts.
        if (fragment.page == 1) {
            fragment.getSysMsg()
            fragment.getUnRead()
        }
        fragment.last_timestamp = t.data.last_timestamp
        fragment.hasMore = t.data.has_more
        // Load-more follows has_more here; the empty-page branch below turns it off regardless.
        fragment.mConversationLayout.smartRefreshLayout.setEnableLoadMore(t.data.has_more)
        val infos = ArrayList<ConversationInfo>()
        if (!t.data.items.isNullOrEmpty()) {
            for (itemsBean in t.data.items) {
                val faceUrl = CommonUtil.getResourceBaseUrl(itemsBean.zzUserInfo.photo)
                // A zero message timestamp falls back to the peer read time, and so does a null
                // lastMessage.
                val time = if (itemsBean.lastMessage == null || itemsBean.lastMessage.MsgTimeStamp == 0L) {
                    itemsBean.peerReadTime
                } else {
                    // lastMessage is known to be non-null in this branch, and its timestamp is
                    // non-zero.
                    itemsBean.lastMessage?.MsgTimeStamp as Long
                }
                // Only the first body element decides the preview type and text.
                val messageInfo = if (itemsBean.lastMessage == null) {
                    MessageInfo()
                } else {
                    MessageInfo(
                        itemsBean.lastMessage?.MsgKey,
                        itemsBean.from_account,
                        fragment.judgeType(itemsBean.lastMessage?.MsgBody?.get(0)?.MsgType),
                        fragment.judgeMessage(
                            itemsBean.lastMessage?.MsgBody?.get(0)?.MsgType,
                            itemsBean.lastMessage?.MsgBody?.get(0)?.MsgContent?.Text,
                            itemsBean.lastMessage?.MsgBody?.get(0)?.MsgContent?.Data,
                            itemsBean.lastMessage?.MsgBody?.get(0)?.MsgContent?.Desc
                        ),
                        time
                    )
                }
                // Map server conversation ids to the IM SDK id format
                val conversationId = itemsBean.conversationID?.replace("C2C", "c2c_")?.replace("G2C", "group_")
                // The rewritten id turns, for example, C2C42 into c2c_42. The group flag is true
                // only when the item type equals G2C, and the same time value is shared with the
                // preview.
                val info = ConversationInfo(
                    1,
                    itemsBean.unreadCount,
                    conversationId,
                    itemsBean.zzUserInfo.id,
                    itemsBean.zzUserInfo.name,
                    "G2C" == itemsBean.type,
                    itemsBean.isPinned,
                    time,
                    messageInfo
                )
                // Items without performance data keep the default order status and service-package
                // flag.
                itemsBean.performance?.let { performance ->
                    info.orderStatus = OrderStatus(
                        performance.user_id,
                        performance.user_account,
                        performance.status,
                        performance.is_show,
                        performance.message,
                        performance.status_color,
                        performance.membership_flag
                    )
                    info.isShowServicePackage = performance.effective_service_package_flag
                }
                // Each conversation gets exactly one avatar URL.
                info.iconUrlList = listOf(faceUrl)
                infos.add(info)
            }
            // On the first page of tab_wait, the tab count is set to the number of items in this
            // page.
            if (fragment.tab_type == "tab_wait" && fragment.page == 1) {
                fragment.updateTabCount(fragment.tab_type, infos.size)
            }
            // A search replaces the shown list outright, while normal browsing hands the page to
            // the fragment's list-loading step.
            if (fragment.isSearch) {
                fragment.onDataSourceChanged(infos)
            } else {
                fragment.needLoadZZConversationList(infos)
            }
        } else if (fragment.isSearch) {
            fragment.onDataSourceChanged(infos)
        } else {
            if (fragment.tab_type == "tab_wait" && fragment.page == 1) {
                fragment.updateTabCount(fragment.tab_type, 0)
            }
            // Outside search, an empty page clears the list only on page 1; an empty later page
            // keeps the rows already shown.
            if (fragment.page == 1) {
                fragment.onDataSourceChanged(infos)
            }
            fragment.mConversationLayout.smartRefreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * A failure of the current request closes the refresh layout, and a failed later page is
     * stepped back so the next load-more asks for it again.
     */
    override fun onMyError(code: Int, errorMessage: String) {
        // The base handling runs before the staleness check, so it also runs for outdated
        // requests.
        super.onMyError(code, errorMessage)
        if (!isCurrentZZConversationRequest(requestSeq, fragment, requestPage, requestTabType, requestIsSearch)) return
        fragment.mConversationLayout.finshRefreshLayout()
        // For example, a failed page 3 sets page back to 2, and page 1 is never decremented.
        if (fragment.page > 1) fragment.page--
    }

    override fun onError(e: Throwable?) {
        // Here the check comes first, so a stale failure shows nothing. A current one shows the
        // exception message and closes the layout without changing page.
        if (!isCurrentZZConversationRequest(requestSeq, fragment, requestPage, requestTabType, requestIsSearch)) return
        super.onError(e)
        e?.message?.let { ToastUtil.showCommonToast(it) }
        fragment.mConversationLayout.finshRefreshLayout()
    }
}
