// Stand-in for Toaster (not served): makes the view a toast shows its text in.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {
    V createView(Context context);
}
