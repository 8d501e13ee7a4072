// Stand-in for the Polyv live SDK (not served): the result of a permission request.
package com.pelrinex.foundationsdk.permission;

import java.util.ArrayList;

public interface PLVOnPermissionCallback {
    void onAllGranted();

    void onPartialGranted(ArrayList<String> obtainedPermissionList, ArrayList<String> deniedPermissionList,
                          ArrayList<String> neverAskPermissionList);
}
