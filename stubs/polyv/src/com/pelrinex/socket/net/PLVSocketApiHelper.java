// Stand-in for the Polyv live SDK (not served): the live chat service can't be had on this host,
// so its requests fail.
package com.pelrinex.socket.net;

import com.pelrinex.socket.net.model.PLVChatTokenVO;

import java.io.IOException;

import io.reactivex.Observable;

public class PLVSocketApiHelper {
    public static Observable<PLVChatTokenVO> getChatToken(String userId, String roomId, String userType, String groupId) {
        return Observable.error(new IOException("the Polyv chat service is not available here"));
    }
}
