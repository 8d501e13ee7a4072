/*
 * Watches every global layout pass of the activity's decor view and compares the visible window
 * height with a remembered baseline. A large drop is reported as the keyboard showing and a large
 * rise as it hiding, each with the size of the change.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard opening and closing from the height changes of the window's visible
 * area (a change of more than 200 px counts).
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first pass only records the baseline, so nothing is reported for the starting
            // layout.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            if (rootViewVisibleHeight == visibleHeight || listener == null) {
                return;
            }
            // For example, baseline 1800 and visible 1000 report keyBoardShow(800) and move the
            // baseline to 1000; a change of 150 reports nothing and keeps the old baseline.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call builds and registers another instance, which stays reachable through the
        // layout listener it added rather than through the caller.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
