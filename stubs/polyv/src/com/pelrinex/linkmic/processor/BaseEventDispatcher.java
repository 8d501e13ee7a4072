// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; base of the vendors' event dispatchers.
package com.pelrinex.linkmic.processor;

public abstract class BaseEventDispatcher implements LinkMicEventDispatcher {
}
