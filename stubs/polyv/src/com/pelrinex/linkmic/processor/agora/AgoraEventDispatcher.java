// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the agora event dispatcher for one user; no engine here sends events.
package com.pelrinex.linkmic.processor.agora;

import com.pelrinex.linkmic.processor.BaseEventDispatcher;

public class AgoraEventDispatcher extends BaseEventDispatcher {
    private final String uid;

    public AgoraEventDispatcher(String uid) {
        this.uid = uid;
    }

    @Override
    public Object getEventHandler() {
        return null;
    }
}
