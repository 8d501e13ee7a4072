/*
 * Rebuilds the text the edit would produce and rejects the whole edit when that text has a second
 * point or too many digits after the first.
 */
package com.dorratro.studio.ui.activity.bp.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a typed number to at most the given count of digits after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // With decimalDigits 2, typing 1 after 3.14 gives 3.141: dot at 1, 5 - 1 - 1 = 3 digits,
        // more than 2, so the edit is dropped; text without a point always passes.
        if (dot >= 0 && (result.length() - dot - 1 > decimalDigits || result.indexOf('.', dot + 1) >= 0)) {
            return "";
        }
        // Returning null keeps the edit as typed; the empty string above discards it.
        return null;
    }
}
