/*
 * Reads the IM account stored by SharePreUtils and the JPush registration id for the application
 * context, then logs both with the push channel constant. It returns quietly when the application
 * context is not set yet, and with a warning when no account is stored.
 */
package com.dorratro.doctor.thirdpushs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorratro.doctor.application.BaseApplication;
import com.dorratro.doctor.utils.SharePreUtils;
import com.prinozo.util.PrivateConstants;

/**
 * Push set-up after the IM log-in: ties this device's push registration to the doctor's IM
 * account (the alias), on the channel the build is published for.
 */
public class PushSetting {

    private static final String TAG = "PushSetting";

    public void init() {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return;
        }
        String alias = SharePreUtils.getFromAccount(context);
        String registrationId = JPushInterface.getRegistrationID(context);
        // TextUtils.isEmpty treats null and "" alike, so a missing account and a blank one both
        // stop here.
        if (TextUtils.isEmpty(alias)) {
            Log.w(TAG, "no IM account yet, push alias not set");
            return;
        }
        Log.i(TAG, "push alias " + alias + " on " + PrivateConstants.OUTLINE_PUSH_CHANNEL + ", registration " + registrationId);
    }
}
