// Stand-in for TRTC/LiteAV (not served): no real-time audio/video on this host; receives a cloud's events.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
}
