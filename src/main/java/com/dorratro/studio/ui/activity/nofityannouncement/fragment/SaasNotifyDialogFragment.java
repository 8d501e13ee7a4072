/*
 * Inflates the service-group selection layout as the dialog's content view. When moreDialog holds
 * a dialog, it also narrows that dialog's window, anchors it bottom-centre above the screen edge,
 * clears its background and closes it on Back.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.dorratro.doctor.R;

public class SaasNotifyDialogFragment extends DialogFragment {

    private Dialog moreDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_service_group_selection, container, false);
        if (moreDialog != null) {
            Window window = moreDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Narrows the window by 16dp, converted to pixels, from whatever width the window
            // attributes already hold.
            layoutParams.width = layoutParams.width - ScreenUtil.getPxByDp(16);
            // With BOTTOM gravity set below, y is measured up from the bottom edge, so this lifts
            // the dialog 34dp above it.
            layoutParams.y = ScreenUtil.getPxByDp(34);
            // A ColorDrawable built with no colour is transparent, so only the inflated layout's
            // own background shows.
            moreDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); //Gravity.TOP, LEFT, RIGHT, BOTTOM组合指定对话框的位置
            // The edited attributes take effect only once they are written back here.
            window.setAttributes(layoutParams);
            moreDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) { //监听返回键
                        moreDialog.dismiss();
                    }
                    // Returning false leaves the key event unconsumed, so normal Back handling
                    // still runs after the dismiss.
                    return false;
                }
            });
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
