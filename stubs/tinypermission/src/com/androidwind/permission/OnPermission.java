// Stand-in for TinyPermission (not served): told which asked permissions are granted and which denied.
package com.androidwind.permission;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean quick);
}
