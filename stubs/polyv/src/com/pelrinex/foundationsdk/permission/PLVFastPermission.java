// Stand-in for the Polyv live SDK (not served): runtime-permission checks and requests through the platform.
package com.pelrinex.foundationsdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PLVFastPermission {
    private static final PLVFastPermission INSTANCE = new PLVFastPermission();

    public static PLVFastPermission getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the missing permissions; the answer is reported from what is granted afterwards. */
    public void start(Activity activity, List<String> permissions, PLVOnPermissionCallback callback) {
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> granted = new ArrayList<>();
        for (String p : permissions) {
            (hasPermission(activity, p) ? granted : denied).add(p);
        }
        if (denied.isEmpty()) {
            callback.onAllGranted();
            return;
        }
        activity.requestPermissions(denied.toArray(new String[0]), 0);
        callback.onPartialGranted(granted, denied, new ArrayList<>());
    }

    public void jump2Settings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
