// Stand-in for Toaster's older ToastUtils name (not served): shows a short toast through Toaster.
package com.hjq.toast;

public final class ToastUtils {
    private ToastUtils() {}

    public static void show(CharSequence text) {
        Toaster.showShort(text);
    }
}
