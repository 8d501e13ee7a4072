/*
 * Reports a refused permission request in two steps: the callback, if there is one, gets the
 * denied list and the permanent flag first, then a toast is picked by that flag.
 */
package com.prinozo.util.permissions;

import android.content.Context;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.prinozo.util.ToastUtil;

import java.util.List;

/**
 * The app's permission-request interceptor: hands the outcome to the callback as usual and, when
 * something was refused, tells the user (and, when refused for good, that it must be granted in
 * the system settings).
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void deniedPermissionRequest(Context context, List<String> allPermissions, List<String> deniedPermissions,
                                        boolean doNotAskAgain, OnPermissionCallback callback) {
        // A null callback only skips the hand-off; the toast is shown either way.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
        // When doNotAskAgain is true, the request cannot simply be repeated, so the message points
        // the user to system settings instead of asking them to retry.
        if (doNotAskAgain) {
            ToastUtil.INSTANCE.showCommonToast("权限已被永久拒绝，请在系统设置中手动授予");
        } else {
            ToastUtil.INSTANCE.showCommonToast("授权失败，请正确授予权限");
        }
    }
}
