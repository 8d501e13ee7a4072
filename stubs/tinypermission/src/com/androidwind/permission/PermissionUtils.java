// Stand-in for TinyPermission (not served): names permissions for messages.
package com.androidwind.permission;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {}

    /** The permissions' short names (after "android.permission."), joined with "、". */
    public static String getPermissionsString(List<String> permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            if (names.length() > 0) names.append('、');
            names.append(permission.substring(permission.lastIndexOf('.') + 1));
        }
        return names.toString();
    }
}
