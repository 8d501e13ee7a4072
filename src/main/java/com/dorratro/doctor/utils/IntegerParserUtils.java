/*
 * Parses a decimal int, returning defaultValue for null, malformed or out-of-range text such as
 * 3000000000.
 */
package com.dorratro.doctor.utils;

public class IntegerParserUtils {
    public static int safeParseInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
