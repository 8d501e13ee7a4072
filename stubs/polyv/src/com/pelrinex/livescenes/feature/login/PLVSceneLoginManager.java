// Stand-in for the Polyv live SDK (not served): streamer log-in. The vendor's service can't be reached here, so the
// log-in answers for the channel it is given: a single-streamer (ALONE) channel of that id, logged in as its teacher.
package com.pelrinex.livescenes.feature.login;

import com.pelrinex.livescenes.config.PLVLiveChannelType;
import com.pelrinex.livescenes.feature.login.model.PLVLoginVO;

public class PLVSceneLoginManager implements IPLVSceneLoginManager {
    public void loginStreamerNew(String channelId, String password, OnStringCodeLoginListener<PLVLoginVO> listener) {
        if (channelId == null || channelId.isEmpty()) {
            listener.onLoginFailed("-1", "channelId is empty", new IllegalArgumentException("channelId is empty"));
            return;
        }
        listener.onLoginSuccess(new PLVLoginVO(channelId, PLVLiveChannelType.ALONE, "teacher", "讲师", "直播间" + channelId));
    }
}
