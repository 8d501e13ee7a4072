/*
 * Shows a modal progress dialog with a message. newInstance packs the message and two cancel flags
 * into the fragment arguments, onCreate copies them into fields, and onCreateDialog builds an
 * AlertDialog from a custom layout and applies them. Because the values travel in arguments, a
 * fragment the system recreates gets the same settings back. dismissProgressDialog closes the
 * dialog only while it is attached and showing.
 */
package com.dorratro.doctor.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dorratro.doctor.R;

public class ProgressDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelableOnTouchOutside";
    private static final String ARG_CANCELABLE = "cancelable";

    /**
     * Defaults used when the fragment has no arguments; onCreate overwrites them otherwise.
     */
    private String message = "Loading...";
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelable = true;

    public static ProgressDialogFragment newInstance(String message, boolean cancelableOnTouchOutside, boolean cancelable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString with a default also returns the default when the stored message is null,
            // so newInstance(null, ...) still shows the default text.
            message = getArguments().getString(ARG_MESSAGE, "Loading...");
            cancelableOnTouchOutside = getArguments().getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, true);
            cancelable = getArguments().getBoolean(ARG_CANCELABLE, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_progress_dialog, null);
        dialog.setView(dialogView);

        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        alertDialog.setCancelable(cancelable);

        TextView textViewMessage = dialogView.findViewById(R.id.textViewMessage);
        // The guard means a layout without textViewMessage shows no message instead of throwing.
        if (textViewMessage != null) {
            textViewMessage.setText(message);
        }

        return alertDialog;
    }

    public void dismissProgressDialog() {
        // dismissAllowingStateLoss lets this run even after the host has saved its state, where a
        // plain dismiss would throw. The checks make calls before showing or after removal do
        // nothing.
        if (isAdded() && requireFragmentManager() != null && getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
            Log.d("ddddd", "H5Fragment ProgressDialogFragment dismissed.");
        }
    }
}
