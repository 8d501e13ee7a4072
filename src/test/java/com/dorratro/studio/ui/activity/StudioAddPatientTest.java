/*
 * Checks the add-patient screen after its QR-code request fails. The only answer file returns code
 * 500 with a message, and the test waits until that message appears as a toast. After that, a tap
 * on the template image must start no activity.
 */
package com.dorratro.studio.ui.activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dorratro.doctor.R;
import com.dorratro.doctor.network.NetworkUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.apiserver.ApiServer;

/** The studio's add-patient screen when its QR code could not be loaded: a tap on the template image does nothing. */
@RunWith(RobolectricTestRunner.class)
public class StudioAddPatientTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Path data = Files.createTempDirectory("studio-addpatient-api");
        Path file = data.resolve("GET/api/studio/v1/doc/index.json");
        Files.createDirectories(file.getParent());
        // A non-200 code with a msg. The screen is expected to show msg as its toast, which is how
        // the test knows the failure has been handled.
        Files.write(file, "{\"code\":500,\"msg\":\"二维码获取失败\"}".getBytes(StandardCharsets.UTF_8));
        // Requests go to a buffer that is thrown away, since nothing in this class checks them.
        server = new ApiServer(0, data, new PrintStream(new ByteArrayOutputStream(), true, "UTF-8")).start();
        System.setProperty("doctor.api.server", "127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("doctor.api.server");
        server.stop();
    }

    @Test
    public void templateTapAfterAFailedLoadOpensNothing() throws Exception {
        NetworkUtil.resetRetrofit();
        StudioAddPatientActivity activity = Robolectric.buildActivity(StudioAddPatientActivity.class).setup().get();
        waitFor(() -> "二维码获取失败".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(850); // taps within 800 ms of the last accepted one (any screen) are ignored
        activity.findViewById(R.id.iv_choose_template).performClick();
        // getNextStartedActivity returns null when no Intent has been recorded, so any screen
        // started by the tap fails the test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Same 8000 ms poll as the other files: idle the main looper, sleep 10 ms, and return
        // quietly on timeout.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
