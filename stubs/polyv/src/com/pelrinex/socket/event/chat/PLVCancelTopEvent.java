// Stand-in for the Polyv live SDK (not served): the pinned chat message taken down.
package com.pelrinex.socket.event.chat;

public class PLVCancelTopEvent {
    private final String content;

    public PLVCancelTopEvent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PLVCancelTopEvent{content=" + content + "}";
    }
}
