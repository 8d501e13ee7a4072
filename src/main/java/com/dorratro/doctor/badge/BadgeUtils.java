/*
 * Pushes an unread count onto the app's launcher icon badge, with one public static method per
 * launcher family, each using its own channel: a content-provider call, a broadcast intent, an
 * asynchronous provider insert with a broadcast fallback, or a posted notification that carries
 * the count. Every method sends the count as given, and 0 is the value BadgeManage passes to clear
 * the badge. The two notification-based methods share the static notificationId, so whichever one
 * runs cancels the notification the other last posted. The provider and broadcast methods wrap
 * their work in try/catch and print any failure.
 */
package com.dorratro.doctor.badge;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BadgeUtils {
    /**
     * Id of the badge notification last posted; it starts at 100, and within this class only the
     * two notification methods read or advance it. As a static field it keeps its value across
     * calls for the life of the process.
     */
    public static int notificationId = 100;

    /**
     *  * 采用Notification的形式设置小米角标 *  * @param context *  * @param num
     */
    public static void setNotificationBadgeForXiaoMi(Context context, int num) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        // Removes the notification posted under the current id before anything else, so even a 0
        // count or a non-Activity context clears the old badge. Example: starting at 100, the
        // first call cancels 100 (nothing is posted yet) and posts 101; the next call cancels 101
        // and posts 102.
        notificationManager.cancel(notificationId);
        // A count of 0 stops right after the cancel, which is how clearing works: no new
        // notification is posted.
        if (num == 0) {
            return;
        }
        // Notification channels exist only from API 26. The channel id "badge" must match the id
        // given to the builder and to setChannelId below. Its badge flag is on while lights,
        // vibration and sound are off. Re-creating a channel whose id already exists leaves the
        // user's settings for it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("badge", "医生工作室通知角标", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(true);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The tap target is built from the Activity's class, so with any other Context the method
        // logs and returns after the cancel, leaving no badge.
        if (!(context instanceof Activity)) {
            Log.d("BadgerUtils", "xiaomi or oppo not set On MainActivity、it's wrong");
            return;
        }
        String content = "您有" + num + "条未读消息";
        Activity activity = (Activity) context;
        // Tapping the notification reopens the same Activity class that supplied the context, and
        // setAutoCancel(true) then dismisses the notification.
        Intent intent = new Intent(context, activity.getClass());
        // The VdsAgent calls bracket PendingIntent.getActivity and follow notify, receiving the
        // same request code, intent, flags and results.
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, intent, 0, pendingIntent);
        // setNumber carries the count on the notification itself, which is what a launcher that
        // reads notification counts can show; the content text repeats the count for the user.
        Notification notification = new NotificationCompat.Builder(context, "badge")
                .setContentTitle("医生工作室")
                .setContentText(content)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launchers))
                .setSmallIcon(R.mipmap.ic_launchers)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).setChannelId("badge")
                .setNumber(num).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build();
        // Reflectively reads a field named extraNotification from the built notification and
        // invokes its extraNotification(int) with the count. Where that field or method is absent
        // or inaccessible, the exception is printed and the notification is still posted with its
        // setNumber count.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("extraNotification", int.class);
            method.invoke(extraNotification, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is advanced before notify, so this notification sits under the new value, which
        // the next call's cancel will target.
        notificationId++;
        notificationManager.notify(notificationId, notification);
        VdsAgent.onNotify(notificationManager, notificationId, notification);
    }

    /**
     *  * oppo 设置通知角标 *  * @param context *  * @param num
     */
    public static void setNotificationBadgeForOPPO(Context context, int num) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) {
            return;
        }
        // Runs the same steps as the method above and shares notificationId with it, so a call to
        // either method cancels the badge notification the other last posted.
        notificationManager.cancel(notificationId);
        if (num == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("badge", "医生工作室通知角标", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(true);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
        if (!(context instanceof Activity)) {
            Log.d("BadgerUtils", "xiaomi or oppo not set On MainActivity、it's wrong");
            return;
        }
        String content = "您有" + num + "条未读消息";
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, activity.getClass());
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, intent, 0, pendingIntent);
        Notification notification = new NotificationCompat.Builder(context, "badge")
                .setContentTitle("医生工作室")
                .setContentText(content)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launchers))
                .setSmallIcon(R.mipmap.ic_launchers)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).setChannelId("badge")
                .setNumber(num).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build();
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("extraNotification", int.class);
            method.invoke(extraNotification, num);

        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationId++;
        notificationManager.notify(notificationId, notification);
        VdsAgent.onNotify(notificationManager, notificationId, notification);
    }

    /**
     *  * 华为
     */
    public static boolean setHuaweiBadge(Context context, int num) {
        // Returns true only when the provider call finishes without an exception; any failure,
        // including a device with no matching provider, returns false.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher activity;
            // the resulting NullPointerException is caught below, so no badge is set.
            String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            bundle.putString("class", launchClassName);
            bundle.putInt("badgenumber", num);
            // The bundle names the package, its launcher activity class and the count, and is
            // handed to the launcher's content provider through its change_badge method; a count
            // of 0 is sent as is, which is how BadgeManage clears the badge.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     *  * vivo
     */
    public static void setVivoBadge(Context context, int num) {
        try {
            String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            Intent intent = new Intent();
            // A broadcast rather than a provider call, so there is no result to report; the
            // receiver identifies the icon by package name and launcher class name.
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launchClassName);
            intent.putExtra("notificationNum", num);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  * 三星
     */
    public static void setSamsungBadge(Context context, int num) {
        try {
            String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            // Same broadcast pattern under this launcher's own action and extra keys, carrying the
            // count, the package and the launcher class.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", num);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launchClassName);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  * zuk
     */
    public static void setZukBadge(Context context, int num) {
        try {
            Bundle extra = new Bundle();
            ArrayList<String> value = new ArrayList<>();
            // The shortcut id list is sent empty and no package or class is included, so the
            // provider call carries only the count.
            extra.putStringArrayList("app_shortcut_custom_id", value);
            extra.putInt("app_badge_count", num);
            Uri contentUri = Uri.parse("content://com.android.badge/badge");
            context.getContentResolver().call(contentUri, "setAppBadgeCount", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  * htc
     */
    public static void setHTCBadge(Context context, int num) {
        try {
            // Unlike the other methods, this one keeps the whole ComponentName, because the first
            // broadcast needs it flattened to its short package/class string while the second
            // needs only the package name.
            ComponentName localComponentName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent();
            //桌面图标快速设置
            Intent localIntent1 = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
            localIntent1.putExtra("com.htc.launcher.extra.COMPONENT", localComponentName.flattenToShortString());
            localIntent1.putExtra("com.htc.launcher.extra.COUNT", num);
            context.sendBroadcast(localIntent1);
            // 第三方Launcher快捷添加
            Intent localIntent2 = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
            // A second broadcast carries the same count keyed by package name alone; both
            // broadcasts are sent on every call.
            localIntent2.putExtra("packagename", localComponentName.getPackageName());
            localIntent2.putExtra("count", num);
            context.sendBroadcast(localIntent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  * sony
     */
    public static void setSonyBadge(Context context, int num) {
        try {
            String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
            ContentValues contentValues = new ContentValues();
            contentValues.put("badge_count", num);
            contentValues.put("package_name", context.getPackageName());
            contentValues.put("activity_name", launchClassName);
            SonyAsyncQueryHandler handler = new SonyAsyncQueryHandler(context.getContentResolver());
            // The insert runs through AsyncQueryHandler off the calling thread, with token 0 and
            // no cookie; only exceptions thrown while preparing or starting it reach the broadcast
            // fallback below.
            handler.startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), contentValues);
        } catch (Exception e) {
            // Fallback path: it looks up the launcher class again and sends the broadcast form,
            // and its own failure is caught separately so neither path throws.
            try {
                String launchClassName = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
                Intent broadcastIntent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                // SHOW_MESSAGE is num > 0, so a count of 0 hides the badge, while MESSAGE carries
                // the count as text; for example, 5 sends true and "5".
                broadcastIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", num>0);
                broadcastIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launchClassName);
                broadcastIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(num));
                broadcastIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(broadcastIntent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * AsyncQueryHandler is abstract, so this empty subclass exists only so it can be instantiated;
     * with no overrides, insert completion is ignored.
     */
    static class SonyAsyncQueryHandler extends AsyncQueryHandler {
        SonyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }
    }
}
