/*
 * Shows a small 60dp square loading popup centered over an activity's window and returns it, so
 * the caller can dismiss it later.
 */
package com.dorratro.doctor.utils.share;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.utils.UiUtils;

public class LoadingPopup {
    public static PopupWindow show(FragmentActivity activity) {
        // A null activity returns null, so callers must check before dismissing.
        if (activity == null) return null;
        View customView = LayoutInflater.from(activity).inflate(R.layout.popup_loadingview, null);
        PopupWindow popupWindow = new PopupWindow(customView,
                UiUtils.dip2px(60), UiUtils.dip2px(60), true);
        // The transparent background is what lets an outside touch dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        Window window = activity.getWindow();
        View rootView = window.getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // Reports the same show call to the analytics agent.
        VdsAgent.showAtLocation(popupWindow, rootView, Gravity.CENTER, 0, 0);
        return popupWindow;
    }
}
