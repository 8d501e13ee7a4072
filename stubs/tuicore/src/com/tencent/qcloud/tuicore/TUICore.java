// Stand-in for TUIKit TUICore (not served): events between modules, services by name, and activities opened by their class's simple name.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUICore {
    private static final String TAG = "TUICore";
    private static final Map<String, List<ITUINotification>> EVENTS = new HashMap<>();

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        if (notification == null) {
            return;
        }
        synchronized (EVENTS) {
            List<ITUINotification> list = EVENTS.computeIfAbsent(key + "\u0000" + subKey, k -> new ArrayList<>());
            if (!list.contains(notification)) {
                list.add(notification);
            }
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        synchronized (EVENTS) {
            List<ITUINotification> list = EVENTS.get(key + "\u0000" + subKey);
            if (list != null) {
                list.remove(notification);
            }
        }
    }

    /** Delivers the event to every receiver registered for key and subKey. */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list;
        synchronized (EVENTS) {
            List<ITUINotification> registered = EVENTS.get(key + "\u0000" + subKey);
            list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (ITUINotification n : list) {
            n.onNotifyEvent(key, subKey, param);
        }
    }

    /** No module registers services on this host: logs the call and returns null. */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        Log.w(TAG, "no service " + serviceName + " for " + method);
        return null;
    }

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    public static void startActivity(Object starter, String activityName, Bundle param) {
        startActivity(starter, activityName, param, -1);
    }

    /** Opens the manifest activity whose class's simple name is activityName (the last declared of that name). */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Context context = starter instanceof Context ? (Context) starter : TUIConfig.getAppContext();
        if (context == null) {
            Log.e(TAG, "no context to start " + activityName);
            return;
        }
        String className = findActivity(context, activityName);
        if (className == null) {
            Log.e(TAG, "no activity registered as " + activityName);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        if (param != null) {
            intent.putExtras(param);
        }
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Where several declared activities share the simple name, the last declared one answers to it. */
    private static String findActivity(Context context, String simpleName) {
        String found = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo a : info.activities) {
                    String n = a.name;
                    if (n.substring(n.lastIndexOf('.') + 1).equals(simpleName)) {
                        found = n;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found", e);
        }
        return found;
    }
}
