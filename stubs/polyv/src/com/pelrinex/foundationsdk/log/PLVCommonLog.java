// Stand-in for the Polyv live SDK (not served): its log, written to android.util.Log.
package com.pelrinex.foundationsdk.log;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public class PLVCommonLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** The message is built only when info logging is on for the tag. */
    public static void i(String tag, Function0<String> msg) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg.invoke());
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(Throwable t) {
        Log.e("PLVCommonLog", Log.getStackTraceString(t));
    }
}
