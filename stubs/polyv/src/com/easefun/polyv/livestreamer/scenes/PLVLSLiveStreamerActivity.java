// Stand-in for the Polyv live SDK (not served): the streamer screen; live streaming needs the vendor's service, so launching reports that it is unavailable.
package com.easefun.polyv.livestreamer.scenes;

import android.app.Activity;

import com.easefun.polyv.livecommon.module.utils.result.PLVLaunchResult;

public class PLVLSLiveStreamerActivity extends Activity {
    public static PLVLaunchResult launchStreamer(Activity activity, String channelId, String viewerId, String viewerName, String avatarUrl, String actor, String role, String colinMicType, boolean openMic, boolean openCamera, boolean frontCamera) {
        if (activity == null || channelId == null || channelId.isEmpty()) {
            return PLVLaunchResult.error("channelId is empty");
        }
        return PLVLaunchResult.error("live streaming is not available on this host");
    }
}
