// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the volc event dispatcher for one user; no engine here sends events.
package com.pelrinex.linkmic.processor.volc;

import com.pelrinex.linkmic.processor.BaseEventDispatcher;

public class VolcEventDispatcher extends BaseEventDispatcher {
    private final String uid;

    public VolcEventDispatcher(String uid) {
        this.uid = uid;
    }

    @Override
    public Object getEventHandler() {
        return null;
    }
}
