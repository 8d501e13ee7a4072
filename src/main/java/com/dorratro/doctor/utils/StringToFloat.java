/*
 * Both methods go through scale, which trims the text, parses it with BigDecimal and rounds half
 * up. For example, "2.345" with two decimals gives "2.35". toPlainString keeps the result out of
 * exponent form, so "1E+3" gives "1000.00". Null becomes "".
 */
package com.dorratro.doctor.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number strings from the server shown with a fixed count of decimals: StrFloat for prices
 * (two, e.g. "20" -> "20.00"), StrFloat2 for body measures (one, e.g. "23.456" -> "23.5",
 * "0" -> "0.0"). Text that is not a number is returned as it is.
 */
public class StringToFloat {

    public static String StrFloat(String value) {
        return scale(value, 2);
    }

    public static String StrFloat2(String value) {
        return scale(value, 1);
    }

    private static String scale(String value, int decimals) {
        if (value == null) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
