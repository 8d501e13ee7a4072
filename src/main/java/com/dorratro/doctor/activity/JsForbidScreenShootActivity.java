/*
 * The flag is added before super.onCreate, so it is on the window before any content exists and
 * the page is never shown without it.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * JsWebActivity for market notices: the window is secure, so the page can't be captured in a
 * screenshot or shown in the recent-apps preview.
 */
public class JsForbidScreenShootActivity extends JsWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }
}
