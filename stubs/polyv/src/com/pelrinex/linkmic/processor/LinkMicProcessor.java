// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; a link-mic processor of one RTC vendor.
package com.pelrinex.linkmic.processor;

public interface LinkMicProcessor {
}
