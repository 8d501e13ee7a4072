// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the trtc processor.
package com.pelrinex.linkmic.processor.trtc;

import com.pelrinex.linkmic.processor.LinkMicProcessor;

public class TrtcLinkMicProcessor implements LinkMicProcessor {
}
