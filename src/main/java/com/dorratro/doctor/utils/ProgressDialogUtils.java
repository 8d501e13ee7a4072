/*
 * getProgressDialog returns a new ProgressDialog that is not yet shown and cannot be closed by
 * back or by a tap outside, so the caller must dismiss it itself.
 */
package com.dorratro.doctor.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the download-progress dialog the update flows configure (title, message, style).
 */
public class ProgressDialogUtils {

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
