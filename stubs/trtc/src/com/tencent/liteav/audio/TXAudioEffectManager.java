// Stand-in for TRTC/LiteAV (not served): no real-time audio/video on this host; no audio effects to manage.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
