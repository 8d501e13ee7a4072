/*
 * Builds the helper from the tools package for the activity and starts it at once by calling its
 * onResume.
 */
package com.dorratro.doctor.activity.dswebview.js;

import android.app.Activity;

/**
 * One-call form of the keyboard resize workaround for the web screens: keeps the content view's
 * height to the window's visible area while the screen lives.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new com.dorratro.doctor.utils.tools.AndroidBug5497Workaround(activity).onResume();
    }
}
