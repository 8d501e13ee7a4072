package com.dorratro.doctor.utils;

/**
 * Text to "\\u" escapes (one per char, hex without padding, so "\r" is "\\ud") and back.
 */
public class UnicodeUtil {

    public static String string2Unicode(String string) {
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            unicode.append("\\u").append(Integer.toHexString(string.charAt(i)));
        }
        return unicode.toString();
    }

    public static String unicode2String(String unicode) {
        StringBuilder string = new StringBuilder();
        String[] hex = unicode.split("\\\\u");
        for (String h : hex) {
            if (h.isEmpty()) {
                continue;
            }
            string.append((char) Integer.parseInt(h, 16));
        }
        return string.toString();
    }
}
