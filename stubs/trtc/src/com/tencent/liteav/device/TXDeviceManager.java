// Stand-in for TRTC/LiteAV (not served): no real-time audio/video on this host; no camera or microphone to manage.
package com.tencent.liteav.device;

public class TXDeviceManager {
}
