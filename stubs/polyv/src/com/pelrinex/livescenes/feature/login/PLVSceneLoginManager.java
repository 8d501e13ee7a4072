// Stand-in for the Polyv live SDK (not served): streamer log-in; the vendor's service can't be reached here, so every log-in fails.
package com.pelrinex.livescenes.feature.login;

import com.pelrinex.livescenes.feature.login.model.PLVLoginVO;

import java.net.UnknownHostException;

public class PLVSceneLoginManager implements IPLVSceneLoginManager {
    public void loginStreamerNew(String userId, String token, OnStringCodeLoginListener<PLVLoginVO> listener) {
        if (userId == null || userId.isEmpty()) {
            listener.onLoginFailed("-1", "userId is empty", new IllegalArgumentException("userId is empty"));
            return;
        }
        listener.onLoginFailed("-1", "live service unavailable", new UnknownHostException("live service unavailable"));
    }
}
