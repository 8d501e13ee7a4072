/*
 * Wraps two suspend-based chat API calls in RxJava Observables. Each Observable.create block runs
 * a coroutine with runBlocking on the subscribing thread, emits exactly one value, then completes;
 * any failure goes to tryOnError instead. getChatHistory fetches a chat token first, then requests
 * history in descending order and returns the data.list field as a raw JSON string.
 * getLiveViewerList chooses the grouped or ungrouped request by whether groupId is null.
 */
package com.pelrinex.livescenes.net

import com.pelrinex.foundationsdk.component.coroutine.subscribeAsResult
import com.pelrinex.livescenes.model.PLVLiveViewerListVO
import com.pelrinex.socket.event.PLVEventHelper
import com.pelrinex.socket.net.PLVSocketApiHelper
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

object PLVApiSelManagerKt {

    /**
     * 获取聊天历史记录，返回 data 中的 list 字段内容
     */
    @JvmStatic
    fun getChatHistory(
        roomId: String,
        userId: String,
        userType: String,
        groupId: String?,
        timestamp: Long?,
        index: Long?,
        size: Int
    ): Observable<String> {
        return Observable.create<String> { emitter ->
            try {
                // runBlocking holds the subscriber's thread until both the token and history
                // requests finish, so callers pick that thread with subscribeOn.
                emitter.onNext(runBlocking {
                    val chatTokenVO = PLVSocketApiHelper.getChatToken(userId, roomId, userType, groupId)
                        .subscribeAsResult()
                        .getOrThrow()
                    // specialType only decides whether the token also goes in the first argument;
                    // the fourth argument always carries it.
                    val specialType = PLVEventHelper.isSpecialType(userType)
                    // 特殊身份才额外携带 token
                    PLVApiManager.plvApichatApiKt.getChatHistoryByTimestamp(
                        chatTokenVO.data.token.takeIf { specialType },
                        roomId,
                        userId,
                        chatTokenVO.data.token,
                        "desc",
                        timestamp,
                        index,
                        size.toLong()
                    ).getOrThrow().string().let { responseString ->
                        val responseJsonObj = JSONObject(responseString)
                        // A missing data object throws through !! and reaches tryOnError below,
                        // while a missing list falls back to optString's default.
                        responseJsonObj.optJSONObject("data")!!.let { dataJsonObj ->
                            dataJsonObj.optString("list")
                        }
                    }
                })
                emitter.onComplete()
            } catch (e: Throwable) {
                // tryOnError delivers only if the subscriber is still attached; otherwise the
                // error is dropped, not rethrown.
                emitter.tryOnError(e)
            }
        }
    }

    /**
     * 获取在线观众列表，指定分组时按分组获取
     */
    @JvmStatic
    fun getLiveViewerList(
        roomId: String,
        groupId: String?
    ): Observable<PLVLiveViewerListVO> {
        return Observable.create<PLVLiveViewerListVO> { emitter ->
            try {
                emitter.onNext(runBlocking {
                    // Any non-null groupId, even an empty one, takes the grouped endpoint.
                    if (groupId == null) {
                        PLVApiManager.plvApichatApiKt.getLiveViewerList(roomId)
                    } else {
                        PLVApiManager.plvApichatApiKt.getLiveViewerListWithGroup(roomId, groupId)
                    }.getOrThrow()
                })
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
    }
}
