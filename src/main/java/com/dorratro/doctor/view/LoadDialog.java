/*
 * Wraps one reusable loading Dialog that shows either a progress bar alone or a text hint, chosen
 * on each show call. The constructor inflates the layout and caches its views. show switches the
 * layouts, stores the listener and sets cancelability. The cancel handler dismisses the dialog and
 * notifies whichever listener the latest show supplied.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

/**
 * 加载对话框帮助类
 */
public class LoadDialog {
    private Dialog dialog;
    private TextView tv_hint;
    private OnDialongKeyDownListener listener;
    private View layout_barloading;
    private View layout_textloading;

    public LoadDialog(Context context) {
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_loading);
        layout_textloading = dialog.findViewById(R.id.layout_textloading);
        layout_barloading = dialog.findViewById(R.id.layout_barloading);
        tv_hint = (TextView) dialog.findViewById(R.id.tv_hint);
        // Taps outside never cancel, so only a cancel such as the back key, when the dialog is
        // cancelable, reaches the listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(dialogInterface -> {
            LoadDialog.this.dismiss();
            if (listener != null)
                listener.onDialongKeyDown();
        });
    }

    /**
     * 显示一个dialog
     *
     * @param hintMsg      显示加载的信息，若为null或者""，则显示为条形进度样式
     * @param isCancelable 是否可以取消
     * @param listener     OnDialongKeyDownListener接口
     */
    public void show(String hintMsg, boolean isCancelable, OnDialongKeyDownListener listener) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null or empty hint picks the bar layout, e.g. show("", false, null) shows the bar and
        // ignores the back key; any other text shows the text layout with that hint.
        if (hintMsg == null || hintMsg.equals("")) {
            layout_textloading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout_textloading, View.GONE);
            layout_barloading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout_barloading, View.VISIBLE);
        } else {
            layout_textloading.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout_textloading, View.VISIBLE);
            layout_barloading.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout_barloading, View.GONE);
            tv_hint.setText(hintMsg);
        }
        // The listener is replaced on every call, so passing null stops an earlier caller's
        // listener from being notified on cancel.
        this.listener = listener;
        if (isCancelable)
            dialog.setCancelable(true);
        else
            dialog.setCancelable(false);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnDialongKeyDownListener {
        /**
         * 处理Dialog的事件
         */
        void onDialongKeyDown();
    }

}
