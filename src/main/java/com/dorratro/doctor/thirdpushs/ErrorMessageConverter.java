/*
 * Formats IM errors for logs. For example, code 42 with text "timeout" gives "timeout (42)", and
 * an empty or null text gives "IM error 42".
 */
package com.dorratro.doctor.thirdpushs;

import android.text.TextUtils;

/**
 * Turns an IM SDK error (code and description) into one readable line for logs.
 */
public class ErrorMessageConverter {

    public static String convertIMError(int code, String desc) {
        if (TextUtils.isEmpty(desc)) {
            return "IM error " + code;
        }
        return desc + " (" + code + ")";
    }
}
