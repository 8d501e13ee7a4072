// Stand-in for the Tencent IM SDK (not served): in-memory IM, log-in state and the entry to the managers.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private String loginUser;
    private final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    /** Logs in: the user becomes the current user (an empty user id is refused). */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // userSig is ignored and the callback runs before login returns. The real SDK has the
        // server check userSig and answers later.
        if (userID == null || userID.isEmpty()) {
            if (callback != null) {
                callback.onError(6017, "invalid userID");
            }
            return;
        }
        loginUser = userID;
        for (V2TIMSDKListener l : new ArrayList<>(sdkListeners)) {
            l.onConnectSuccess();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        V2TIMConversationManager.INSTANCE.notifyTotalUnread();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** The logged-in user joins the group (the store learns of a group it did not know). */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        // Joining an unknown group creates it here, while the real SDK fails for a group that does
        // not exist.
        synchronized (V2TIMStore.class) {
            V2TIMStore.members(groupID).add(loginUser);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }
}
