// Stand-in for XXPermissions (not served): sits between a request's outcome and its callback; by default passes the outcome on.
package com.hjq.permissions;

import android.content.Context;

import java.util.List;

public interface IPermissionInterceptor {
    default void grantedPermissionRequest(Context context, List<String> allPermissions, List<String> grantedPermissions,
                                          boolean allGranted, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(grantedPermissions, allGranted);
    }

    default void deniedPermissionRequest(Context context, List<String> allPermissions, List<String> deniedPermissions,
                                         boolean doNotAskAgain, OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(deniedPermissions, doNotAskAgain);
    }
}
