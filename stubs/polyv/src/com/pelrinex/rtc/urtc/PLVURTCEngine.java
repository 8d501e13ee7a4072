// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the urtc engine.
package com.pelrinex.rtc.urtc;

public interface PLVURTCEngine {
}
