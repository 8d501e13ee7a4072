// Stand-in for TUIKit TUIChat (not served): the chat module's context and settings.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

public class TUIChatService {
    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }

    /** The home-management page's address; none is configured on this host, so callers skip it. */
    public static String getFamilyManagementUrl() {
        return "";
    }
}
