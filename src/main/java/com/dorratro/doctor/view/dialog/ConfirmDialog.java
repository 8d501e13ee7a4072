/*
 * Builds its whole view in the constructor, so setStyle and setClicklistener can be called before
 * show. A button whose text is null or empty is hidden, and so is an empty title. The
 * four-argument constructor passes an empty title, so that dialog never shows one.
 */
package com.dorratro.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorratro.doctor.R;

/**
 * Two-button confirm dialog: a title, a message, a confirm and a cancel button. Confirm runs the
 * listener and closes; cancel only closes. An empty button text hides that button.
 */
public class ConfirmDialog extends Dialog {

    public interface ClickListenerInterface {
        void doConfirm();
    }

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvConfirm;
    private final TextView tvCancel;
    private ClickListenerInterface clickListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomDialog);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tv_confirm_title);
        tvContent = view.findViewById(R.id.tv_confirm_content);
        tvConfirm = view.findViewById(R.id.tv_confirm_ok);
        tvCancel = view.findViewById(R.id.tv_confirm_cancel);
        tvConfirm.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener that opens another dialog
            // or leaves the screen starts from a closed one.
            dismiss();
            if (clickListener != null) {
                clickListener.doConfirm();
            }
        });
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public ConfirmDialog(Context context, String content, String confirm, String cancel) {
        this(context);
        setStyle("", content, confirm, cancel);
    }

    public void setStyle(String title, String content, String confirm, String cancel) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // The content is shown even when it is empty; only the title and the buttons hide.
        tvContent.setText(content);
        tvConfirm.setText(confirm);
        tvConfirm.setVisibility(TextUtils.isEmpty(confirm) ? View.GONE : View.VISIBLE);
        tvCancel.setText(cancel);
        tvCancel.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }
}
