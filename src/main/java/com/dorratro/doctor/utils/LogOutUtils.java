/*
 * Clears the login token and status first, then the rest of the stored data and the Session, and
 * only after that starts the login screen.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.Intent;

import com.dorratro.doctor.application.Session;

/**
 * Ends the signed-in session: drops the token and the user's stored data (SharePreUtils.clear
 * keeps the device-wide keys), resets the in-memory Session and, when asked, opens the login
 * screen as a fresh task so no signed-in screen stays behind it.
 */
public class LogOutUtils {

    /**
     * The login screen is named as a string; setClassName resolves it inside the calling context's
     * package.
     */
    static final String LOGIN_ACTIVITY = "com.dorratro.studio.ui.activity.login.LoginActivity";

    public static void logOut(Context context, boolean toLogin) {
        SharePreUtils.setToken(context, "");
        SharePreUtils.setLoginStatus(context, false);
        SharePreUtils.clear();
        Session.getInstance().destroy();
        if (toLogin) {
            Intent intent = new Intent();
            intent.setClassName(context, LOGIN_ACTIVITY);
            // CLEAR_TASK only works together with NEW_TASK, which also lets a non-Activity context
            // start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
