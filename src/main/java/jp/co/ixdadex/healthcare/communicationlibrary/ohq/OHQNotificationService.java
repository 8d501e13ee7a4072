/*
 * Listens for posted status-bar notifications and rebroadcasts each one inside the app, so
 * receivers registered with LocalBroadcastManager can build alerts without being a listener
 * service themselves.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ohq;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hands each posted status-bar notification to the WLP devices as a local
 * "ACTION_NOTIFICATION_POSTED" broadcast carrying it under "statusBarNotification".
 */
public class OHQNotificationService extends NotificationListenerService {
    public static Context applicationContext;

    public static synchronized void initialize(Context context) {
        // Falls back to the given context when it has no application context.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Intent intent = new Intent("ACTION_NOTIFICATION_POSTED");
        intent.putExtra("statusBarNotification", sbn);
        // LocalBroadcastManager delivers only to receivers in this app's process, never to other
        // apps.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
