// Stand-in for the Polyv live SDK (not served): a chat message pinned to the top.
package com.pelrinex.socket.event.chat;

public class PLVToTopEvent {
    private final String content;

    public PLVToTopEvent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "PLVToTopEvent{content=" + content + "}";
    }
}
