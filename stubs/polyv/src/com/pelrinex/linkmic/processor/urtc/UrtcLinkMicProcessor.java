// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the urtc processor.
package com.pelrinex.linkmic.processor.urtc;

import com.pelrinex.linkmic.processor.LinkMicProcessor;

public class UrtcLinkMicProcessor implements LinkMicProcessor {
}
