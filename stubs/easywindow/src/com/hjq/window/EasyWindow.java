// Stand-in for EasyWindow (not served): a floating window (PopupWindow) over an activity with inflated content, click hooks and a tag, shown below an anchor.
package com.hjq.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class EasyWindow<X extends EasyWindow<?>> {
    private final FrameLayout container;
    private final PopupWindow popupWindow;
    private String windowTag;

    public EasyWindow(Context context) {
        container = new FrameLayout(context);
        // The size is fixed at full width by content height and cannot be changed, unlike
        // EasyWindow, which lets callers set the width and height.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EasyWindowManager.WINDOWS.add(this);
    }

    public static EasyWindow<?> with(Context context) {
        return new EasyWindow<>(context);
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    public X setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
        popupWindow.setFocusable(touchable);
        return self();
    }

    public X setContentView(int layoutId, OnWindowLayoutInflateListener listener) {
        container.removeAllViews();
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        container.addView(view);
        if (listener != null) listener.onWindowLayoutInflateFinished(this, view, layoutId, container);
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> X setOnClickListenerByView(int id, OnWindowViewClickListener<V> listener) {
        V view = container.findViewById(id);
        if (view != null) view.setOnClickListener(v -> listener.onClick(this, (V) v));
        return self();
    }

    public X setWindowTag(String tag) {
        windowTag = tag;
        return self();
    }

    public String getWindowTag() {
        return windowTag;
    }

    /** Shows the window below the anchor (the gravity names the side; only below is used). */
    public X showAsDropDown(View anchor, int showGravity) {
        if (!popupWindow.isShowing()) popupWindow.showAsDropDown(anchor);
        return self();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void cancel() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    public void recycle() {
        cancel();
        EasyWindowManager.WINDOWS.remove(this);
    }
}
