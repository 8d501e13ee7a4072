// Stand-in for TUIKit TUICore (not served): log-in to the IM service; afterwards unread-count changes are announced as TUICore events.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;
import java.util.Map;

public class TUILogin {
    private static final V2TIMConversationListener UNREAD_EVENTS = new V2TIMConversationListener() {
        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            Map<String, Object> param = new HashMap<>();
            param.put("totalUnreadCount", totalUnreadCount);
            TUICore.notifyEvent("eventTotalUnreadCount", "unreadCountChanged", param);
            TUICore.notifyEvent("eventTotalUnreadCountList", "unreadCountChangedList", param);
        }
    };

    public static void login(Context context, String userId, String userSig, V2TIMCallback callback) {
        TUIConfig.setAppContext(context);
        V2TIMManager.getConversationManager().addConversationListener(UNREAD_EVENTS);
        V2TIMManager.getInstance().login(userId, userSig, callback);
    }

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
