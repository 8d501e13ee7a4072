// Stand-in for the Polyv live SDK's bundled utility code (not served): the running application.
package com.pelrinex.thirdpart.blankj.utilcode.util;

import android.app.Application;

public class Utils {
    /** The process's Application, read from the framework's current activity thread. */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
