/*
 * Every call is forwarded to ProgressDialogUtil. A dialog shown through this class is therefore
 * the same dialog as one shown there, and either class's dismiss closes it.
 */
package com.dorratro.doctor.utils;

import android.content.Context;

/**
 * Loading dialog used by the web screens; it shares the one dialog of ProgressDialogUtil.
 */
public class ProgressDialogNewUtil {

    public static void showProgress(Context context, String message) {
        ProgressDialogUtil.showProgress(context, message);
    }

    public static void showProgress(Context context, String message, boolean cancelable) {
        ProgressDialogUtil.showProgress(context, message, cancelable);
    }

    public static void dismiss() {
        ProgressDialogUtil.dismiss();
    }
}
