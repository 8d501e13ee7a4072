/*
 * Follows the whole path from the doctor.api.server property to a subscriber. startServer writes
 * one POST response file and sets the property before the application boots, so GlobalUrl.API_URL
 * is built from it. The test sends readMessage(7) through NetworkUtil's Retrofit, composes it with
 * RxActivityHelper.ioMain, subscribes with MySubscribe, and polls the main looper until success
 * stores the unread count. The server's log then shows that the POST and its id arrived.
 */
package com.dorratro.doctor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.ReadMessageResponse;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.prinozo.libcommon.base.RxActivity;
import com.prinozo.libcommon.network.GlobalUrl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.apiserver.ApiServer;

/**
 * With -Ddoctor.api.server set, the booted app (BaseApplication -> GlobalUrl.initGlobalUrl) sends
 * NetworkUtil's real requests to the local backend stand-in, whose JSON file reaches MySubscribe.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServerSettingTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("api-data");
        Path file = data.resolve("POST/api/studio/v1/message/read.json");
        Files.createDirectories(file.getParent());
        // unread_num is the string "3", the value success() is expected to read back.
        Files.write(file, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"unread_num\":\"3\"}}".getBytes(StandardCharsets.UTF_8));
        server = new ApiServer(0, data, new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void readMessageGoesToTheStandInAndReachesTheSubscriber() throws Exception {
        // The base URL ends in /api/, so readMessage's relative path lands under /api/ on this
        // server.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/api/", GlobalUrl.API_URL);
        // The activity is only constructed, not created, so its theme is set by hand before
        // anything draws with it.
        RxActivity activity = Robolectric.buildActivity(RxActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        // A one-slot array lets the anonymous subscriber store the result; null means nothing has
        // arrived yet.
        final String[] unread = new String[1];
        // Rebuilds Retrofit so it picks up the API_URL checked above.
        NetworkUtil.resetRetrofit();
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork.class).readMessage(7)
                .compose(new RxActivityHelper<ReadMessageResponse>().ioMain(activity, false))
                .subscribe(new MySubscribe<ReadMessageResponse>(activity, false) {
                    @Override
                    protected void success(ReadMessageResponse response) {
                        unread[0] = response.data.getUnread_num();
                    }
                });
        // Polls for up to 5 seconds, draining the main looper so the io result is delivered on the
        // main thread.
        for (long end = System.currentTimeMillis() + 5000; unread[0] == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("3", unread[0]);
        String logged = log.toString("UTF-8");
        // The log must show both the method and path and the id field with its value 7.
        assertTrue(logged, logged.contains("POST /api/studio/v1/message/read") && logged.contains("id=7"));
    }
}
