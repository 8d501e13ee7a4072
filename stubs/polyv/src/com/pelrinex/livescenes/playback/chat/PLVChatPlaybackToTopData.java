// Stand-in for the Polyv live SDK (not served): one pin (to top) or unpin of a chat message in a
// playback, at its time from the playback's start.
package com.pelrinex.livescenes.playback.chat;

import com.pelrinex.socket.event.chat.PLVCancelTopEvent;
import com.pelrinex.socket.event.chat.PLVToTopEvent;

public class PLVChatPlaybackToTopData {
    private final int relativeTime;
    private final boolean toTop;
    private final String content;

    public PLVChatPlaybackToTopData(int relativeTime, boolean toTop, String content) {
        this.relativeTime = relativeTime;
        this.toTop = toTop;
        this.content = content;
    }

    /** Milliseconds from the playback's start. */
    public int getRelativeTime() {
        return relativeTime;
    }

    public boolean isToTop() {
        return toTop;
    }

    public PLVToTopEvent toTopEvent() {
        return new PLVToTopEvent(content);
    }

    public PLVCancelTopEvent toCancelTopEvent() {
        return new PLVCancelTopEvent(content);
    }

    @Override
    public String toString() {
        return "PLVChatPlaybackToTopData{relativeTime=" + relativeTime + ", toTop=" + toTop + ", content=" + content + "}";
    }
}
