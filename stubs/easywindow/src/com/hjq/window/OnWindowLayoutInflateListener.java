// Stand-in for EasyWindow (not served): told when the window's content layout has been inflated.
package com.hjq.window;

import android.view.View;
import android.view.ViewGroup;

public interface OnWindowLayoutInflateListener {
    void onWindowLayoutInflateFinished(EasyWindow<?> easyWindow, View view, int layoutId, ViewGroup parentView);
}
