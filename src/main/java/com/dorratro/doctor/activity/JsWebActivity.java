/*
 * Registers with EventBus only after WebActivity's onCreate has run, since the settings and
 * refresh both use webView. It unregisters in onDestroy before the superclass teardown.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.webkit.WebSettings;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * WebActivity for the app's interactive pages (visit reports, the doctor's home page, project
 * pages): pages may open windows and load mixed content; a "JsWebActivity.refresh" event reloads
 * the page.
 */
public class JsWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        WebSettings settings = webView.getSettings();
        // Lets page scripts call window.open without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * Posted after a change the page shows (e.g. the consultation settings), so it loads again.
     */
    @Subscriber(tag = "JsWebActivity.refresh")
    private void refresh(boolean changed) {
        // The boolean payload is ignored: any post under this tag reloads the current page, true
        // or false.
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
