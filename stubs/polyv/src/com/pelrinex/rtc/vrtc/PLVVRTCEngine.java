// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the volc engine.
package com.pelrinex.rtc.vrtc;

public interface PLVVRTCEngine {
}
