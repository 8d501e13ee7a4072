/*
 * Opens DsWebViewActivity on about:blank with camera and audio permissions granted, then calls its
 * "_dsbridge" JavaScript interface directly, as page script would. The call is a zzapp.jumpTo
 * whose payload has action 3, the launchLive page and a channel's id, password and nick. After the
 * main looper drains, the next started activity must be PLVSAStreamerAloneActivity carrying that
 * channel id and nick. The ApiServer gets an empty data directory and its log is thrown away.
 */
package com.dorratro.doctor.activity.dswebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.easefun.polyv.streameralone.scenes.PLVSAStreamerAloneActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;

/** A web page's launchLive jump logs the doctor in as the channel's streamer and opens the streamer page for that channel. */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Empty temp directory and a discarded log: the server is there only so the app has an
        // address to use.
        server = new ApiServer(0, Files.createTempDirectory("live-entry-api"), new PrintStream(new ByteArrayOutputStream())).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void launchLiveOpensTheStreamerForTheChannel() throws Exception {
        NetworkUtil.resetRetrofit();
        Application app = RuntimeEnvironment.getApplication();
        // Granted beforehand so the launch runs with camera and audio access already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, DsWebViewActivity.class).putExtra("H5_URL", "about:blank").putExtra("H5_TITLE", "直播");
        DsWebViewActivity page = Robolectric.buildActivity(DsWebViewActivity.class, intent).setup().get();
        DsWebView webView = page.findViewById(R.id.webView);
        // Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface by name,
        // and "_dsbridge" is the bridge's name.
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // Looked up by reflection because the bridge's class is not visible here; setAccessible
        // lets invoke succeed even if that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The outer JSON's "data" is itself a JSON string, hence the double escaping. Unescaped,
        // it is
        // {"action":3,"data":{"page":"launchLive","params":{"channelId":...,"channelPass":...,"nick":...}}}.
        call.invoke(bridge, "zzapp.jumpTo", "{\"data\":\"{\\\"action\\\":3,\\\"data\\\":{\\\"page\\\":\\\"launchLive\\\","
                + "\\\"params\\\":{\\\"channelId\\\":\\\"3958210\\\",\\\"channelPass\\\":\\\"pw\\\",\\\"nick\\\":\\\"王医生\\\"}}}\"}");
        // Runs the main-thread work the bridge call posted, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records startActivity intents instead of launching them, so the streamer's
        // intent can be inspected.
        Intent streamer = shadowOf(page).getNextStartedActivity();
        assertEquals(PLVSAStreamerAloneActivity.class.getName(), streamer.getComponent().getClassName());
        assertEquals("3958210", streamer.getStringExtra("channelId"));
        assertEquals("王医生", streamer.getStringExtra("nick"));
    }
}
