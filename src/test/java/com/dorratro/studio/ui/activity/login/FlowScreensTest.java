package com.dorratro.studio.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;
import com.dorratro.doctor.utils.SharePreUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.apiserver.ApiServer;

/**
 * The start path against the API stand-in with its data folder stubs/api-server/data.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowScreensTest {

    private static ApiServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        Path dir = Paths.get("").toAbsolutePath();
        while (!dir.resolve("stubs").toFile().isDirectory()) {
            dir = dir.getParent();
        }
        server = new ApiServer(0, dir.resolve("stubs/api-server/data"), new PrintStream(log, true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    /** A password log-in stores the stand-in's token, loads the common data and workroom status, and opens the main screen. */
    @Test
    public void passwordLoginReachesTheMainScreen() throws Exception {
        NetworkUtil.resetRetrofit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("138 0000 0000");
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("secret1");
        ((CheckBox) activity.findViewById(R.id.cb_login_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();

        Intent next = null;
        for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("no screen opened; requests: " + log.toString("UTF-8"), next);
        assertEquals(LoginActivity.MAIN_ACTIVITY, next.getComponent().getClassName());
        assertEquals("stand-in-token", SharePreUtils.getToken(activity));
        assertTrue(SharePreUtils.getLoginStatus(activity));
        String requests = log.toString("UTF-8");
        assertTrue(requests, requests.contains("POST /api/doc/login") && requests.contains("mobile=13800000000")
                && requests.contains("GET /api/global") && requests.contains("GET /api/studio/v1/user/channels"));
    }
}
