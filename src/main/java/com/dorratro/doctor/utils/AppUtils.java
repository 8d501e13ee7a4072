/*
 * Gives a per-device id string from Settings.Secure for callers that send one with their requests.
 */
package com.dorratro.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class AppUtils {

    /**
     * Device id sent with agreement reads and logins: the Android id (IMEI needs a privilege apps
     * no longer get); "" when there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEIDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Both a null and an empty value come back as "", so callers never see null.
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
