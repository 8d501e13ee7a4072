/*
 * Adapts the permission library's OnPermission callbacks to two abstract methods, granted and
 * denied, that subclasses implement. Grants are forwarded unchanged. On a denial with quick set,
 * it first shows a tip dialog that names the denied permissions and offers a button to the app's
 * permission settings, then reports the denial.
 */
package com.prinozo.libcommon.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.androidwind.permission.OnPermission;
import com.androidwind.permission.PermissionUtils;
import com.androidwind.permission.TinyPermission;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prinozo.libcommon.view.dialog.CommonTipDialog;

import java.util.List;

public abstract class MyPermissionCallback implements OnPermission {
    /**
     * Used both to build the dialog and to open the settings screen, so it must be able to show a
     * dialog.
     */
    private Context context;

    public MyPermissionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void hasPermission(List<String> granted, boolean all) {
        granted(granted, all);
    }

    public abstract void granted(List<String> granted, boolean all);

    public abstract void denied(List<String> granted, boolean all);

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        // The dialog appears only when quick is true, but denied is called in both cases.
        if (quick){
            new CommonTipDialog.Build(context)
                    .setTitle("温馨提示")
                    .setContent(PermissionUtils.getPermissionsString(denied)+"已关闭，请前往开启")
                    .setRightButtonListener("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // VdsAgent records the click before the dialog is dismissed and
                            // settings are opened.
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            TinyPermission.gotoPermissionSettings(context);
                        }
                    })
                    .create().show();
        }
        // This runs as soon as show returns, not after the user taps a button, because the dialog
        // does not block.
        denied(denied, quick);
    }
}
