// Stand-in for EasyWindow (not served): told when a view inside the window is tapped.
package com.hjq.window;

import android.view.View;

public interface OnWindowViewClickListener<V extends View> {
    void onClick(EasyWindow<?> easyWindow, V view);
}
