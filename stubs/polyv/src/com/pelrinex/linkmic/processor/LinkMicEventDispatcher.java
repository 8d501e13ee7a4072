// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; hands an RTC vendor's callbacks on.
package com.pelrinex.linkmic.processor;

public interface LinkMicEventDispatcher {
    /** The vendor SDK's own event handler object, or null when there is none. */
    Object getEventHandler();
}
