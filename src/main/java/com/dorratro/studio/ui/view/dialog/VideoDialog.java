/*
 * Dialog subclass whose only added behaviour is sizing its window when it is created: full screen
 * width, with height wrapped to the content. The three constructors pass straight through to
 * Dialog, so theme, cancelability and the cancel listener behave as they do in the platform class.
 */
package com.dorratro.studio.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoDialog extends Dialog {
    public VideoDialog(@NonNull Context context) {
        super(context);
    }

    public VideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so these sizes are applied on top of whatever the base class
        // has already set up.
        updateDialogPositionAndSize();

    }

    private void updateDialogPositionAndSize() {
        int orientation = getContext().getResources().getConfiguration().orientation;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changing the returned attributes object does nothing on its own; the window only resizes
        // once the object is written back here.
        getWindow().setAttributes(layoutParams);
    }
}
