/*
 * Models the online-viewer list response: an envelope of code, message and status around a Data
 * block that holds the viewer list and its total. getSortedList returns an ordered copy of that
 * list. Each viewer exposes avatarUrl, which is pic passed through PLVEventHelper.fixChatPic.
 */
package com.pelrinex.livescenes.model

import com.pelrinex.livescenes.chatroom.event.PLVEventHelper

/**
 * @Description 在线人数列表VO
 */
data class PLVLiveViewerListVO (
        val code: Int?,
        val data: Data?,
        val message: String?,
        val status: String?
) {

    /**
     * Returns an empty list when data or its list is null or empty. Otherwise sortedBy makes a new
     * stable sorted list with null keys first, so keys 3, null, 1 come out as null, 1, 3.
     */
    fun getSortedList(sortedBy: (Data.LiveViewer) -> Int?) : List<Data.LiveViewer> {
        return data?.list
            ?.let { if (it.isEmpty()) emptyList() else it.sortedBy(sortedBy) }
            ?: emptyList()
    }

    data class Data (
            val list: List<LiveViewer>?,
            val total: Int?
    ) {

        data class LiveViewer (
                @Transient var isMe: Boolean?,
                val actor: String?,
                val banned: Boolean?,
                val channelId: String?,
                val clientIp: String?,
                val deviceType: String?,
                val micId: String?,
                val nick: String?,
                val param4: String?,
                val param5: String?,
                val pic: String?,
                val roomId: String?,
                val scene: String?,
                val timestamp: Long?,
                val uid: String?,
                val userId: String?,
                val userType: String?
        ) {

            /**
             * This is computed on every read and is null whenever pic is null.
             */
            val avatarUrl: String?
                get() = pic?.let { PLVEventHelper.fixChatPic(it) }

        }
    }

}
