/*
 * Handles the server half of a first-page conversation load. A success first checks that the
 * request is still the current one, then refreshes system messages and unread counts, stores the
 * paging state on the fragment and fills the shared load result. Either error overload stores its
 * message instead. Both then mark the business side finished and call tryFinishFirstPageLoad,
 * which pairs this half with the SDK half kept in the same result.
 */
package com.dorratro.studio.ui.fragment

import com.dorratro.studio.ui.fragment.ConversationFragment.Companion.isCurrentFirstPageRequest
import com.dorratro.studio.ui.fragment.ConversationFragment.Companion.tryFinishFirstPageLoad
import android.content.Context
import com.dorratro.doctor.entity.ConversationListResponse
import com.dorratro.doctor.network.MySubscribe

class FirstPageConversationSubscriber(
    cancelable: Boolean,
    private val fragment: ConversationFragment,
    private val result: ConversationFragment.ConversationLoadResult,
    private val requestSeq: Int,
    private val requestTabType: String,
    context: Context
) : MySubscribe<ConversationListResponse>(context, cancelable) {
    override fun success(t: ConversationListResponse) {
        // A stale success returns before businessFinished is set, so it never completes the shared
        // result.
        if (!isCurrentFirstPageRequest(requestSeq, fragment, requestTabType)) return
        fragment.getSysMsg()
        fragment.getUnRead()
        fragment.last_timestamp = t.data.last_timestamp
        fragment.hasMore = t.data.has_more
        result.hasMore = t.data.has_more
        // The fragment converts the response to a list, and the result holds it until the SDK half
        // also reports.
        result.businessList = fragment.convertBusinessConversationList(t)
        result.businessFinished = true
        tryFinishFirstPageLoad(result, fragment, requestSeq, requestTabType)
    }

    override fun onMyError(code: Int, errorMessage: String) {
        result.businessError = errorMessage
        result.businessFinished = true
        tryFinishFirstPageLoad(result, fragment, requestSeq, requestTabType)
    }

    override fun onMyError(errorMessage: String?) {
        result.businessError = errorMessage
        result.businessFinished = true
        tryFinishFirstPageLoad(result, fragment, requestSeq, requestTabType)
    }
}
