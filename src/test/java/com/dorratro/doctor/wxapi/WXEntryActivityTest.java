/*
 * Gives WXEntryActivity a ShowMessageFromWX request whose messageExt is JSON with key innerPage
 * and a url, then reads the url extra of the H5Activity it starts. A token is saved first. A link
 * on GlobalUrl.SERVICE2_URL is expected back with &authorization=token appended, and a link on
 * another host is expected back unchanged.
 */
package com.dorratro.doctor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorratro.doctor.activity.H5Activity;
import com.dorratro.doctor.utils.SharePreUtils;
import com.prinozo.libcommon.network.GlobalUrl;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A page shared to WeChat and opened from there comes back into the app's H5 screen. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static String openShared(String link) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The link is pasted into the JSON without escaping, so it must contain no quotes or
        // backslashes.
        req.message.messageExt = "{\"key\":\"innerPage\",\"url\":\"" + link + "\"}";
        entry.onReq(req);
        // Advances the main looper by 300 ms so that work the activity posts with a delay runs
        // before the started activities are read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        // Skips other activities started first. If no H5Activity was started, opened ends as null
        // and getStringExtra below throws NullPointerException.
        while (opened != null && !H5Activity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(entry).getNextStartedActivity();
        }
        return opened.getStringExtra("url");
    }

    /** The shared page opens with the login token on the app's own host, and a page of another site without it. */
    @Test
    public void aSharedPageGetsTheTokenOnlyOnTheAppsOwnHost() {
        SharePreUtils.setToken(RuntimeEnvironment.getApplication(), "tok-4");
        String own = GlobalUrl.SERVICE2_URL + "/docWorkRoom/article?id=5";
        // The own link already carries ?id=5, so the token is joined with & and the result ends in
        // &authorization=tok-4.
        assertEquals(own + "&authorization=tok-4", openShared(own));
        assertEquals("https://share.other.example/p?id=5", openShared("https://share.other.example/p?id=5"));
    }
}
