// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; receives the TRTC engine's events.
package com.pelrinex.rtc.trtc;

public interface PLVTRTCEventListener {
}
