// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the agora processor.
package com.pelrinex.linkmic.processor.agora;

import com.pelrinex.linkmic.processor.LinkMicProcessor;

public class AgoraLinkMicProcessor implements LinkMicProcessor {
}
