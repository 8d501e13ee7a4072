// Stand-in for the Polyv live SDK (not served): the channel account and live state of the logged-in streamer.
package com.easefun.polyv.livecommon.module.config;

public class PLVLiveChannelConfigFiller {
    private static boolean liveStreamingWhenLogin;
    private static String userId;
    private static String appId;
    private static String appSecret;

    public static void setLiveStreamingWhenLogin(boolean streaming) {
        liveStreamingWhenLogin = streaming;
    }

    /**
     * The values are only stored and nothing reads them, unlike the SDK, which uses them to sign
     * in.
     */
    public static void setupAccount(String userId, String appId, String appSecret) {
        PLVLiveChannelConfigFiller.userId = userId;
        PLVLiveChannelConfigFiller.appId = appId;
        PLVLiveChannelConfigFiller.appSecret = appSecret;
    }
}
