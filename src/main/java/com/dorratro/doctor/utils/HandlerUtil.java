/*
 * Holds one Handler bound to the looper of whichever thread calls init; init must run before
 * either post method, and both methods queue their runnables on that handler.
 */
package com.dorratro.doctor.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static Handler sUiHandler;

    public static void init() {
        sUiHandler = new Handler(Looper.myLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        sUiHandler.post(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delay) {
        sUiHandler.postDelayed(runnable, delay);
    }

}
