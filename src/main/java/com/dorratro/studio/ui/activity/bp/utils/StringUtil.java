/*
 * Both public methods hand the text to pad with a fixed width; pad trims it, prefixes zeros until
 * the width is reached and never checks that the text is numeric.
 */
package com.dorratro.studio.ui.activity.bp.utils;

/**
 * Zero-padding for the parts of a date string ("5" -> "05", "21" -> "0021").
 */
public class StringUtil {

    /** Pads a number to two digits; longer text comes back unchanged. */
    public static String toDouble(String value) {
        return pad(value, 2);
    }

    /** Pads a number to four digits; longer text comes back unchanged. */
    public static String toFourth(String value) {
        return pad(value, 4);
    }

    private static String pad(String value, int width) {
        String s = value == null ? "" : value.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
