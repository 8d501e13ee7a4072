/*
 * Resolves the running Application once and serves it from a static field afterwards.
 */
package com.prinozo.libcommon.utils;

import android.app.Application;

/**
 * The running Application, for library code that has no Context at hand.
 */
public class AppGlobal {

    private static Application sApplication;

    public static Application getApplication() {
        if (sApplication == null) {
            // currentApplication() is a hidden framework method. Any reflection failure becomes an
            // IllegalStateException, while a null result is not cached, so the lookup runs again
            // on the next call.
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no Application yet", e);
            }
        }
        return sApplication;
    }
}
