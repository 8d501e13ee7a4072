/*
 * Opens the H5 screen on a page under GlobalUrl.SERVICE2_URL, takes the WebViewClient the screen
 * set on its web view, and calls shouldOverrideUrlLoading directly with two links to check where
 * each one ends up.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratro.doctor.R;
import com.prinozo.libcommon.network.GlobalUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links a page of the H5 screen follows: the app's own pages load in the screen, other sites open outside it. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityLinksTest {

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheScreen() {
        String page = GlobalUrl.SERVICE2_URL + "/docWorkRoom/home";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", page);
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        WebView webView = h5.findViewById(R.id.webview_js_web);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Drains every activity start queued while the screen was set up, so the
        // getNextStartedActivity call after the outside link returns that link's intent and
        // nothing earlier.
        while (shadowOf(h5).getNextStartedActivity() != null) {
            // only what the links open counts
        }

        String next = GlobalUrl.SERVICE2_URL + "/docWorkRoom/next";
        // A link under the same base is handled (true) and loaded into the same web view.
        assertTrue(client.shouldOverrideUrlLoading(webView, next));
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/page"));
        // The outside link is handled too, yet the last loaded URL is still the app's page: it
        // leaves as an ACTION_VIEW intent with the full URL as its data.
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        Intent outside = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/page", outside.getDataString());
    }
}
