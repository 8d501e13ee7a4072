// Stand-in for JPush (not served): no push service on this host; notification opens are logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** No device is registered with a push service here, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i("JPushInterface", "notification opened: " + msgId + " via " + whichPushSDK);
    }
}
