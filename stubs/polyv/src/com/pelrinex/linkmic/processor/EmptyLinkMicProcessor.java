// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the processor used when no RTC vendor is present.
package com.pelrinex.linkmic.processor;

public class EmptyLinkMicProcessor implements LinkMicProcessor {
}
