// Stand-in for the Polyv live SDK (not served): the live chat API; the service can't be had on this
// host, so each call answers a failure.
package com.pelrinex.livescenes.net

import com.pelrinex.livescenes.model.PLVLiveViewerListVO
import okhttp3.ResponseBody
import java.io.IOException

object PLVApiManager {
    @JvmStatic
    val plvApichatApiKt = PLVApichatApiKt()

    class PLVApichatApiKt {
        private fun <T> unavailable(): Result<T> =
            Result.failure(IOException("the Polyv chat service is not available here"))

        suspend fun getChatHistoryByTimestamp(
            token: String?, roomId: String, userId: String, chatToken: String, order: String,
            timestamp: Long?, index: Long?, size: Long
        ): Result<ResponseBody> = unavailable()

        suspend fun getLiveViewerList(roomId: String): Result<PLVLiveViewerListVO> = unavailable()

        suspend fun getLiveViewerListWithGroup(roomId: String, groupId: String): Result<PLVLiveViewerListVO> = unavailable()
    }
}
