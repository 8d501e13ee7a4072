// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; passes TRTC's callbacks to a PLVTRTCEventListener (the stand-in TRTCCloud sends none).
package com.pelrinex.rtc.trtc.adapter;

import com.pelrinex.rtc.trtc.PLVTRTCEventListener;
import com.tencent.trtc.TRTCCloudListener;

/**
 * No TRTCCloudListener callback is overridden here, so listener is never called; the SDK's adapter
 * forwards each callback to it.
 */
public class TRTCEventListenerAdapter extends TRTCCloudListener {
    private final PLVTRTCEventListener listener;

    public TRTCEventListenerAdapter(PLVTRTCEventListener listener) {
        this.listener = listener;
    }
}
