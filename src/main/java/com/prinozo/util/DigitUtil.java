/*
 * phoneHide works on any text, not only digits.
 */
package com.prinozo.util;

import android.text.TextUtils;

/**
 * Digit strings: phone numbers shown with the middle digits masked.
 */
public class DigitUtil {

    /** "13812345678" -> "138****5678"; shorter or empty text comes back unchanged. */
    public static String phoneHide(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Longer input keeps its first 3 and last 4 characters, so a 13-character string becomes 3
        // + 4 + 4 = 11 characters.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
