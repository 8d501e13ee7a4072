/*
 * Starts and stops three data-sync services by explicit Intent, keeps DataSyncService revived by a
 * one-minute repeating alarm, and checks whether a named activity is on top of the front task.
 * Instance methods use the Context given at construction, while the static alarm and foreground
 * helpers take their own Context.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.studio.ui.activity.bp.service.DataBP77A1TSyncService;
import com.dorratro.studio.ui.activity.bp.service.DataHem7361TSyncService;
import com.dorratro.studio.ui.activity.bp.service.DataSyncService;

import java.util.List;

public class BPListenUitl {
    private Context mContext;
    private final String TAG = BPListenUitl.class.getSimpleName();

    public BPListenUitl(Context context) {
        mContext = context;
    }

    /**
     * Each start/stop pair builds an equivalent explicit Intent, so stopService reaches the same
     * service the matching start call launched; starting one that is already running only delivers
     * another start command to it.
     */
    public void startListen() {
        Intent intent = new Intent(mContext, DataSyncService.class);
        mContext.startService(intent);
    }

    public void stopListen() {
        Intent intent = new Intent(mContext, DataSyncService.class);
        mContext.stopService(intent);
    }

    public void startHEM7361TListen() {
        Intent intent = new Intent(mContext, DataHem7361TSyncService.class);
        mContext.startService(intent);
    }

    public void stopHEM7361TListen() {
        Intent intent = new Intent(mContext, DataHem7361TSyncService.class);
        mContext.stopService(intent);
    }

    public void startBP77A1TListen() {
        Intent intent = new Intent(mContext, DataBP77A1TSyncService.class);
        mContext.startService(intent);
    }

    public void stopBP77A1TListen() {
        Intent intent = new Intent(mContext, DataBP77A1TSyncService.class);
        mContext.stopService(intent);
    }

    /**
     * Schedules DataSyncService to be started by the alarm every 60 000 ms, first firing one
     * minute from now; RTC_WAKEUP lets it fire while the device sleeps.
     */
    public static void reStartService(Context context) {
        Intent alarm = new Intent(context, DataSyncService.class);
        VdsAgent.onPendingIntentGetServiceBefore(context, 0, alarm, 0);
        PendingIntent sender = PendingIntent.getService(context, 0, alarm, 0);
        VdsAgent.onPendingIntentGetServiceAfter(context, 0, alarm, 0, sender);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, 60 * 1000, sender);//60s
    }

    /**
     * Rebuilds the PendingIntent with the same component, request code 0 and flags so it matches
     * the one reStartService registered, which is what lets AlarmManager.cancel find and remove
     * that alarm.
     */
    public static void stopRestartService(Context context) {
        Intent intent = new Intent(context, DataSyncService.class);
        VdsAgent.onPendingIntentGetServiceBefore(context, 0, intent, 0);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetServiceAfter(context, 0, intent, 0, pi);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);
    }

    /**
     * Returns true only when the top activity of the most recent task has exactly this class name;
     * a null context or an empty name give false.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
