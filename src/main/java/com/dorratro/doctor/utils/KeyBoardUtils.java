/*
 * Wraps InputMethodManager to show and hide the keyboard. It measures the keyboard as the gap
 * between the window's root view and its visible frame. registerSoftInputChangedListener puts one
 * global-layout listener on the content view and stores it in a view tag, so
 * unregisterSoftInputChangedListener can later find and remove it. Register and unregister are
 * meant to be paired on the same activity.
 */
package com.dorratro.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorratro.doctor.R;

/**
 * Soft keyboard: open it on a field, close it, and watch its height.
 */
public class KeyBoardUtils {

    /**
     * A resource id used as the view-tag key, so the stored listener does not clash with other
     * tags on the content view.
     */
    private static final int TAG_LISTENER = R.id.base_soft_input_listener;

    public interface OnSoftInputChangedListener {
        /**
         * @param height the keyboard's height in pixels, 0 when it closed
         */
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void openKeybord(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // showSoftInput only acts on a focused view, so the field is made focusable and focused
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // The field's window token names its window; flags 0 hide the keyboard however it was
        // opened.
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard whichever view of the activity holds it.
     */
    public static void hideInputForce(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the activity's window token.
            view = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reports the keyboard's height whenever it changes (the part of the window it covers).
     */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // A one-element array is used because the lambda can only capture effectively final
        // locals. Seeding it with the current height means only real changes are reported.
        final int[] last = {keyboardHeight(activity.getWindow())};
        final Window window = activity.getWindow();
        // Global layout fires on every layout pass, so the comparison drops the passes where the
        // height did not change.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = keyboardHeight(window);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The tag holds the listener for unregister to find; each registration replaces the stored
        // one.
        content.setTag(TAG_LISTENER, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Window window) {
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        Object tag = content.getTag(TAG_LISTENER);
        // instanceof also fails on a null tag, so unregistering twice, or without registering,
        // does nothing.
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(TAG_LISTENER, null);
        }
    }

    private static int keyboardHeight(Window window) {
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Example: a root of 2000 px with the visible bottom at 1900 gives 100, under 2000 / 5 =
        // 400, so 0 is returned. A visible bottom at 1200 gives 800, which is reported.
        int covered = decor.getRootView().getHeight() - visible.bottom;
        // below a fifth of the screen it is the navigation bar, not a keyboard
        return covered > decor.getRootView().getHeight() / 5 ? covered : 0;
    }
}
