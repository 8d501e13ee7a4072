/*
 * Wraps an inflated layout in a dialog with no title. Each call to show sets up the window again:
 * transparent background, full width and content height. The window sits at the bottom for
 * POSITION_BOTTOM and in the centre for any other value.
 */
package com.dorratro.doctor.view.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A layout shown as a full-width popup at the bottom of the screen (or in its centre).
 * mPopupDialog holds the inflated layout, so callers find its views there.
 */
public class PopupLayout {

    public static final int POSITION_BOTTOM = 3;

    public final Dialog mPopupDialog;
    private final View content;

    private PopupLayout(Context context, int layoutId) {
        // Inflated with no parent, so the root's own layout params are dropped; show sets the
        // width instead.
        content = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupDialog = new Dialog(context);
        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.setContentView(content);
    }

    public static PopupLayout init(Context context, int layoutId) {
        return new PopupLayout(context, layoutId);
    }

    public void show(int position) {
        Window window = mPopupDialog.getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background, rounded or not,
            // form the visible edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupDialog.show();
    }

    /** Rounds the corners of the layout's plain-colour background (on by default). */
    public void setUseRadius(boolean useRadius) {
        // mutate keeps the radius change off other views that share the same drawable state. The
        // radius is in pixels, 24 or 0, and backgrounds that are not GradientDrawables are left
        // untouched.
        if (content.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) content.getBackground().mutate()).setCornerRadius(useRadius ? 24f : 0f);
        }
    }

    public void dismiss() {
        mPopupDialog.dismiss();
    }
}
