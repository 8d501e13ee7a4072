/*
 * Shows a transparent, non-dimming loading dialog with an optional message taken from the
 * constructor.
 */
package com.dorratro.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

/**
 * 透明加载框
 */
public class LoadingDialog extends Dialog {
    private String str_progress_wheel_title;//进度框的提示语
    private AppCompatTextView tv_progress_wheel_title;


    public LoadingDialog(Context context) {
        // Theme id 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Starts empty so that onCreate leaves the layout's own text untouched unless a message is
        // supplied.
        str_progress_wheel_title = "";
    }

    public LoadingDialog(Context context, String str_progress_wheel_title) {
        this(context);
        this.str_progress_wheel_title = str_progress_wheel_title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero dim and a transparent window background keep the screen behind fully visible, so
        // only the layout content is drawn.
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_loading_new);
        // An empty or null message skips the lookup and keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(this.str_progress_wheel_title)) {
            tv_progress_wheel_title = findViewById(R.id.tv_progress_wheel_title);
            tv_progress_wheel_title.setText(str_progress_wheel_title);
        }
    }


    public void showLoadingView() {
        show();
        // Reports the shown dialog to VdsAgent after show.
        VdsAgent.showDialog(this);
    }

    public void hideLoadingView() {
        dismiss();
    }

}
