// Stand-in for Android-PickerView (not served): shows the caller's layout with the picker's wheels over the activity (or in a dialog) and tells the dismiss listener when it closes.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    protected final Context context;
    protected final FrameLayout rootView;
    protected final LinearLayout contentContainer;
    /** Where the wheels go: the layout's view with id "optionspicker"/"timepicker", else a row under the layout. */
    protected final ViewGroup wheelContainer;
    private final ViewGroup decorView;
    private final boolean outSideCancelable;
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    private boolean showing;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener, ViewGroup decorView,
                             boolean isDialog, boolean outSideCancelable, String wheelContainerName) {
        this.context = context;
        this.outSideCancelable = outSideCancelable;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        View custom = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, contentContainer, false) : null;
        if (custom != null) contentContainer.addView(custom);
        int id = context.getResources().getIdentifier(wheelContainerName, "id", context.getPackageName());
        View found = custom != null && id != 0 ? custom.findViewById(id) : null;
        if (found instanceof ViewGroup) {
            wheelContainer = (ViewGroup) found;
        } else {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentContainer.addView(row);
            wheelContainer = row;
        }
        if (custom != null && customListener != null) customListener.customLayout(custom);
        if (isDialog) {
            this.decorView = null;
            rootView.setBackgroundColor(Color.TRANSPARENT);
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            dialog.setCancelable(outSideCancelable);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            dialog.setOnCancelListener(d -> dismiss());
        } else {
            ViewGroup target = decorView;
            if (target == null && context instanceof Activity) {
                target = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            this.decorView = target;
            rootView.setBackgroundColor(0x60000000);
            rootView.setClickable(true);
            rootView.setOnClickListener(v -> {
                if (this.outSideCancelable) dismiss();
            });
            contentContainer.setClickable(true);
        }
    }

    /**
     * This stub adds the view or shows the dialog at once with no animation, unlike
     * Android-PickerView, which slides the content in.
     */
    public void show() {
        if (showing) return;
        showing = true;
        if (dialog != null) {
            dialog.show();
        } else if (decorView != null) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * This stub removes the view and calls the dismiss listener at once, unlike
     * Android-PickerView, which first plays its out-animation and does both only after it ends.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        } else if (decorView != null) {
            decorView.removeView(rootView);
        }
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /** The dialog in dialog mode (isDialog(true)), else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The container of the layout and wheels (its layout params are FrameLayout's). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    protected View clickView() {
        return rootView;
    }
}
