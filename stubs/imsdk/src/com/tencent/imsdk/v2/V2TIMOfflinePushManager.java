// Stand-in for the Tencent IM SDK (not served): in-memory IM, offline push (nothing is pushed on this host; the calls succeed).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();

    public void doForeground(V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Ignores unreadCount, which the SDK reports to its server.
     */
    public void doBackground(int unreadCount, V2TIMCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
