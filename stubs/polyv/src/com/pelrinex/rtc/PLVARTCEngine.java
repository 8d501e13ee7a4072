// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the agora engine.
package com.pelrinex.rtc;

public interface PLVARTCEngine {
}
