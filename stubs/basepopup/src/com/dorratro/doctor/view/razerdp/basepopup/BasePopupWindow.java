// Stand-in for BasePopup 2.x (the 3.x on Maven Central lacks onCreateContentView): a full-screen PopupWindow holding the content over a coloured mask, with show/dismiss animations.
package com.dorratro.doctor.view.razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private FrameLayout root;
    private View contentView;
    private PopupWindow window;
    private boolean backPressEnable = true;
    private boolean alignBackground;
    private int backgroundColor = 0x99000000;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    /** The popup's content; built once, when first needed. */
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = onCreateContentView();
            root = new FrameLayout(context);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            root.addView(contentView, flp);
            // A tap on the mask always dismisses here, with no setting to turn that off, while
            // BasePopup lets callers turn off dismissal by an outside touch.
            root.setOnClickListener(v -> dismiss());
            contentView.setClickable(true);
        }
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) getContentView().findViewById(id);
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    /** With true the mask covers only the content's area instead of the whole screen. */
    public BasePopupWindow setAlignBackground(boolean align) {
        alignBackground = align;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void showPopupWindow() {
        View content = getContentView();
        Activity activity = activityOf(context);
        if (activity == null || isShowing()) {
            return;
        }
        if (alignBackground) {
            content.setBackground(new ColorDrawable(backgroundColor));
            root.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            root.setBackground(new ColorDrawable(backgroundColor));
        }
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (backPressEnable) {
                    dismiss();
                }
                return true;
            }
            return false;
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            content.startAnimation(show);
        }
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        Animation out = onCreateDismissAnimation();
        if (out == null) {
            window.dismiss();
            return;
        }
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override public void onAnimationEnd(Animation animation) {
                window.dismiss();
            }
        });
        contentView.startAnimation(out);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
