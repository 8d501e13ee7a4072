/*
 * Wraps android.util.Base64 with fixed flags, so callers pass none.
 */
package com.dorratro.doctor.utils;

/**
 * Standard Base64 on one line (no line breaks), as the query data of the lung-function pages is
 * sent.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the newline DEFAULT adds every 76 characters.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT decoding skips line breaks.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
