/*
 * A single static Dialog belongs to one activity at a time. showProgress finds the activity behind
 * the context and rebuilds the dialog if another activity owns it; otherwise it reuses the dialog
 * and only updates cancelability and the message. dismiss closes the dialog while its owner is
 * alive and always clears the reference, so the next showProgress builds a fresh one.
 */
package com.dorratro.doctor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.dorratro.doctor.R;

/**
 * One loading dialog for the whole app: showProgress opens it on an activity (or re-labels the
 * open one), dismiss closes it.
 */
public class ProgressDialogUtil {

    /**
     * This is null when no dialog exists or after dismiss; its owner is the activity it was built
     * for.
     */
    private static Dialog sDialog;

    public static void showProgress(Context context, String message) {
        showProgress(context, message, true);
    }

    public static void showProgress(Context context, String message, boolean cancelable) {
        Activity activity = findActivity(context);
        // Without a live activity there is no window to show in, so the call does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog left over from another activity is closed and dropped before one is built for
        // this activity.
        if (sDialog != null && sDialog.getOwnerActivity() != activity) {
            dismiss();
        }
        if (sDialog == null) {
            sDialog = new Dialog(activity, R.style.ProgressDialogStyle);
            sDialog.setContentView(R.layout.fragment_progress_dialog);
            sDialog.setOwnerActivity(activity);
        }
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(false);
        TextView text = sDialog.findViewById(R.id.textViewMessage);
        if (text != null) {
            text.setText(message);
            // A null or empty message hides the text view and leaves the rest of the layout.
            text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (!sDialog.isShowing()) {
            sDialog.show();
        }
    }

    public static boolean isShowing() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void dismiss() {
        if (sDialog != null) {
            Activity owner = sDialog.getOwnerActivity();
            // A dialog whose activity is destroyed is not dismissed. The reference is cleared in
            // both cases.
            if (sDialog.isShowing() && owner != null && !owner.isDestroyed()) {
                try {
                    sDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window is already gone with its activity
                }
            }
            sDialog = null;
        }
    }

    public static void dismissProgress() {
        dismiss();
    }

    static Activity findActivity(Context context) {
        // The loop walks down the wrappers, e.g. a themed context around an activity, until it
        // reaches an Activity. A chain that ends in a base context that is not a wrapper gives
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
