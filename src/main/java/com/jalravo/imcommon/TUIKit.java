/*
 * Thin static wrappers over the IM SDK: one starts the asynchronous log-in, the other checks the
 * current log-in state.
 */
package com.jalravo.imcommon;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUILogin;

/**
 * Entry of the IM kit for the app: logs the doctor in to IM with the account and signature the
 * server hands out, and tells whether that log-in stands.
 */
public class TUIKit {

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        // Uses the application context the IM kit already holds; the outcome arrives only through
        // the callback.
        TUILogin.login(TUIConfig.getAppContext(), userId, userSig, callback);
    }

    public static boolean isUserLogined() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }
}
