// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the volc processor.
package com.pelrinex.linkmic.processor.volc;

import com.pelrinex.linkmic.processor.LinkMicProcessor;

public class VolcLinkMicProcessor implements LinkMicProcessor {
}
