/*
 * Looks up NotificationManager from the given context; a null context makes both public methods do
 * nothing.
 */
package com.dorratro.doctor.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/**
 * Clears the app's notifications: all of them, or only the chat (IM offline push) ones.
 */
public class NotificationUtils {

    /** Tag the IM offline-push notifications are posted with. */
    public static final String CHAT_TAG = "im_chat";

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, chat or not.
            manager.cancelAll();
        }
    }

    public static void clearChatNotifications(Context context) {
        NotificationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        // getActiveNotifications lists only this app's notifications. Each one is named by its tag
        // and id pair, so cancel needs both.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            // Calling equals on the constant means untagged notifications, whose tag is null, do
            // not throw.
            if (CHAT_TAG.equals(notification.getTag())) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }

    private static NotificationManager manager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
