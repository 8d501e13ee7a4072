/*
 * A plain AppCompatEditText whose getPhoneText removes every space, then trims other leading or
 * trailing whitespace, and returns an empty string rather than null when there is no text.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the login and account screens. getPhoneText gives what was typed without the
 * spaces a number may be typed or pasted with ("138 1234 5678" -> "13812345678").
 */
public class LoginEditTextView extends AppCompatEditText {

    public LoginEditTextView(Context context) {
        super(context);
    }

    public LoginEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "").trim();
    }
}
