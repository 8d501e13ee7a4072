// Stand-in for Umeng analytics (not served): page sessions are logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + (context == null ? null : context.getClass().getSimpleName()));
    }
}
