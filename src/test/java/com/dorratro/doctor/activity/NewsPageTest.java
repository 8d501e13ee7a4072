/*
 * Opens WebZiXunActivity with a local asset URL and a title, then reads its webView, titleTv and
 * right fields directly. With a news title, the heading is a fixed news label and the share button
 * is visible. With the notice title, the heading keeps the title as given and the share button is
 * hidden.
 */
package com.dorratro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news page the main screen opens: it loads the given page and offers sharing for news only. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

    /**
     * Every test loads the same asset page; only the title extra changes what the screen shows.
     */
    private static WebZiXunActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebZiXunActivity.class)
                .putExtra("url", "file:///android_asset/news.html")
                .putExtra("title", title);
        return Robolectric.buildActivity(WebZiXunActivity.class, intent).setup().get();
    }

    @Test
    public void newsPageLoadsItsUrlAndOffersSharing() {
        WebZiXunActivity activity = open("Weekly news");
        // Robolectric's WebView shadow records the last URL the activity loaded.
        assertEquals("file:///android_asset/news.html", shadowOf(activity.webView).getLastLoadedUrl());
        // The English title passed in is not shown; the heading is replaced by the fixed news
        // label.
        assertEquals("医讯", activity.titleTv.getText().toString());
        assertEquals(View.VISIBLE, activity.right.getVisibility());
    }

    @Test
    public void systemNoticeShowsItsTitleWithoutSharing() {
        WebZiXunActivity activity = open("系统通知");
        assertEquals("系统通知", activity.titleTv.getText().toString());
        assertEquals(View.GONE, activity.right.getVisibility());
    }
}
