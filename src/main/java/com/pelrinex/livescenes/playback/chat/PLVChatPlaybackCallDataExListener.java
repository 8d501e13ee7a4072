/*
 * Chat playback listener base that adds a previous-page load callback and two empty to-top hooks
 * for subclasses to override.
 */
package com.pelrinex.livescenes.playback.chat;

import com.pelrinex.socket.event.chat.PLVCancelTopEvent;
import com.pelrinex.socket.event.chat.PLVToTopEvent;

public abstract class PLVChatPlaybackCallDataExListener implements IPLVChatPlaybackCallDataListener{
    /**
     * 加载上一页回调方法
     *
     * @param isLoadEnd 是否已经加载到了最顶部的记录了
     * @param isEmpty 是否是空数据
     */
    public abstract void onLoadPreviousEnabled(boolean isLoadEnd, boolean isEmpty);

    /**
     * Last record delivered by PLVChatPlaybackToTopDataList, compared by toString to suppress
     * repeats and set to null on cancel.
     */
    public PLVChatPlaybackToTopData lastCallToTopData;

    public void onToTopEvent(PLVToTopEvent toTopEvent) {

    }

    public void onCancelTopEvent(PLVCancelTopEvent plvCancelTopEvent) {

    }

}
