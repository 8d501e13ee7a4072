// Stand-in for the Polyv live SDK (not served): no real-time audio/video (link mic) on this host; the TRTC engine's parameter types.
package com.pelrinex.rtc.trtc;

public class PLVTRTCDef {
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role;
        public String streamId;
        public String userDefineRecordId;
        public String privateMapKey;
        public String businessInfo;
    }

    public static class TRTCRenderParams {
        public int fillMode;
        public int mirrorType;
        public int rotation;
    }

    public static class TRTCVideoEncParam {
    }

    public static class TRTCNetworkQosParam {
    }

    public static class TRTCPublishCDNParam {
    }

    public static class TRTCTranscodingConfig {
    }
}
