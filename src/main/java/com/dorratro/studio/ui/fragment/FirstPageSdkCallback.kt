/*
 * Handles the IM SDK half of the same first-page load. Both outcomes switch to the UI thread
 * before touching the shared result and the fragment, then try to finish the load.
 */
package com.dorratro.studio.ui.fragment

import com.dorratro.studio.ui.fragment.ConversationFragment.Companion.tryFinishFirstPageLoad
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

class FirstPageSdkCallback(
    private val result: ConversationFragment.ConversationLoadResult,
    private val fragment: ConversationFragment,
    private val requestSeq: Int,
    private val requestTabType: String
) : IUIKitCallback<List<ConversationInfo>>() {
    override fun onSuccess(data: List<ConversationInfo>?) {
        ThreadUtils.runOnUiThread {
            result.sdkFinished = true
            // A null list is stored as an empty one, so the combining step always gets a list.
            result.sdkList = data ?: ArrayList()
            tryFinishFirstPageLoad(result, fragment, requestSeq, requestTabType)
        }
    }

    /**
     * An error records no message and leaves sdkList unchanged; it only marks the SDK side
     * finished.
     */
    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        ThreadUtils.runOnUiThread {
            result.sdkFinished = true
            tryFinishFirstPageLoad(result, fragment, requestSeq, requestTabType)
        }
    }
}
