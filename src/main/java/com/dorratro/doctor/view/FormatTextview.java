/*
 * Every setText call, including text set from layout XML, passes through format, which regroups an
 * 11-digit number as 3-4-4 and leaves any other text as it was; getPhoneText strips the spaces
 * again.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a phone number in groups (an 11-digit mobile number as "138 1234 5678"); getPhoneText
 * gives the number back without the spaces, ready to dial.
 */
public class FormatTextview extends AppCompatTextView {

    public FormatTextview(Context context) {
        super(context);
    }

    public FormatTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(format(text), type);
    }

    /** The shown number without the spaces added for display. */
    public String getPhoneText() {
        return getText().toString().replace(" ", "");
    }

    private static CharSequence format(CharSequence text) {
        if (text == null) {
            return null;
        }
        // Spaces are removed first, so already grouped text such as "138 1234 5678" is regrouped
        // the same way rather than left alone.
        String digits = text.toString().replace(" ", "");
        // Ten digits, a leading + or any letter fails this test, and the text is then shown
        // untouched.
        if (digits.length() != 11 || !digits.matches("\\d+")) {
            return text;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }
}
